package com.melraren.peace.meditations.onboard;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.melraren.peace.meditations.api.config.ConfigApi;
import com.melraren.peace.meditations.api.purchase.PurchaseApi;
import com.melraren.peace.meditations.base.BaseViewModel;
import com.melraren.peace.meditations.onboard.state.OnboardState;
import com.melraren.peace.meditations.utils.Logger;

import javax.inject.Inject;

public class OnboardViewModel extends BaseViewModel {

    private final ConfigApi configApi;
    private final PurchaseApi purchaseApi;

    private final MutableLiveData<OnboardState> onboardState = new MutableLiveData<>();

    @Inject
    OnboardViewModel(ConfigApi configApi, PurchaseApi purchaseApi) {
        this.configApi = configApi;
        this.purchaseApi = purchaseApi;
    }

    public LiveData<OnboardState> getOnboardState() { return onboardState; }

    /**
     * Runs on every activity onCreate, so it sets the ongoing flag and resets the state to SLIDES
     * each time.
     */
    public void init() {
        configApi.setOnboardOngoing(true);
        onboardState.setValue(OnboardState.SLIDES);
    }

    /**
     * The ongoing flag is cleared before routing, and premium users skip the paywall.
     */
    public void finishOnboard() {
        configApi.setOnboardOngoing(false);
        if (purchaseApi.isPremium()) {
            moveToState(OnboardState.CLOSE);
        } else {
            moveToState(OnboardState.PAYWALL);
        }
    }

    /**
     * Closes even for non-premium users, because the paywall is not shown on this path.
     */
    public void skipOnboard() {
        Logger.i("Onboarding skipped: signed in from the first slide.");
        configApi.setOnboardOngoing(false);
        moveToState(OnboardState.CLOSE);
    }

    /**
     * setValue must run on the main thread.
     */
    public void moveToState(OnboardState state) {
        onboardState.setValue(state);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        Logger.i("Onboard ViewModel has been cleared");
    }
}
