/*
 * Builds the state of the Pro purchase screen and exposes it as LiveData. Once billing reports
 * connected, and again after each successful purchase, prepareProState reads the active purchase,
 * picks a ProUIState through defineProUI, fills a map of purchase info for the products that state
 * offers, and posts a ProState holding the state, record, formatted end date, map and starting
 * toggle. updateToggle later swaps only the toggle on the current snapshot. Purchase calls and
 * billing callbacks go to PurchaseViewModel first.
 */
package com.melraren.peace.meditations.menu.pro;

import android.app.Activity;
import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.melraren.peace.meditations.api.concession.ConcessionApi;
import com.melraren.peace.meditations.api.locale.LocaleApi;
import com.melraren.peace.meditations.api.pref.PreferenceApi;
import com.melraren.peace.meditations.api.purchase.PurchaseApi;
import com.melraren.peace.meditations.menu.pro.state.ProState;
import com.melraren.peace.meditations.menu.pro.state.ProUIState;
import com.melraren.peace.meditations.purchase.PurchaseUtils;
import com.melraren.peace.meditations.purchase.PurchaseViewModel;
import com.melraren.peace.meditations.purchase.entity.PurchaseInfo;
import com.melraren.peace.meditations.purchase.model.PurchaseModel;
import com.melraren.peace.meditations.purchase.model.PurchaseType;
import com.melraren.peace.meditations.utils.Logger;
import com.melraren.peace.meditations.view.toggle.ToggleType;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class ProViewModel extends PurchaseViewModel {
    /**
     * Written with postValue by the state builders and with setValue by updateToggle; stays empty
     * until billing first connects.
     */
    private final MutableLiveData<ProState> proState;

    private final LocaleApi localeApi;
    private final ConcessionApi concessionApi;

    @Inject
    public ProViewModel(Context context, PurchaseApi purchaseApi,
                        PreferenceApi preferenceApi, LocaleApi localeApi, ConcessionApi concessionApi) {
        super(context, purchaseApi, preferenceApi);
        this.proState = new MutableLiveData<>();
        this.localeApi = localeApi;
        this.concessionApi = concessionApi;
    }

    /**
     * Checks run in priority order: a free unlock wins over a concession offer, and both win over
     * anything derived from the record. With no record, a trial allowance gives DEFAULT_TRIAL, no
     * past purchases give DEFAULT, and otherwise DEFAULT_EXPIRED; e.g. trial disallowed and one
     * earlier purchase yields DEFAULT_EXPIRED. With a record, upfront products map to UPFRONT and
     * subscriptions to ACTIVE or CANCELLED by their auto-renew flag.
     */
    private ProUIState defineProUI(PurchaseModel record) {
        if (concessionApi.isFreeUnlocked()) {
            return ProUIState.FREE;
        }

        if (concessionApi.canShowOffer()) {
            return ProUIState.CONCESSION_OFFER;
        }

        if (record == null) {
            if (purchaseApi.isFreeTrialAllowed()) {
                return ProUIState.DEFAULT_TRIAL;
            } else if (purchaseApi.getPurchaseTaken().isEmpty()) {
                return ProUIState.DEFAULT;
            } else {
                return ProUIState.DEFAULT_EXPIRED;
            }
        } else {
            PurchaseType purchase = PurchaseType.with(record.getProductId());
            if (purchase.isUpfront()) {
                return ProUIState.UPFRONT;
            } else {
                return record.isAutoRenewing() ? ProUIState.ACTIVE : ProUIState.CANCELLED;
            }
        }
    }

    /**
     * Returns null with no record. Upfront products end at purchase time plus the product's
     * timeline, the sum read as epoch milliseconds by Date; subscriptions use the store expiry
     * only when billing is not local and an expiry exists, otherwise null. Dates use a day, month,
     * year pattern in the app's chosen locale.
     */
    private String formatEndDate(PurchaseModel record) {
        if (record == null) {
            return null;
        }

        PurchaseType purchase = PurchaseType.with(record.getProductId());
        if (purchase.isUpfront()) {
            long timeline = record.getPurchaseTime() + purchase.getUpfrontTimeline();
            return new SimpleDateFormat("dd MMM yyyy", localeApi.getLocaleSupport().getLocale())
                    .format(new Date(timeline));
        } else {
            return (!record.isBillingLocal() && record.getExpireDate() != null)
                    ? new SimpleDateFormat("dd MMM yyyy", localeApi.getLocaleSupport().getLocale())
                    .format(record.getExpireDate()) : null;
        }
    }

    /**
     * Offer screens list only the five concession products and always open on the subscriptions
     * toggle, ignoring the upfront preference.
     */
    private void prepareOfferState(PurchaseModel record) {
        Map<PurchaseType, PurchaseInfo> map = new HashMap<>();
        map.put(PurchaseType.MONTH_CONCESSION_2, buildPurchaseInfo(PurchaseType.MONTH_CONCESSION_2));
        map.put(PurchaseType.MONTH_6_CONCESSION_2, buildPurchaseInfo(PurchaseType.MONTH_6_CONCESSION_2));
        map.put(PurchaseType.CONCESSION_2_YEARS, buildPurchaseInfo(PurchaseType.CONCESSION_2_YEARS));
        map.put(PurchaseType.CONCESSION_3_YEARS, buildPurchaseInfo(PurchaseType.CONCESSION_3_YEARS));
        map.put(PurchaseType.CONCESSION_5_YEARS, buildPurchaseInfo(PurchaseType.CONCESSION_5_YEARS));

        proState.postValue(new ProState(ProUIState.CONCESSION_OFFER,
                record, formatEndDate(record), map, ToggleType.SUBSCRIPTIONS));
    }

    private void prepareProState() {
        PurchaseModel record = purchaseApi.getActive();
        Logger.i("Active record: %s", (record != null) ? record.getProductId() : "None");

        ProUIState uiState = defineProUI(record);
        Logger.i("Pro UI state defined: %s", uiState);

        // Returning here skips the regular product map and the toggle choice below.
        if (uiState == ProUIState.CONCESSION_OFFER) {
            prepareOfferState(record);
            return;
        }

        Map<PurchaseType, PurchaseInfo> map = new HashMap<>();
        PurchaseType trialPurchase = PurchaseUtils.getTrialPurchase();
        map.put(trialPurchase, buildPurchaseInfo(trialPurchase));
        map.put(PurchaseType.MONTH_6_SUB_6, buildPurchaseInfo(PurchaseType.MONTH_6_SUB_6));
        map.put(PurchaseType.MONTH_SUB_4, buildPurchaseInfo(PurchaseType.MONTH_SUB_4));
        map.put(PurchaseType.UPFRONT_2_YEARS, buildPurchaseInfo(PurchaseType.UPFRONT_2_YEARS));
        map.put(PurchaseType.UPFRONT_3_YEARS, buildPurchaseInfo(PurchaseType.UPFRONT_3_YEARS));
        map.put(PurchaseType.UPFRONT_5_YEARS, buildPurchaseInfo(PurchaseType.UPFRONT_5_YEARS));

        // A trial state overrides this preference and opens on the six-month toggle.
        ToggleType toggle = purchaseApi.isUpfrontPreferred() ? ToggleType.UPFRONT : ToggleType.SUBSCRIPTIONS;
        proState.postValue(new ProState(uiState, record,
                formatEndDate(record), map, uiState.isTrial() ? ToggleType.SIX_MONTH : toggle));
    }

    public void connect() {
        super.connect(null);
    }

    public LiveData<ProState> getProState() {
        return proState;
    }

    public void makePurchase(Activity activity, PurchaseType purchaseType) {
        super.makePurchase(activity, buildPurchaseInfo(purchaseType));
    }

    @Override
    public void onBillingConnected(boolean isConnected, int responseCode) {
        super.onBillingConnected(isConnected, responseCode);
        prepareProState();
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        Logger.i("ProViewModel cleared");
    }

    @Override
    public void onPurchased(boolean isSucceeded, int responseCode, PurchaseModel purchaseRecord) {
        super.onPurchased(isSucceeded, responseCode, purchaseRecord);
        // A failed purchase leaves the posted state as it was.
        if (isSucceeded) {
            prepareProState();
        }
    }

    @Override
    public void updateToggle(ToggleType toggleType) {
        // getValue does not yet reflect a postValue that is still pending, so a call before the
        // first posted state lands does nothing; setValue requires the main thread.
        ProState value = this.proState.getValue();
        if (value == null) return;

        proState.setValue(new ProState(value, toggleType));
    }
}
