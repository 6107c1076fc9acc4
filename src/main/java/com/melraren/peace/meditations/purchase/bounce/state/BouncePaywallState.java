package com.melraren.peace.meditations.purchase.bounce.state;

import com.melraren.peace.meditations.purchase.entity.PurchaseInfo;
import com.melraren.peace.meditations.purchase.model.PurchaseType;
import com.melraren.peace.meditations.view.toggle.PurchaseBtnWrapper;
import com.melraren.peace.meditations.view.toggle.ToggleType;

import java.util.Map;

/**
 * Immutable snapshot of the bounce paywall. A toggle change or a purchase makes a new state
 * through a copy constructor; the info map is shared with the source state, not copied.
 */
public class BouncePaywallState {

    private final BouncePaywallUIState uiState;
    private final ToggleType toggle;
    private final Map<PurchaseType, PurchaseInfo> infoMap;
    private final boolean purchased;

    public BouncePaywallState(BouncePaywallUIState uiState, ToggleType toggle, Map<PurchaseType, PurchaseInfo> infoMap, boolean purchased) {
        this.uiState = uiState;
        this.toggle = toggle;
        this.infoMap = infoMap;
        this.purchased = purchased;
    }

    public BouncePaywallState(BouncePaywallState current, boolean purchased) {
        this(current.uiState, current.toggle, current.infoMap, purchased);
    }

    public BouncePaywallState(BouncePaywallState current, ToggleType toggle) {
        this(current.uiState, toggle, current.infoMap, current.purchased);
    }

    public BouncePaywallUIState getUiState() {
        return uiState;
    }

    public ToggleType getToggle() {
        return toggle;
    }

    public boolean isPurchased() {
        return purchased;
    }

    public PurchaseInfo getIntOfferInfo() {
        return infoMap.get(PurchaseType.MONTH_6_SUB_INTRODUCTORY);
    }

    /**
     * SIX_MONTH gives the six-month half trial, any other toggle the monthly one.
     */
    public PurchaseInfo getHalfTrialInfo() {
        return infoMap.get(toggle == ToggleType.SIX_MONTH ? PurchaseType.MONTH_6_SUB_HALF_TRIAL : PurchaseType.MONTH_SUB_HALF_TRIAL);
    }

    /**
     * The 2, 3 and 5 year upfront products.
     */
    public PurchaseBtnWrapper getPurchaseButtons() {
        return new PurchaseBtnWrapper(
                infoMap.get(PurchaseType.UPFRONT_2_YEARS),
                infoMap.get(PurchaseType.UPFRONT_3_YEARS),
                infoMap.get(PurchaseType.UPFRONT_5_YEARS));
    }
}
