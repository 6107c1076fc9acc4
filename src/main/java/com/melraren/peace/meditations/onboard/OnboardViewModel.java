/*
 * Holds onboarding progress for the activity and its fragments: the current screen state, the
 * setup summary, the chosen answers and a questionnaire step counter. init marks onboarding as
 * ongoing in ConfigApi and opens the slides. Each next call moves the step on, builds an
 * OnboardState from the step and the notification questions, and publishes a setup summary when
 * that state is the last one. Past the final step, finishOnboard clears the ongoing flag and goes
 * to CLOSE for premium users or PAYWALL for everyone else. Both LiveData fields are set with
 * setValue, so callers must be on the main thread.
 */
package com.melraren.peace.meditations.onboard;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.melraren.peace.meditations.api.config.ConfigApi;
import com.melraren.peace.meditations.api.notifications.NotificationsApi;
import com.melraren.peace.meditations.api.purchase.PurchaseApi;
import com.melraren.peace.meditations.base.BaseViewModel;
import com.melraren.peace.meditations.database.asset.model.onboard.OnboardAnswer;
import com.melraren.peace.meditations.onboard.state.OnboardQuestionType;
import com.melraren.peace.meditations.onboard.state.OnboardSetupState;
import com.melraren.peace.meditations.onboard.state.OnboardState;
import com.melraren.peace.meditations.utils.Logger;

import java.util.EnumMap;
import java.util.Map;

import javax.inject.Inject;

public class OnboardViewModel extends BaseViewModel {

    private final ConfigApi configApi;
    private final PurchaseApi purchaseApi;
    private final NotificationsApi notificationsApi;

    private final MutableLiveData<OnboardState> onboardState = new MutableLiveData<>();
    private final MutableLiveData<OnboardSetupState> onboardSetupState = new MutableLiveData<>();
    /**
     * Holds at most one answer per question type; answering the same type again replaces the
     * earlier answer.
     */
    private final Map<OnboardQuestionType, OnboardAnswer> answers = new EnumMap<>(OnboardQuestionType.class);
    /**
     * The questionnaire step; 0 is the intro.
     */
    private int step;

    @Inject
    OnboardViewModel(ConfigApi configApi, PurchaseApi purchaseApi, NotificationsApi notificationsApi) {
        this.configApi = configApi;
        this.purchaseApi = purchaseApi;
        this.notificationsApi = notificationsApi;
    }

    public LiveData<OnboardState> getOnboardState() { return onboardState; }

    public LiveData<OnboardSetupState> getOnboardSetupState() { return onboardSetupState; }

    /**
     * The activity calls this only when no state is held, so a retained view model is not sent
     * back to the slides.
     */
    public void init() {
        configApi.setOnboardOngoing(true);
        onboardState.setValue(OnboardState.SLIDES);
    }

    public void finishOnboard() {
        configApi.setOnboardOngoing(false);
        if (purchaseApi.isPremium()) {
            moveToState(OnboardState.CLOSE);
        } else {
            moveToState(OnboardState.PAYWALL);
        }
    }

    public void skipOnboard() {
        Logger.i("Onboarding skipped: signed in from the first slide.");
        configApi.setOnboardOngoing(false);
        moveToState(OnboardState.CLOSE);
    }

    /**
     * Stores the chosen answer's id under its question type, where the notifications read it,
     * then moves on one step.
     */
    public void next(OnboardQuestionType type, OnboardAnswer answer) {
        // When the type or the answer is null, nothing is stored, but the step still moves on.
        if (type != null && answer != null) {
            configApi.storeAnswer(type, answer.getId());
            answers.put(type, answer);
        }
        next();
    }

    /**
     * Moves to the next questionnaire step. The setup step shows the first two answers, and
     * leaving it finishes onboarding.
     */
    public void next() {
        // The pre-increment makes steps 1 to N+1 build states for N question types. With three
        // types, for example, the calls that reach steps 1 to 4 show screens and the call that
        // reaches 5 finishes onboarding.
        if (++step > OnboardQuestionType.values().length + 1) {
            finishOnboard();
            return;
        }
        OnboardState state = new OnboardState(step, notificationsApi.getQuestions());
        if (state.isLast()) {
            // Either answer may be null if its question was passed without a choice.
            onboardSetupState.setValue(new OnboardSetupState(answers.get(OnboardQuestionType.QUESTION_1),
                    answers.get(OnboardQuestionType.QUESTION_2)));
        }
        moveToState(state);
    }

    /**
     * Replaces the screen state directly, with no step change; the activity's observer reacts to
     * the new value.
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
