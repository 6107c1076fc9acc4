/*
 * Drives the bounce flow's state on top of the shared purchase logic in PurchaseViewModel.
 * setBounceQuestion stores the user's answer, logs it as an event and moves the page state, which
 * BounceTrialActivity observes: two answers lead to a concession exit, three to the paywall and
 * one to closing. For paywall answers, connect checks that an answer exists and starts a BOUNCE
 * connection. onHandleConnect then builds a BouncePaywallState holding six priced offers, a UI
 * variant picked from the answer, the six-month toggle and a false flag. Later toggle changes and
 * a completed purchase replace that state with modified copies.
 */
package com.melraren.peace.meditations.purchase.bounce;

import android.app.Activity;
import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.melraren.peace.meditations.api.billing.BillingErrorType;
import com.melraren.peace.meditations.api.event.EventApi;
import com.melraren.peace.meditations.api.pref.PreferenceApi;
import com.melraren.peace.meditations.api.purchase.PurchaseApi;
import com.melraren.peace.meditations.purchase.PurchaseViewModel;
import com.melraren.peace.meditations.purchase.bounce.state.BouncePageState;
import com.melraren.peace.meditations.purchase.bounce.state.BouncePaywallState;
import com.melraren.peace.meditations.purchase.bounce.state.BouncePaywallUIState;
import com.melraren.peace.meditations.purchase.bounce.state.BounceQuestion;
import com.melraren.peace.meditations.purchase.entity.PurchaseInfo;
import com.melraren.peace.meditations.purchase.model.PurchaseType;
import com.melraren.peace.meditations.purchase.state.PurchaseErrorState;
import com.melraren.peace.meditations.utils.Logger;
import com.melraren.peace.meditations.view.toggle.ToggleType;

import java.util.HashMap;
import java.util.Map;

import dagger.hilt.android.qualifiers.ApplicationContext;

import javax.inject.Inject;

public class BounceTrialViewModel extends PurchaseViewModel {

    /**
     * Current screen of the flow; the activity maps each value to a fragment or to finishing.
     */
    private final MutableLiveData<BouncePageState> bouncePageState = new MutableLiveData<>();
    /**
     * Empty until a paywall connection completes; updateToggle and onHandlePurchase do nothing
     * while it is empty.
     */
    private final MutableLiveData<BouncePaywallState> bouncePaywallState = new MutableLiveData<>();

    /**
     * The user's answer; while it is unset, connect refuses to run and the paywall UI falls back
     * to HALF_TRIAL.
     */
    private final MutableLiveData<BounceQuestion> bounceQuestionState = new MutableLiveData<>();

    private final EventApi eventApi;

    @Inject
    public BounceTrialViewModel(
            @ApplicationContext Context context,
            PurchaseApi purchaseApi,
            PreferenceApi preferenceApi,
            EventApi eventApi
    ) {
        super(context, purchaseApi, preferenceApi);
        this.eventApi = eventApi;
    }

    public LiveData<BouncePageState> getBouncePageState() {
        return bouncePageState;
    }

    public LiveData<BouncePaywallState> getBouncePaywallState() {
        return bouncePaywallState;
    }

    /**
     * Uses setValue, so it must be called on the main thread.
     */
    public void setBouncePageState(BouncePageState state) {
        bouncePageState.setValue(state);
    }

    public void setBounceQuestion(BounceQuestion question) {
        // Stored before the switch because connect and prepareBouncePaywallState read it back;
        // question must not be null, since getEvent is called on it.
        bounceQuestionState.setValue(question);
        eventApi.logFreeTrialBounceEvent(question.getEvent());
        switch (question) {
            case CANT_AFFORD:
            case ONLY_FREE:
                setBouncePageState(BouncePageState.CONCESSION);
                break;
            case NEED_MORE_TIME:
            case TOO_EXPENSIVE:
            case NOT_SUBSCRIPTIONS:
                // Only these three answers open a billing connection; the other answers leave the
                // flow without one.
                connect();
                setBouncePageState(BouncePageState.PAYWALL);
                break;
            case ACCOUNT_PROBLEM:
                setBouncePageState(BouncePageState.CLOSE);
                break;
        }
    }

    public void connect() {
        if (bounceQuestionState.getValue() == null) {
            Logger.e("Invalid state reached. Bounce question has not been provided.");
            // Reports a generic billing error through the inherited errorState instead of
            // connecting without an answer.
            errorState.setValue(new PurchaseErrorState(BillingErrorType.COMMON));
            return;
        }
        super.connect(PurchaseViewModel.ConnectType.BOUNCE);
    }

    @Override
    protected void onHandleConnect(ConnectType connectType) {
        // Any type other than BOUNCE is only logged, leaving the paywall state untouched.
        if (connectType == ConnectType.BOUNCE) {
            prepareBouncePaywallState();
        } else {
            Logger.e("Incorrect state provided: %s", connectType == null ? "Null" : connectType);
        }
    }

    @Override
    public void onBillingConnected(boolean isReady, int errorCode) {
        Logger.i("Billing API has been connected");
        super.onBillingConnected(isReady, errorCode);
    }

    @Override
    protected void onHandlePurchase() {
        BouncePaywallState paywallState = bouncePaywallState.getValue();
        if (paywallState != null) {
            // Copies the current state with its boolean flag set to true, where the initial state
            // uses false; postValue lets this run off the main thread.
            bouncePaywallState.postValue(
                    new BouncePaywallState(paywallState, true)
            );
        }
    }

    public void makePurchase(Activity activity, PurchaseType purchaseType) {
        // The PurchaseInfo is rebuilt from the type here rather than taken from the paywall
        // state's map.
        super.makePurchase(activity, buildPurchaseInfo(purchaseType));
    }

    @Override
    public void updateToggle(ToggleType toggleType) {
        // Builds a copy carrying the new toggle; setValue requires the main thread.
        BouncePaywallState value = bouncePaywallState.getValue();
        if (value != null) {
            bouncePaywallState.setValue(new BouncePaywallState(value, toggleType));
        }
    }

    public void storeUpfrontChoice() {
        // Stores true under a fixed preference key; nothing in this class reads it back.
        preferenceApi.put("uk.co.serenity.guided.meditation.prefer.upfront.choice", true);
    }

    private void prepareBouncePaywallState() {
        // One entry per offered PurchaseType: the six-month introductory plan, the two half-trial
        // plans and the three upfront plans.
        final Map<PurchaseType, PurchaseInfo> purchaseInfoMap = new HashMap<>();
        purchaseInfoMap.put(
                PurchaseType.MONTH_6_SUB_INTRODUCTORY,
                buildPurchaseInfo(PurchaseType.MONTH_6_SUB_INTRODUCTORY)
        );
        purchaseInfoMap.put(
                PurchaseType.MONTH_SUB_HALF_TRIAL,
                buildPurchaseInfo(PurchaseType.MONTH_SUB_HALF_TRIAL)
        );
        purchaseInfoMap.put(
                PurchaseType.MONTH_6_SUB_HALF_TRIAL,
                buildPurchaseInfo(PurchaseType.MONTH_6_SUB_HALF_TRIAL)
        );
        purchaseInfoMap.put(
                PurchaseType.UPFRONT_2_YEARS,
                buildPurchaseInfo(PurchaseType.UPFRONT_2_YEARS)
        );
        purchaseInfoMap.put(
                PurchaseType.UPFRONT_3_YEARS,
                buildPurchaseInfo(PurchaseType.UPFRONT_3_YEARS)
        );
        purchaseInfoMap.put(
                PurchaseType.UPFRONT_5_YEARS,
                buildPurchaseInfo(PurchaseType.UPFRONT_5_YEARS)
        );

        final BouncePaywallUIState paywallUIState =
                defineBouncePaywallUI(bounceQuestionState.getValue());
        Logger.i("Bounce UI state defined: %s", paywallUIState);
        // Starts on the SIX_MONTH toggle with the flag false; it is posted, so observers see it on
        // a later main-thread pass.
        bouncePaywallState.postValue(
                new BouncePaywallState(
                        paywallUIState,
                        ToggleType.SIX_MONTH,
                        purchaseInfoMap,
                        false
                )
        );
    }

    private BouncePaywallUIState defineBouncePaywallUI(BounceQuestion question) {
        // With no answer, the result is HALF_TRIAL, the same variant as the default branch.
        if (question == null) {
            return BouncePaywallUIState.HALF_TRIAL;
        }
        // Chosen by the question's declaration position in BounceQuestion.
        switch (question.ordinal()) {
            // Reordering or inserting constants in BounceQuestion changes which answers reach
            // these cases.
            case 0:
                return BouncePaywallUIState.INTRODUCTORY_OFFER;
            case 4:
                return BouncePaywallUIState.UPFRONT;
            default:
                return BouncePaywallUIState.HALF_TRIAL;
        }
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        Logger.i("BounceTrialViewModel cleared");
    }
}
