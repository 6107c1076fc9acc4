/*
 * Holds a snapshot of the Pro screen in final fields: UI state, active record, end date text, a
 * product-to-info map and the selected toggle. The copy constructor keeps everything but the
 * toggle and shares the same map reference. getPurchaseButtons and getTrialInfo pick entries from
 * the map by toggle and by whether the state is a concession offer.
 */
package com.melraren.peace.meditations.menu.pro.state;

import com.melraren.peace.meditations.purchase.PurchaseUtils;
import com.melraren.peace.meditations.purchase.entity.PurchaseInfo;
import com.melraren.peace.meditations.purchase.model.PurchaseModel;
import com.melraren.peace.meditations.purchase.model.PurchaseType;
import com.melraren.peace.meditations.view.toggle.PurchaseBtnWrapper;
import com.melraren.peace.meditations.view.toggle.ToggleType;

import java.util.Map;

public class ProState {
    private final ProUIState uiState;
    private final PurchaseModel record;
    private final String endDate;
    private final Map<PurchaseType, PurchaseInfo> infoMap;
    private final ToggleType toggle;

    public ProState(ProState state, ToggleType toggle) {
        this(state.uiState, state.record, state.endDate, state.infoMap, toggle);
    }

    public ProState(ProUIState uiState, PurchaseModel record,
                    String endDate, Map<PurchaseType, PurchaseInfo> infoMap,
                    ToggleType toggle) {
        this.uiState = uiState;
        this.record = record;
        this.endDate = endDate;
        this.infoMap = infoMap;
        this.toggle = toggle;
    }

    public String getEndDate() {
        return endDate;
    }

    /**
     * The upfront toggle yields three buttons for the 2, 3 and 5 year products; any other toggle
     * yields two, monthly then six-month. The offer state swaps in concession keys, matching the
     * map built for it; Map.get gives null for a key the map lacks.
     */
    public PurchaseBtnWrapper getPurchaseButtons() {
        boolean isOffered = uiState == ProUIState.CONCESSION_OFFER;

        if (toggle == ToggleType.UPFRONT) {
            return new PurchaseBtnWrapper(
                    infoMap.get(isOffered ? PurchaseType.CONCESSION_2_YEARS : PurchaseType.UPFRONT_2_YEARS),
                    infoMap.get(isOffered ? PurchaseType.CONCESSION_3_YEARS : PurchaseType.UPFRONT_3_YEARS),
                    infoMap.get(isOffered ? PurchaseType.CONCESSION_5_YEARS : PurchaseType.UPFRONT_5_YEARS));
        } else {
            return new PurchaseBtnWrapper(
                    infoMap.get(isOffered ? PurchaseType.MONTH_CONCESSION_2 : PurchaseType.MONTH_SUB_4),
                    infoMap.get(isOffered ? PurchaseType.MONTH_6_CONCESSION_2 : PurchaseType.MONTH_6_SUB_6));
        }
    }

    public PurchaseModel getRecord() {
        return record;
    }

    public ToggleType getToggle() {
        return toggle;
    }

    /**
     * Only MONTHLY reads the monthly product; every other toggle reads the trial product from
     * PurchaseUtils.
     */
    public PurchaseInfo getTrialInfo() {
        switch (toggle) {
            case MONTHLY:
                return infoMap.get(PurchaseType.MONTH_SUB_4);
            case UPFRONT:
            case SUBSCRIPTIONS:
            case SIX_MONTH:
            default:
                return infoMap.get(PurchaseUtils.getTrialPurchase());
        }
    }

    public ProUIState getUiState() {
        return uiState;
    }
}
