package com.melraren.peace.meditations.purchase.state;

import com.melraren.peace.meditations.purchase.PurchaseUtils;
import com.melraren.peace.meditations.purchase.entity.PurchaseInfo;
import com.melraren.peace.meditations.purchase.model.PurchaseType;
import com.melraren.peace.meditations.view.toggle.ToggleType;

import java.util.Map;

/**
 * Immutable snapshot of the onboarding offer. A toggle change or a purchase makes a new state
 * through a copy constructor; the info map is shared with the source state, not copied.
 */
public class PurchaseOnboardState {

    private final ToggleType toggle;
    private final Map<PurchaseType, PurchaseInfo> subsMap;
    private final boolean freeTrialAllowed;
    private final boolean purchased;

    public PurchaseOnboardState(ToggleType toggle, Map<PurchaseType, PurchaseInfo> subsMap, boolean freeTrialAllowed, boolean purchased) {
        this.toggle = toggle;
        this.subsMap = subsMap;
        this.freeTrialAllowed = freeTrialAllowed;
        this.purchased = purchased;
    }

    public PurchaseOnboardState(PurchaseOnboardState current, ToggleType toggle) {
        this(toggle, current.subsMap, current.freeTrialAllowed, current.purchased);
    }

    public PurchaseOnboardState(PurchaseOnboardState current, boolean purchased) {
        this(current.toggle, current.subsMap, current.freeTrialAllowed, purchased);
    }

    public ToggleType getToggle() {
        return toggle;
    }

    public boolean isFreeTrialAllowed() {
        return freeTrialAllowed;
    }

    public boolean isPurchased() {
        return purchased;
    }

    public PurchaseInfo getTrialInfo() {
        return subsMap.get(PurchaseUtils.getTrialPurchase());
    }

    /**
     * A null toggle means the current one. SIX_MONTH buys the trial product while a trial is
     * allowed and the six-month plan otherwise; any other toggle buys the monthly plan.
     */
    public PurchaseInfo getButtonInfo(ToggleType toggle) {
        if ((toggle != null ? toggle : this.toggle) != ToggleType.SIX_MONTH) {
            return subsMap.get(PurchaseType.MONTH_SUB_4);
        }
        return freeTrialAllowed ? getTrialInfo() : subsMap.get(PurchaseType.MONTH_6_SUB_6);
    }
}
