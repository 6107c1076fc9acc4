/*
 * Outcomes of trying to open a session, chosen by SessionState.
 */
package com.melraren.peace.meditations.sessions.state;

public enum OpenSessionState {
    OPEN, REQ_DIALOG, LOCKED, NEXT_MESSAGE,
    ;
}
