package com.melraren.peace.meditations.onboard.state;

/**
 * The onboarding states; this enum defines no order or transitions between them.
 */
public enum OnboardState {
    SLIDES, PAYWALL, BOUNCE, CANCEL_INFO, CLOSE
}
