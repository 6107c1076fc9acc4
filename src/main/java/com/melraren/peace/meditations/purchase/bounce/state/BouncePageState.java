/*
 * Enumerates six page states, from QUESTIONS through CLOSE, for bounce screens.
 */
package com.melraren.peace.meditations.purchase.bounce.state;

public enum BouncePageState {
    QUESTIONS,
    PAYWALL,
    CONCESSION,
    FEEDBACK,
    CANCEL_INFO,
    CLOSE
}
