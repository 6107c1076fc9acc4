/*
 * Maps a paywall UI state and toggle type to an analytics screen name, checking the offer state
 * first, then any trial state, then the upfront toggle, with normal as the fallback.
 */
package com.melraren.peace.meditations.api.event.screen;

import com.melraren.peace.meditations.purchase.paywall.state.PaywallUIState;
import com.melraren.peace.meditations.view.toggle.ToggleType;

public final class PaywallScreen {
    private PaywallScreen() {
        // utility class
    }

    /**
     * state must be non-null because isTrial is called on it, while a null toggleType simply falls
     * through to PAYWALL_NORMAL.
     */
    public static ScreenName of(PaywallUIState state, ToggleType toggleType) {
        if (state == PaywallUIState.OFFER) {
            return ScreenName.PAYWALL;
        }

        if (state.isTrial()) {
            return ScreenName.PAYWALL_TRIAL;
        }

        if (toggleType == ToggleType.UPFRONT) {
            return ScreenName.PAYWALL_ONETIME;
        }

        return ScreenName.PAYWALL_NORMAL;
    }
}
