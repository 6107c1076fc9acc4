/*
 * Names each look a paywall can take; isTrial groups FREE_TRIAL and LAST_CHANCE as the trial
 * looks.
 */
package com.melraren.peace.meditations.purchase.paywall.state;

public enum PaywallUIState {
    FREE_TRIAL,
    LAST_CHANCE,
    DEFAULT,
    TRIAL_EXPIRED,
    SUB_EXPIRED,
    OFFER;

    public boolean isTrial() {
        return this == FREE_TRIAL || this == LAST_CHANCE;
    }
}
