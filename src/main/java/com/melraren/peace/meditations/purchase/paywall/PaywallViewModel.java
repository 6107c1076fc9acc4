/*
 * Builds the paywall's observable state from purchase and preference data. connect starts the
 * inherited billing connection with the PAYWALL type. When the base class reports it through
 * onHandleConnect, preparePaywallState picks a UI variant in definePaywallUI, gathers purchase
 * info for a fixed product list and posts one PurchasePaywallState. updateToggle and
 * onHandlePurchase then copy that state with one field changed, and do nothing until it exists.
 * setPaywallPageState should run before connect, because the page state decides the default
 * toggle.
 */
package com.melraren.peace.meditations.purchase.paywall;

import android.app.Activity;
import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.melraren.peace.meditations.api.pref.PreferenceApi;
import com.melraren.peace.meditations.api.purchase.PurchaseApi;
import com.melraren.peace.meditations.purchase.PurchaseUtils;
import com.melraren.peace.meditations.purchase.PurchaseViewModel;
import com.melraren.peace.meditations.purchase.entity.PurchaseInfo;
import com.melraren.peace.meditations.purchase.model.PurchaseType;
import com.melraren.peace.meditations.purchase.paywall.state.PaywallPageState;
import com.melraren.peace.meditations.purchase.paywall.state.PaywallUIState;
import com.melraren.peace.meditations.purchase.paywall.state.PurchasePaywallState;
import com.melraren.peace.meditations.utils.Logger;
import com.melraren.peace.meditations.view.toggle.ToggleType;

import java.util.HashMap;
import java.util.Map;

import dagger.hilt.android.qualifiers.ApplicationContext;

import javax.inject.Inject;

/**
 * Class is responsible for providing link
 * between purchase UI and service which responsible to provide data.
 */
public class PaywallViewModel extends PurchaseViewModel {

    private final MutableLiveData<PaywallPageState> paywallPageState;
    private final MutableLiveData<PurchasePaywallState> purchasePaywallState;

    @Inject
    public PaywallViewModel(@ApplicationContext Context context,
                            PurchaseApi purchaseApi,
                            PreferenceApi preferenceApi) {
        super(context, purchaseApi, preferenceApi);

        paywallPageState = new MutableLiveData<>();
        purchasePaywallState = new MutableLiveData<>();
    }

    public LiveData<PaywallPageState> getPaywallPageState() {
        return paywallPageState;
    }

    public LiveData<PurchasePaywallState> getPurchasePaywallState() {
        return purchasePaywallState;
    }

    /**
     * setValue needs the main thread. A LOW_INCOME value set here before the state is prepared
     * makes LOW_INCOME_TIER_4 the default toggle.
     */
    public void setPaywallPageState(PaywallPageState state) {
        paywallPageState.setValue(state);
    }

    public void connect() {
        super.connect(ConnectType.PAYWALL);
    }

    @Override
    protected void onHandleConnect(ConnectType connectType) {
        // Only the PAYWALL type builds state. Any other value, null included, is logged as an
        // error and leaves both LiveData untouched.
        if (connectType == ConnectType.PAYWALL) {
            preparePaywallState();
            return;
        }

        Logger.e("Incorrect state provided: %s", connectType == null ? "Null" : connectType);
    }

    @Override
    protected void onHandlePurchase() {
        // Copies the current state with its flag set to true. If no state has been prepared yet,
        // the result is dropped. postValue lets this run off the main thread.
        PurchasePaywallState currentState = purchasePaywallState.getValue();
        if (currentState != null) {
            purchasePaywallState.postValue(new PurchasePaywallState(currentState, true));
        }
    }

    /**
     * @param activity current activity on which purchase will be shows.
     * @param purchaseType purchase product type
     */
    public void makePurchase(Activity activity, PurchaseType purchaseType) {
        super.makePurchase(activity, buildPurchaseInfo(purchaseType));
    }

    @Override
    public void updateToggle(ToggleType toggleType) {
        // Does nothing before the state exists. setValue means the caller must be on the main
        // thread.
        PurchasePaywallState currentState = purchasePaywallState.getValue();
        if (currentState != null) {
            purchasePaywallState.setValue(new PurchasePaywallState(currentState, toggleType));
        }
    }

    public void consumePaywallBounce() {
        // Writes the flag that preparePaywallState reads. The next prepared state carries true for
        // it unless the debug bounce preference is also set.
        preferenceApi.put("uk.co.serenity.guided.meditation.paywall.bounce.shown", true);
    }

    private void preparePaywallState() {
        // The map is keyed by type. If the trial type equals one of the types put below, the later
        // put replaces its entry.
        Map<PurchaseType, PurchaseInfo> productInfoMap = new HashMap<>();

        PurchaseType trialPurchase = PurchaseUtils.getTrialPurchase();
        productInfoMap.put(trialPurchase, buildPurchaseInfo(trialPurchase));

        // preload default type
        productInfoMap.put(PurchaseType.MONTH_6_SUB_6, buildPurchaseInfo(PurchaseType.MONTH_6_SUB_6));
        productInfoMap.put(PurchaseType.MONTH_SUB_4, buildPurchaseInfo(PurchaseType.MONTH_SUB_4));
        productInfoMap.put(PurchaseType.UPFRONT_2_YEARS, buildPurchaseInfo(PurchaseType.UPFRONT_2_YEARS));
        productInfoMap.put(PurchaseType.UPFRONT_3_YEARS, buildPurchaseInfo(PurchaseType.UPFRONT_3_YEARS));
        productInfoMap.put(PurchaseType.UPFRONT_5_YEARS, buildPurchaseInfo(PurchaseType.UPFRONT_5_YEARS));

        productInfoMap.put(PurchaseType.CON_TIER_1, buildPurchaseInfo(PurchaseType.CON_TIER_1));
        productInfoMap.put(PurchaseType.CON_TIER_2, buildPurchaseInfo(PurchaseType.CON_TIER_2));
        productInfoMap.put(PurchaseType.CON_TIER_3, buildPurchaseInfo(PurchaseType.CON_TIER_3));
        productInfoMap.put(PurchaseType.CON_TIER_4, buildPurchaseInfo(PurchaseType.CON_TIER_4));
        productInfoMap.put(PurchaseType.CON_TIER_5, buildPurchaseInfo(PurchaseType.CON_TIER_5));
        productInfoMap.put(PurchaseType.CON_TIER_6, buildPurchaseInfo(PurchaseType.CON_TIER_6));

        PaywallUIState paywallUIState = definePaywallUI();
        Logger.i("Paywall UI state defined: %s", paywallUIState);

        // read pref once
        boolean debug = preferenceApi.get("uk.co.serenity.guided.meditation.debug.paywall.bounce", false);
        boolean paywallBounceShown = preferenceApi.get("uk.co.serenity.guided.meditation.paywall.bounce.shown", false);
        // The default toggle is checked in order. A LOW_INCOME page gives LOW_INCOME_TIER_4;
        // otherwise it is UPFRONT when the purchase API prefers upfront, and SUBSCRIPTIONS if not.
        // A trial UI overrides all of these with SIX_MONTH below.
        ToggleType defaultSubToggle = paywallPageState.getValue() == PaywallPageState.LOW_INCOME
                ? ToggleType.LOW_INCOME_TIER_4
                : purchaseApi.isUpfrontPreferred() ? ToggleType.UPFRONT : ToggleType.SUBSCRIPTIONS;

        // postValue lets this run off the main thread. The fourth argument is true only when the
        // bounce flag is stored and the debug preference is off. For example, shown=true with
        // debug=true gives false.
        purchasePaywallState.postValue(new PurchasePaywallState(
                paywallUIState,
                paywallUIState.isTrial()
                        ? ToggleType.SIX_MONTH
                        : defaultSubToggle,
                productInfoMap,
                paywallBounceShown && !debug,
                false));

        // Only this path clears the inherited loading flag; preparePaywallOfferState leaves it as
        // it is.
        loadingState.postValue(false);
    }

    private PaywallUIState definePaywallUI() {
        // Debug preferences win over real purchase data. Last chance is checked before expired, so
        // with both set the result is LAST_CHANCE.
        if (preferenceApi.get("uk.co.serenity.guided.meditation.debug.trial.last.chance", false)) {
            return PaywallUIState.LAST_CHANCE;
        } else if (preferenceApi.get("uk.co.serenity.guided.meditation.debug.trial.expired", false)) {
            return PaywallUIState.TRIAL_EXPIRED;
        }

        boolean hasFreeTrial = purchaseApi.hasFreeTrial();
        boolean freeTrialTimingAllowed = purchaseApi.isFreeTrialTimingAllowed();
        PurchaseType purchaseTypeTrial = PurchaseUtils.getTrialPurchase();
        String anySubscriptionTaken = purchaseApi.findAnySubscriptionTaken();
        boolean freeTrialLastChanceShown =
                preferenceApi.get("uk.co.serenity.guided.meditation.free.trial.last.shown", false);

        // Take a free trial whose timing is not allowed, with the last-chance flag unset. It
        // returns LAST_CHANCE and stores the flag, so the same inputs on the next call fall
        // through to the purchase checks below.
        if (hasFreeTrial) {
            if (freeTrialTimingAllowed) {
                return PaywallUIState.FREE_TRIAL;

            } else if (!freeTrialLastChanceShown) {
                Logger.i("Last chance offer has been enabled once.");
                preferenceApi.put("uk.co.serenity.guided.meditation.free.trial.last.shown", true);
                return PaywallUIState.LAST_CHANCE;
            }
        }

        // Reached when there is no free trial, or when its timing is over and last chance was
        // already shown. A bought trial product wins over any other subscription.
        if (purchaseApi.hasPurchaseTaken(purchaseTypeTrial.getActiveProduct())) {
            return PaywallUIState.TRIAL_EXPIRED;
        }

        // null means no subscription was found. With neither check true, the UI is DEFAULT.
        if (anySubscriptionTaken != null) {
            return PaywallUIState.SUB_EXPIRED;
        }

        return PaywallUIState.DEFAULT;
    }

    /**
     * Method should be use to prepare offer screen
     */
    public void preparePaywallOfferState() {
        // Replaces the whole state and drops the products, toggle and UI chosen by
        // preparePaywallState. setValue means the caller must be on the main thread.
        Map<PurchaseType, PurchaseInfo> productInfoMap = new HashMap<>();

        productInfoMap.put(PurchaseType.MONTH_CONCESSION_2, buildPurchaseInfo(PurchaseType.MONTH_CONCESSION_2));
        productInfoMap.put(PurchaseType.MONTH_6_CONCESSION_2, buildPurchaseInfo(PurchaseType.MONTH_6_CONCESSION_2));
        productInfoMap.put(PurchaseType.CONCESSION_2_YEARS, buildPurchaseInfo(PurchaseType.CONCESSION_2_YEARS));
        productInfoMap.put(PurchaseType.CONCESSION_3_YEARS, buildPurchaseInfo(PurchaseType.CONCESSION_3_YEARS));
        productInfoMap.put(PurchaseType.CONCESSION_5_YEARS, buildPurchaseInfo(PurchaseType.CONCESSION_5_YEARS));

        purchasePaywallState.setValue(new PurchasePaywallState(
                PaywallUIState.OFFER,
                ToggleType.SUBSCRIPTIONS,
                productInfoMap,
                false,
                false));
    }

    @Override
    public void onBillingConnected(boolean connected, int responseCode) {
        // Only adds a log line; the base class handles the connection result.
        Logger.i("Billing API has been connected");
        super.onBillingConnected(connected, responseCode);
    }

    @Override
    protected void onCleared() {
        super.onCleared();

        Logger.i("PaywallViewModel cleared");
    }
}
