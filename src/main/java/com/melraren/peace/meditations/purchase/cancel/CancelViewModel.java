/*
 * Holds the cancellation feedback flow as a CancelState of answer list, chosen answer and
 * free-text reason, and exposes it with loading, submit-result, Next-button and quit signals as
 * LiveData. configure() seeds the state with shuffled answers. submitAnswer then submits at once,
 * or for the "other" answer waits for submitOtherReason. submit() sends locale, subscription
 * label, reason code and optional text through ConfigApi on an IO thread and reports back on the
 * main thread. The setValue calls require the main thread.
 */
package com.melraren.peace.meditations.purchase.cancel;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.melraren.peace.meditations.api.config.ConfigApi;
import com.melraren.peace.meditations.api.locale.LocaleApi;
import com.melraren.peace.meditations.api.purchase.PurchaseApi;
import com.melraren.peace.meditations.base.BaseObserver;
import com.melraren.peace.meditations.base.BaseViewModel;
import com.melraren.peace.meditations.database.asset.model.cancel.CancelAnswer;
import com.melraren.peace.meditations.purchase.cancel.state.CancelState;
import com.melraren.peace.meditations.purchase.model.PurchaseType;
import com.melraren.peace.meditations.utils.Logger;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Collections;

import javax.inject.Inject;

public class CancelViewModel extends BaseViewModel {
    private final ConfigApi configApi;
    private final PurchaseApi purchaseApi;
    private final LocaleApi localeApi;

    @Inject
    public CancelViewModel(
            @NonNull ConfigApi configApi,
            @NonNull PurchaseApi purchaseApi,
            @NonNull LocaleApi localeApi) {
        this.configApi = configApi;
        this.purchaseApi = purchaseApi;
        this.localeApi = localeApi;
    }

    private final MutableLiveData<CancelState> cancelState = new MutableLiveData<>();
    private final MutableLiveData<Boolean> loadingState = new MutableLiveData<>();
    private final MutableLiveData<Boolean> quitState = new MutableLiveData<>();
    private final MutableLiveData<Boolean> editableDisableState = new MutableLiveData<>();
    private final MutableLiveData<Boolean> submitState = new MutableLiveData<>();

    public LiveData<CancelState> getCancelState() {
        return cancelState;
    }

    public LiveData<Boolean> getLoadingState() {
        return loadingState;
    }

    public LiveData<Boolean> getQuitState() {
        return quitState;
    }

    public LiveData<Boolean> getEditableDisableState() {
        return editableDisableState;
    }

    public LiveData<Boolean> getSubmitState() {
        return submitState;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        Logger.i("Cancel ViewModel has been cleared");
    }

    public void submitAnswer(CancelAnswer answer) {
        final CancelState value = this.cancelState.getValue();
        // Does nothing until configure() has set a state.
        if (value == null) return;
        // Clearing the other reason to null is what makes the activity show the text input when
        // the answer is "other".
        this.cancelState.setValue(new CancelState(value.getAnswers(), answer, null));
        if (answer.isOther()) {
            // Keeps Next disabled until validateOtherReason sees non-blank text.
            this.editableDisableState.setValue(true);
        } else {
            submit();
        }
    }

    public void validateOtherReason(String message) {
        // Whitespace-only text counts as empty; "  " trims to "" and yields true, which disables
        // Next.
        this.editableDisableState.setValue(TextUtils.isEmpty(message.trim()));
    }

    public void submitOtherReason(String message) {
        final CancelState value = this.cancelState.getValue();
        if (value == null) return;
        // Keeps the chosen answer and adds the message, so the activity switches to the final
        // panel before the request is sent.
        this.cancelState.setValue(new CancelState(value.getAnswers(), value.getAnswer(), message));
        submit();
    }

    private void submit() {
        final CancelState value = this.cancelState.getValue();
        if (value == null) return;
        final var answer = value.getAnswer();
        if (answer == null) return;
        final var reason = answer.getReason();
        final String otherReason = value.getOtherReason();

        final String locale = localeApi.getLocale();
        // With no active subscription, null is sent in place of the label.
        final PurchaseType purchaseType = purchaseApi.getActiveSubscription();
        // Loading is set before the request and cleared in both onNext and onError; while it is
        // true, triggerQuit refuses to close the screen.
        loadingState.setValue(true);
        configApi
                .submitCancelFeedback(
                        locale,
                        purchaseType != null ?
                                purchaseType.getLabel() : null,
                        reason.getReason(),
                        otherReason
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Boolean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        super.onSubscribe(d);
                        addActiveOperation(d);
                    }

                    @Override
                    public void onNext(Boolean success) {
                        loadingState.setValue(false);
                        // A false result from the server takes the same failure path in the
                        // activity as an error.
                        submitState.setValue(success);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        loadingState.setValue(false);
                        // Errors are mapped to false, so the user sees the same failure message as
                        // for an unsuccessful response.
                        submitState.setValue(false);
                        Logger.e("Error submitting [%s]", throwable.getMessage());
                    }
                });
    }

    public void clearSubmitState() {
        // Null marks the result as consumed; the activity's observer ignores null.
        submitState.setValue(null);
    }

    public void configure() {
        final var answers = configApi.getCancelAnswers();
        CancelAnswer theOther = null;
        // If several answers are marked "other", the last one found is moved to the end and the
        // rest are shuffled with the normal answers.
        for (var answer: answers)
            if (answer.isOther())
                theOther = answer;
        // The list from getCancelAnswers is changed in place, so it must be mutable.
        answers.remove(theOther);
        Collections.shuffle(answers);
        //The "other" question goes last
        if (theOther != null) answers.add(theOther);
        this.cancelState.setValue(new CancelState(answers, null, null));
    }

    public void triggerQuit() {
        // Null counts as not loading; while a submit is in flight, quit requests are dropped, not
        // queued.
        if (loadingState.getValue() != null && loadingState.getValue()) return;
        this.quitState.setValue(true);
    }
}
