/*
 * Display states for a session item, used by SessionState.defineViewState.
 */
package com.melraren.peace.meditations.sessions.state;

public enum SessionViewState {
    FREE, COMPLETE, NEXT, SEQUENCE, LOCKED, TIME_LOCKED,
    ;
}
