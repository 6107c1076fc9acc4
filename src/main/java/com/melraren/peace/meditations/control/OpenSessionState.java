/*
 * Outcomes of an open attempt, which the state classes turn into HomeBus events.
 */
package com.melraren.peace.meditations.control;

public enum OpenSessionState {
    OPEN,
    REQ_DIALOG,
    LOCKED,
    NEXT_MESSAGE
}
