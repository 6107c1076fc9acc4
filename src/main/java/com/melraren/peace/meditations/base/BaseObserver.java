package com.melraren.peace.meditations.base;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Observer for the view models' requests: subclasses handle the value and the error, and hand the
 * subscription to their view model. Completion needs nothing further.
 */
public abstract class BaseObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onComplete() {
    }
}
