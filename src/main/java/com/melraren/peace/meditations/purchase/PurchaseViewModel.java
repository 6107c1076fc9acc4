/*
 * Drives the purchase screens by wrapping a billing client and publishing loading, error and
 * onboarding-offer state as LiveData. Callers first call connect with a ConnectType. The client
 * answers through the BillingApiCallback methods, and handleConnect then builds the onboarding
 * offers for ONBOARD and runs the onHandleConnect hook for subclasses. makePurchase raises
 * loading, and onPurchased, onBillingCancelled or onError lowers it again; a successful purchase
 * posts sync and purchase events on the default EventBus and marks the onboarding state. The
 * billing connection is closed in onCleared.
 */
package com.melraren.peace.meditations.purchase;

import android.app.Activity;
import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.android.billingclient.api.ProductDetails;
import com.melraren.peace.meditations.api.billing.BillingApiCallback;
import com.melraren.peace.meditations.api.billing.BillingApiClient;
import com.melraren.peace.meditations.api.billing.BillingApiClientImpl;
import com.melraren.peace.meditations.api.billing.BillingErrorType;
import com.melraren.peace.meditations.api.pref.PreferenceApi;
import com.melraren.peace.meditations.api.purchase.PurchaseApi;
import com.melraren.peace.meditations.base.BaseViewModel;
import com.melraren.peace.meditations.home.events.HomeEvent;
import com.melraren.peace.meditations.purchase.entity.PurchaseEvent;
import com.melraren.peace.meditations.purchase.entity.PurchaseInfo;
import com.melraren.peace.meditations.purchase.model.PurchaseModel;
import com.melraren.peace.meditations.purchase.model.PurchaseType;
import com.melraren.peace.meditations.purchase.state.PurchaseErrorState;
import com.melraren.peace.meditations.purchase.state.PurchaseOnboardState;
import com.melraren.peace.meditations.utils.Logger;
import com.melraren.peace.meditations.view.toggle.ToggleType;

import java.util.HashMap;
import java.util.Map;

import dagger.hilt.android.qualifiers.ApplicationContext;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class PurchaseViewModel extends BaseViewModel implements BillingApiCallback {

    /**
     * Created in the constructor from the application context rather than injected, and
     * disconnected in onCleared.
     */
    protected final BillingApiClient billingApiClient;
    protected final PurchaseApi purchaseApi;
    protected final PreferenceApi preferenceApi;
    /**
     * Starts at false so the guard in connect reads a non-null value; it is true while a connect,
     * a started refresh or a purchase is in progress.
     */
    protected final MutableLiveData<Boolean> loadingState = new MutableLiveData<>(false);
    /**
     * Stays null until an error is reported; makePurchase resets it to null before each attempt.
     */
    protected final MutableLiveData<PurchaseErrorState> errorState = new MutableLiveData<>();
    private final MutableLiveData<PurchaseOnboardState> purchaseOnboardState = new MutableLiveData<>();
    /**
     * Read by handleConnect when the billing callback arrives; null there means connect was never
     * called, so only loading is cleared.
     */
    private ConnectType connectType;

    @Inject
    protected PurchaseViewModel(@ApplicationContext final Context context, final PurchaseApi purchaseApi, final PreferenceApi preferenceApi) {
        billingApiClient = new BillingApiClientImpl(context);
        this.purchaseApi = purchaseApi;
        this.preferenceApi = preferenceApi;
    }

    @Override
    public boolean syncDetailsOnly() {
        return true;
    }

    public LiveData<Boolean> getLoadingState() {
        return loadingState;
    }

    public LiveData<PurchaseOnboardState> getPurchaseOnboardState() {
        return purchaseOnboardState;
    }

    public LiveData<PurchaseErrorState> getErrorState() {
        return errorState;
    }

    public void connect(final ConnectType connectType) {
        // Stored before the loading guard, so a second call during loading still changes which
        // branch handleConnect takes, but it does not start another connection.
        this.connectType = connectType;
        if (loadingState.getValue() != null && loadingState.getValue()) {
            return;
        }

        // An already connected client goes through onError with ALREADY_CONNECTED, which clears
        // loading and posts an error state instead of reconnecting.
        if (billingApiClient.isConnected()) {
            Logger.e("Billing is already connected and another connection attempt was made.");
            onError(BillingErrorType.ALREADY_CONNECTED);
            return;
        }

        // Raised before connecting so the guard above blocks repeat calls until a callback clears
        // it.
        loadingState.setValue(true);
        billingApiClient.connect(this);
    }

    public void refresh() {
        // Loading is raised only when the client reports that a refresh actually started.
        if (billingApiClient.refresh()) {
            loadingState.setValue(true);
        }
    }

    public void disconnect() {
        billingApiClient.disconnect();
    }

    public void makePurchase(final Activity activity, final PurchaseInfo purchaseInfo) {
        final PurchaseType type = purchaseInfo.purchaseType();

        // Clears any earlier error so observers do not show it again during this attempt.
        errorState.setValue(null);
        loadingState.setValue(true);
        billingApiClient.makePurchase(activity, type);
    }

    /**
     * Builds up to three offers keyed by type: the trial type from PurchaseUtils, MONTH_SUB_4 and
     * MONTH_6_SUB_6. If the trial type equals one of the other two, that entry is overwritten and
     * the map holds two. The toggle starts at SIX_MONTH, the boolean flag starts at false, and
     * postValue lets this run from any thread.
     */
    private void prepareOnboardState() {
        final Map<PurchaseType, PurchaseInfo> subsMap = new HashMap<>();
        final PurchaseType trialPurchase = PurchaseUtils.getTrialPurchase();

        subsMap.put(trialPurchase, buildPurchaseInfo(trialPurchase));
        subsMap.put(PurchaseType.MONTH_SUB_4, buildPurchaseInfo(PurchaseType.MONTH_SUB_4));
        subsMap.put(PurchaseType.MONTH_6_SUB_6, buildPurchaseInfo(PurchaseType.MONTH_6_SUB_6));

        purchaseOnboardState.postValue(new PurchaseOnboardState(ToggleType.SIX_MONTH, subsMap, purchaseApi.isFreeTrialAllowed(), false));
    }

    public void updateToggle(final ToggleType type) {
        final PurchaseOnboardState value = purchaseOnboardState.getValue();
        // Does nothing until the onboarding state exists, that is, before an ONBOARD connect has
        // completed.
        if (value != null) {
            purchaseOnboardState.setValue(new PurchaseOnboardState(value, type));
        }
    }

    /**
     * Joins the product details looked up by the type's active product with the price and intro
     * price strings from PurchaseApi.
     */
    protected PurchaseInfo buildPurchaseInfo(final PurchaseType purchaseType) {
        final ProductDetails detail = purchaseApi.getDetail(purchaseType.getActiveProduct());
        final String price = purchaseApi.getPrice(purchaseType);
        final String introPrice = purchaseApi.getIntroPrice(purchaseType);

        return new PurchaseInfo(purchaseType, detail, price, introPrice);
    }

    // =========================================
    // = BillingApiCallback implementation     =
    // =========================================

    @Override
    public void onBillingConnected(final boolean success, final int responseCode) {
        // Both arguments are ignored, so handleConnect runs the same way whatever the connection
        // outcome.
        handleConnect();
    }

    private void handleConnect() {
        if (connectType == null) {
            loadingState.postValue(false);
            return;
        }

        if (connectType == ConnectType.ONBOARD) {
            prepareOnboardState();
        }

        // The subclass hook runs for every type, ONBOARD included, after the onboarding state is
        // posted; loading is cleared only after the hook returns.
        onHandleConnect(connectType);
        loadingState.postValue(false);
    }

    protected void onHandleConnect(final ConnectType connectType) {
        //do nothing for onboard state
    }

    @Override
    public void onPurchased(final boolean successful, final int response, final PurchaseModel purchase) {
        // Loading is cleared whatever the outcome; a failed purchase posts no error state here.
        loadingState.postValue(false);

        if (successful) {
            EventBus.getDefault().post(new HomeEvent<>(HomeEvent.Call.SYNC_PURCHASES));
            EventBus.getDefault().post(new PurchaseEvent<>(PurchaseEvent.Call.PURCHASE_OCCURRED, purchase));

            handlePurchase();
        }
    }

    private void handlePurchase() {
        // getValue can miss a value that was just posted, because postValue delivers it later on
        // the main thread.
        final PurchaseOnboardState onboardState = purchaseOnboardState.getValue();

        if (onboardState != null) {
            // Posts a copy of the current state built with true as its boolean; it is skipped when
            // no onboarding state was built, as for PAYWALL or BOUNCE.
            purchaseOnboardState.postValue(new PurchaseOnboardState(onboardState, true));
        }

        onHandlePurchase();
    }

    protected void onHandlePurchase() {
        //do nothing for onboard state
    }

    @Override
    public void onBillingCancelled() {
        loadingState.postValue(false);
    }

    @Override
    public void onError(BillingErrorType errorType) {
        Logger.e("Billing API error occurred. Error: %s", errorType);
        loadingState.postValue(false);
        errorState.postValue(new PurchaseErrorState(errorType));
    }

    @Override
    protected void onCleared() {
        super.onCleared();

        Logger.i("Purchase ViewModel cleared [disconnecting...]");
        // Closes the billing connection when the view model is discarded.
        disconnect();
    }

    /**
     * Initial request for billing API synchronization.<br/>
     * We should inform caller about connection types:
     * </br>
     * - purchases onboarding screen
     * - purchases paywall screen
     * - purchases bounce offer screen
     */
    public enum ConnectType {
        ONBOARD, PAYWALL, BOUNCE
    }
}
