package com.melraren.peace.meditations.purchase.paywall.state;

import com.melraren.peace.meditations.purchase.PurchaseUtils;
import com.melraren.peace.meditations.purchase.entity.PurchaseInfo;
import com.melraren.peace.meditations.purchase.model.PurchaseType;
import com.melraren.peace.meditations.view.toggle.PurchaseBtnWrapper;
import com.melraren.peace.meditations.view.toggle.ToggleType;

import java.util.EnumMap;
import java.util.Map;

/**
 * Immutable snapshot of the paywall. A toggle change or a purchase makes a new state through a
 * copy constructor; the info map is shared with the source state, not copied.
 */
public class PurchasePaywallState {

    private final PaywallUIState uiState;
    private final ToggleType toggle;
    private final Map<PurchaseType, PurchaseInfo> infoMap;
    private final boolean bounceShown;
    private final boolean purchased;

    public PurchasePaywallState(PaywallUIState uiState, ToggleType toggle, Map<PurchaseType, PurchaseInfo> infoMap,
                                boolean bounceShown, boolean purchased) {
        this.uiState = uiState;
        this.toggle = toggle;
        this.infoMap = infoMap;
        this.bounceShown = bounceShown;
        this.purchased = purchased;
    }

    public PurchasePaywallState(PurchasePaywallState current, boolean purchased) {
        this(current.uiState, current.toggle, current.infoMap, current.bounceShown, purchased);
    }

    public PurchasePaywallState(PurchasePaywallState current, ToggleType toggle) {
        this(current.uiState, toggle, current.infoMap, current.bounceShown, current.purchased);
    }

    public PaywallUIState getUiState() {
        return uiState;
    }

    public ToggleType getToggle() {
        return toggle;
    }

    public boolean isBounceShown() {
        return bounceShown;
    }

    public boolean isPurchased() {
        return purchased;
    }

    /**
     * MONTHLY uses the monthly product; every other toggle uses the trial purchase.
     */
    public PurchaseInfo getTrialInfo() {
        return infoMap.get(toggle == ToggleType.MONTHLY ? PurchaseType.MONTH_SUB_4 : PurchaseUtils.getTrialPurchase());
    }

    /**
     * A null toggle means the current one. UPFRONT gives the 2, 3 and 5 year buttons, any other
     * toggle the monthly and six-month ones. The OFFER state swaps in the concession products.
     */
    public PurchaseBtnWrapper getPurchaseButtons(ToggleType toggle) {
        boolean offer = uiState == PaywallUIState.OFFER;
        if ((toggle != null ? toggle : this.toggle) == ToggleType.UPFRONT) {
            return new PurchaseBtnWrapper(
                    infoMap.get(offer ? PurchaseType.CONCESSION_2_YEARS : PurchaseType.UPFRONT_2_YEARS),
                    infoMap.get(offer ? PurchaseType.CONCESSION_3_YEARS : PurchaseType.UPFRONT_3_YEARS),
                    infoMap.get(offer ? PurchaseType.CONCESSION_5_YEARS : PurchaseType.UPFRONT_5_YEARS));
        }
        return new PurchaseBtnWrapper(
                infoMap.get(offer ? PurchaseType.MONTH_CONCESSION_2 : PurchaseType.MONTH_SUB_4),
                infoMap.get(offer ? PurchaseType.MONTH_6_CONCESSION_2 : PurchaseType.MONTH_6_SUB_6));
    }

    /**
     * The product of the selected low income tier, or null when the toggle is no tier.
     */
    public PurchaseInfo getSelectedLowIncome() {
        return toggle != null && toggle.isTier() ? getLowPricesMap().get(toggle) : null;
    }

    /**
     * LOW_INCOME_TIER_1 to 6 map to CON_TIER_1 to 6, which are declared in the same order.
     */
    public Map<ToggleType, PurchaseInfo> getLowPricesMap() {
        Map<ToggleType, PurchaseInfo> prices = new EnumMap<>(ToggleType.class);
        for (ToggleType tier : ToggleType.values()) {
            if (tier.isTier()) {
                int index = tier.ordinal() - ToggleType.LOW_INCOME_TIER_1.ordinal();
                prices.put(tier, infoMap.get(PurchaseType.values()[PurchaseType.CON_TIER_1.ordinal() + index]));
            }
        }
        return prices;
    }
}
