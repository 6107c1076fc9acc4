/*
 * Runs a step-by-step support request: start opens the questionnaire, setQuestion records the
 * chosen topic and target screen, provideAnswer stores the user's text and moves to EMAIL, and
 * submit checks both email fields before sending a SupportData bundle through ConfigApi. Each step
 * replaces the SupportState in supportState with a new object, and the next step reads the fields
 * the previous one left. setViewState, provideAnswer and submit do nothing until start or
 * setQuestion has set a state. While a request is running, loadingState is true, and triggerQuit
 * is ignored.
 */
package com.melraren.peace.meditations.profile.support;

import android.os.Build;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.melraren.peace.meditations.api.account.AccountApi;
import com.melraren.peace.meditations.api.concession.ConcessionApi;
import com.melraren.peace.meditations.api.config.ConfigApi;
import com.melraren.peace.meditations.api.config.model.SupportData;
import com.melraren.peace.meditations.api.locale.LocaleApi;
import com.melraren.peace.meditations.api.purchase.PurchaseApi;
import com.melraren.peace.meditations.base.BaseObserver;
import com.melraren.peace.meditations.base.BaseViewModel;
import com.melraren.peace.meditations.profile.support.state.SupportEmailErrorState;
import com.melraren.peace.meditations.profile.support.state.SupportState;
import com.melraren.peace.meditations.profile.support.state.SupportView;
import com.melraren.peace.meditations.utils.AppUtils;
import com.melraren.peace.meditations.utils.LogCollector;
import com.melraren.peace.meditations.utils.Logger;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import javax.inject.Inject;

public class SupportViewModel extends BaseViewModel {

    /**
     * Holds the current screen plus the question and answer collected so far; every step sets a
     * whole new SupportState instead of changing this one.
     */
    private final MutableLiveData<SupportState> supportState = new MutableLiveData<>();
    /**
     * True from just before the request is subscribed until onNext or onError clears it;
     * triggerQuit reads it as a guard.
     */
    private final MutableLiveData<Boolean> loadingState = new MutableLiveData<>();
    private final MutableLiveData<Boolean> quitState = new MutableLiveData<>();
    private final MutableLiveData<Boolean> submitState = new MutableLiveData<>();
    /**
     * Per-field validation flags for the email screen.
     */
    private final MutableLiveData<SupportEmailErrorState> supportEmailErrorState = new MutableLiveData<>();

    private final ConfigApi configApi;
    private final LocaleApi localeApi;
    private final AccountApi accountApi;
    private final ConcessionApi concessionApi;
    private final PurchaseApi purchaseApi;

    @Inject
    public SupportViewModel(ConfigApi configApi, LocaleApi localeApi, AccountApi accountApi,
                            ConcessionApi concessionApi, PurchaseApi purchaseApi) {
        this.configApi = configApi;
        this.localeApi = localeApi;
        this.accountApi = accountApi;
        this.concessionApi = concessionApi;
        this.purchaseApi = purchaseApi;
    }

    public LiveData<SupportState> getSupportState() {
        return supportState;
    }

    public LiveData<SupportEmailErrorState> getSupportEmailErrorState() {
        return supportEmailErrorState;
    }

    public LiveData<Boolean> getLoadingState() {
        return loadingState;
    }

    public LiveData<Boolean> getQuitState() {
        return quitState;
    }

    public LiveData<Boolean> getSubmitState() {
        return submitState;
    }

    /**
     * Resets the flow to the questionnaire with no question, answer or result, dropping anything
     * collected before.
     */
    public void start() {
        this.supportState.setValue(new SupportState(SupportView.QUESTIONARY));
    }

    /**
     * Keeps the question and answer but clears success, so going from EMAIL to another screen
     * keeps the typed answer.
     */
    public void setViewState(SupportView view) {
        SupportState currentState = supportState.getValue();
        if (currentState == null) return;
        supportState.setValue(new SupportState(currentState, view));
    }

    /**
     * Starts a fresh state, so any earlier answer and result are discarded when a topic is chosen
     * again.
     */
    public void setQuestion(SupportView viewToGo, String questionTitle) {
        Logger.i("Set support type: %s", questionTitle);
        supportState.setValue(new SupportState(viewToGo, questionTitle, null, null));
    }

    public void provideAnswer(String answer) {
        SupportState currentState = supportState.getValue();
        if (currentState == null) return;
        // Clears every error flag first, so the email screen does not open with messages from an
        // earlier failed attempt.
        supportEmailErrorState.setValue(new SupportEmailErrorState(false, false, false));
        supportState.setValue(new SupportState(SupportView.EMAIL, currentState.getQuestion(), answer, null));
    }

    public void submit(String email, String confirmEmail) {
        SupportState currentState = supportState.getValue();
        if (currentState == null) return;
        boolean correct = true;
        boolean invalidEmail = false;
        boolean invalidConfirmEmail = false;
        boolean noMatch = false;
        if (!AppUtils.isValidEmail(email)) {
            correct = false;
            invalidEmail = true;
        }
        if (!AppUtils.isValidEmail(confirmEmail)) {
            correct = false;
            invalidConfirmEmail = true;
        }
        if (!email.trim().equals(confirmEmail.trim())) {
            correct = false;
            noMatch = true;
        }

        if (correct) {

            String accountLevel;
            // Order decides the label: a free unlock wins over premium, so a user who has both is
            // reported as FREE_OFFER.
            if (concessionApi.isFreeUnlocked())
                accountLevel = "FREE_OFFER";
            else if (purchaseApi.isPremium())
                accountLevel = "Pro";
            else
                accountLevel = "Lite";

            // The question and answer come from the current state; the device field joins model
            // and brand, and the user id is sent only when isSingedIn is true, otherwise the
            // literal string "null".
            SupportData data = new SupportData(
                    currentState.getQuestion(),
                    currentState.getAnswer(),
                    email,
                    localeApi.getLocale(),
                    Build.MODEL + Build.BRAND,
                    Build.VERSION.RELEASE,
                    "6.9.2 (282)",
                    accountLevel,
                    accountApi.isSingedIn() ? accountApi.getUserId() : "null",
                    accountApi.getEmail(),
                    // include internal logs.
                    LogCollector.getInstance().getInternalLogFile()
            );
            // Set before subscribing, so triggerQuit is already blocked while the request is in
            // flight.
            loadingState.setValue(true);
            // The request runs on the io scheduler, and results come back on the main thread,
            // where LiveData.setValue must be called.
            configApi.submitSupport(data)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<Boolean>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            super.onSubscribe(d);
                            // Registers the subscription with BaseViewModel through
                            // addActiveOperation.
                            addActiveOperation(d);
                        }

                        @Override
                        public void onNext(Boolean result) {
                            Logger.i("Support request submitted.");
                            loadingState.setValue(false);
                            // Any emitted value counts as success; the Boolean result itself is
                            // not checked.
                            supportState.setValue(new SupportState(SupportView.FINAL, true));
                        }

                        @Override
                        public void onError(Throwable e) {
                            Logger.e("Error submitting support request: %s", e.getMessage());
                            // Loading is cleared on both the success and error paths, so quitting
                            // works again whatever the outcome.
                            loadingState.setValue(false);
                            supportState.setValue(new SupportState(SupportView.FINAL, false));
                        }
                    });
        } else
            supportEmailErrorState.setValue(new SupportEmailErrorState(
                    invalidEmail, invalidConfirmEmail, noMatch
            ));

    }

    public void triggerQuit() {
        // A null loading value (no submit yet) counts as not loading.
        if (loadingState.getValue() != null && loadingState.getValue()) return;
        quitState.setValue(true);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        Logger.i("Support ViewModel has been cleared");
    }
}
