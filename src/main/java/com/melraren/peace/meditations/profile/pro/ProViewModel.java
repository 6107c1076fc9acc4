/*
 * Produces the state for the Pro screen on top of the shared purchase view model: after billing
 * connects, and after each successful purchase, it picks a UI case and publishes a ProState with
 * the active record, a formatted end date, the products to offer and the starting toggle.
 * defineProUI chooses the case from free unlocks, web access, concession eligibility and the
 * active store record, and the concession case gets its own product set. Toggle changes from the
 * UI copy the current state with only the toggle replaced. The state first appears from a billing
 * callback, so connect must be called before anything is shown.
 */
package com.melraren.peace.meditations.profile.pro;

import android.app.Activity;
import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.melraren.peace.meditations.api.concession.ConcessionApi;
import com.melraren.peace.meditations.api.locale.LocaleApi;
import com.melraren.peace.meditations.api.pref.PreferenceApi;
import com.melraren.peace.meditations.api.purchase.PurchaseApi;
import com.melraren.peace.meditations.profile.pro.state.ProState;
import com.melraren.peace.meditations.profile.pro.state.ProUIState;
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

import dagger.hilt.android.qualifiers.ApplicationContext;

import javax.inject.Inject;

public class ProViewModel extends PurchaseViewModel {

    private final LocaleApi localeApi;
    private final ConcessionApi concessionApi;
    /**
     * Written with postValue by the state builders and with setValue in updateToggle; setValue
     * must be called on the main thread.
     */
    private final MutableLiveData<ProState> proState = new MutableLiveData<>();

    @Inject
    public ProViewModel(@ApplicationContext Context context, PurchaseApi purchaseApi, PreferenceApi prefApi,
                        LocaleApi localeApi, ConcessionApi concessionApi) {
        super(context, purchaseApi, prefApi);
        this.localeApi = localeApi;
        this.concessionApi = concessionApi;
    }

    public LiveData<ProState> getProState() {
        return proState;
    }

    /**
     * Passes null to the base connect; the Pro state appears once onBillingConnected fires.
     */
    public void connect() {
        super.connect(null);
    }

    public void makePurchase(Activity activity, PurchaseType purchaseType) {
        super.makePurchase(activity, buildPurchaseInfo(purchaseType));
    }

    @Override
    public void updateToggle(ToggleType toggle) {
        ProState oldState = proState.getValue();
        // Before the first state is published there is nothing to re-toggle, so the change is
        // dropped.
        if (oldState == null) return;

        proState.setValue(new ProState(oldState, toggle));
    }

    @Override
    public void onBillingConnected(boolean isConnected, int errorCode) {
        super.onBillingConnected(isConnected, errorCode);
        // Runs even when isConnected is false, so the screen still receives a state when billing
        // fails.
        prepareProState();
    }

    @Override
    public void onPurchased(boolean isPurchased, int errorCode, PurchaseModel purchaseModel) {
        super.onPurchased(isPurchased, errorCode, purchaseModel);
        // A failed purchase leaves the published state as it was.
        if (isPurchased) prepareProState();
    }

    private void prepareProState() {
        final PurchaseModel activeRecord = purchaseApi.getActive();
        Logger.i("Active record: %s", (activeRecord != null ? activeRecord.getProductId() : "None"));

        final ProUIState uiState = defineProUI(activeRecord);
        Logger.i("Pro UI state defined: %s", uiState);

        // The concession case publishes its own product set and skips the regular one below.
        if (uiState == ProUIState.CONCESSION_OFFER) {
            prepareOfferState(activeRecord);
            return;
        }

        Map<PurchaseType, PurchaseInfo> productsMap = new HashMap<>();
        PurchaseType trialPurchase = PurchaseUtils.getTrialPurchase();
        productsMap.put(trialPurchase, buildPurchaseInfo(trialPurchase));
        productsMap.put(PurchaseType.MONTH_6_SUB_6, buildPurchaseInfo(PurchaseType.MONTH_6_SUB_6));
        productsMap.put(PurchaseType.MONTH_SUB_4, buildPurchaseInfo(PurchaseType.MONTH_SUB_4));
        productsMap.put(PurchaseType.UPFRONT_2_YEARS, buildPurchaseInfo(PurchaseType.UPFRONT_2_YEARS));
        productsMap.put(PurchaseType.UPFRONT_3_YEARS, buildPurchaseInfo(PurchaseType.UPFRONT_3_YEARS));
        productsMap.put(PurchaseType.UPFRONT_5_YEARS, buildPurchaseInfo(PurchaseType.UPFRONT_5_YEARS));
        productsMap.put(PurchaseType.MONTH_6_SUB_6_TRIAL, buildPurchaseInfo(PurchaseType.MONTH_6_SUB_6_TRIAL));

        // The starting toggle follows the stored upfront preference, but any trial case overrides
        // it with SIX_MONTH.
        ToggleType toggle = purchaseApi.isUpfrontPreferred() ? ToggleType.UPFRONT : ToggleType.SUBSCRIPTIONS;

        // web access users get here with no purchase record, so expire date comes from the access itself
        final String endDate = uiState == ProUIState.WEB
                ? formatDate(purchaseApi.getWebAccess().expiresAt())
                : formatEndDate(activeRecord);
        proState.postValue(new ProState(uiState, activeRecord, endDate, productsMap,
                uiState.isTrial() ? ToggleType.SIX_MONTH : toggle));
    }

    /**
     * Offers only concession products and always starts on the subscriptions toggle.
     */
    private void prepareOfferState(PurchaseModel activeRecord) {
        Map<PurchaseType, PurchaseInfo> productsMap = new HashMap<>();
        productsMap.put(PurchaseType.MONTH_CONCESSION_2, buildPurchaseInfo(PurchaseType.MONTH_CONCESSION_2));
        productsMap.put(PurchaseType.MONTH_6_CONCESSION_2, buildPurchaseInfo(PurchaseType.MONTH_6_CONCESSION_2));
        productsMap.put(PurchaseType.CONCESSION_2_YEARS, buildPurchaseInfo(PurchaseType.CONCESSION_2_YEARS));
        productsMap.put(PurchaseType.CONCESSION_3_YEARS, buildPurchaseInfo(PurchaseType.CONCESSION_3_YEARS));
        productsMap.put(PurchaseType.CONCESSION_5_YEARS, buildPurchaseInfo(PurchaseType.CONCESSION_5_YEARS));

        proState.postValue(new ProState(ProUIState.CONCESSION_OFFER, activeRecord, formatEndDate(activeRecord),
                productsMap, ToggleType.SUBSCRIPTIONS));
    }

    /**
     * Order decides the case: a free unlock beats everything; web access counts only without a
     * store record; a concession offer comes before the no-record cases. For example, a user with
     * web access and an active record skips WEB and falls through to the offer or record checks.
     */
    private ProUIState defineProUI(PurchaseModel activeRecord) {
        if (concessionApi.isFreeUnlocked()) {
            return ProUIState.FREE;
        }
        // web access without a store purchase
        if (activeRecord == null && purchaseApi.hasWebAccess()) {
            return ProUIState.WEB;
        }
        if (concessionApi.canShowOffer()) {
            return ProUIState.CONCESSION_OFFER;
        }
        if (activeRecord == null) {
            if (purchaseApi.isFreeTrialAllowed()) {
                return ProUIState.DEFAULT_TRIAL;
            } else if (purchaseApi.getPurchaseTaken().isEmpty()) {
                // never bought
                return ProUIState.DEFAULT;
            } else {
                // previously bought without active subscription
                return ProUIState.DEFAULT_EXPIRED;
            }
        }

        // Upfront products map to UPFRONT; full products or auto-renewing ones to ACTIVE; a
        // non-renewing subscription to CANCELLED.
        PurchaseType type = PurchaseType.with(activeRecord.getProductId());
        if (type.isUpfront()) {
            return ProUIState.UPFRONT;
        } else if (type.isFull() || activeRecord.isAutoRenewing()) {
            return ProUIState.ACTIVE;
        } else {
            return ProUIState.CANCELLED;
        }
    }

    /**
     * Formats epoch milliseconds as "dd MMM yyyy" in the app's chosen locale, building a new
     * formatter on each call so that no SimpleDateFormat is shared.
     */
    private String formatDate(long time) {
        return new SimpleDateFormat("dd MMM yyyy", localeApi.getLocaleSupport().getLocale())
                .format(new Date(time));
    }

    private String formatEndDate(PurchaseModel model) {
        // No record means no end date, and null is what goes into the state.
        if (model == null) return null;
        PurchaseType purchaseType = PurchaseType.with(model.getProductId());

        if (purchaseType.isUpfront()) {
            // The timeline is added to the purchase time, which new Date reads as milliseconds, so
            // both must be in that unit.
            long endTime = model.getPurchaseTime() + purchaseType.getUpfrontTimeline();
            return new SimpleDateFormat("dd MMM yyyy", localeApi.getLocaleSupport().getLocale())
                    .format(new Date(endTime));
        } else if (!model.isBillingLocal() && model.getExpireDate() != null) {
            return new SimpleDateFormat("dd MMM yyyy", localeApi.getLocaleSupport().getLocale())
                    .format(model.getExpireDate());
        } else {
            return null;
        }
    }

    /**
     * Adds only a log line to the base cleanup.
     */
    @Override
    protected void onCleared() {
        super.onCleared();
        Logger.i("ProViewModel cleared");
    }

}
