/*
 * Display states for a session; TIME_LOCKED comes only from the daily path.
 */
package com.melraren.peace.meditations.control;

public enum SessionViewState {
    FREE,
    COMPLETE,
    NEXT,
    SEQUENCE,
    LOCKED,
    TIME_LOCKED
}
