/*
 * Holds the cancel-feedback screen's state as three LiveData flags and sends feedback text through
 * ConfigApi. submitCancelFeedback raises the loading flag, runs the request on the io scheduler
 * and handles the result on the main thread. There it lowers the loading flag and sets the
 * submitted flag to the result, or to false on error. triggerQuit reads the loading flag, so
 * quitting is blocked while a request is in flight.
 */
package com.melraren.peace.meditations.purchase.cancel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.melraren.peace.meditations.api.config.ConfigApi;
import com.melraren.peace.meditations.base.BaseObserver;
import com.melraren.peace.meditations.base.BaseViewModel;
import com.melraren.peace.meditations.utils.Logger;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import javax.inject.Inject;

public class CancelFeedbackViewModel extends BaseViewModel {

    private final MutableLiveData<Boolean> loadingState = new MutableLiveData<>();
    private final MutableLiveData<Boolean> quitState = new MutableLiveData<>();
    private final MutableLiveData<Boolean> cancelSubmittedState = new MutableLiveData<>();

    private final ConfigApi configApi;

    @Inject
    public CancelFeedbackViewModel(ConfigApi configApi) {
        this.configApi = configApi;
    }

    public LiveData<Boolean> getLoadingState() {
        return loadingState;
    }

    public LiveData<Boolean> getQuitState() {
        return quitState;
    }

    public LiveData<Boolean> getCancelSubmittedState() {
        return cancelSubmittedState;
    }

    public void submitCancelFeedback(String cancelFeedback) {
        // LiveData.setValue must run on the main thread, so this method must be called from it.
        loadingState.setValue(true);
        configApi.submitCancelFeedback(cancelFeedback)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Hands the subscription to BaseViewModel through addActiveOperation
                        // instead of discarding it.
                        addActiveOperation(d);
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        loadingState.setValue(false);
                        cancelSubmittedState.setValue(aBoolean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        loadingState.setValue(false);
                        // A failure also reports false, so observers cannot tell a failed request
                        // from a server answer of false.
                        cancelSubmittedState.setValue(false);
                        Logger.e("Error submitting [%s]", e.getMessage());
                    }
                });
    }

    public void triggerQuit() {
        // Before any submission the value is null, which counts as not loading; the null check
        // also avoids unboxing a null Boolean.
        if (loadingState.getValue() != null && loadingState.getValue()) {
            return;
        }

        quitState.setValue(true);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        Logger.i("CancelFeedback ViewModel has been cleared");
    }
}
