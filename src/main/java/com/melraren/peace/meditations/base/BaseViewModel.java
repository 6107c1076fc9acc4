/*
 * Collects RxJava subscriptions and disposes them when the view model is cleared. The lock guards
 * the list, so adds from any thread cannot interleave with the teardown loop.
 */
package com.melraren.peace.meditations.base;

import androidx.lifecycle.ViewModel;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

public abstract class BaseViewModel extends ViewModel {

    private final List<Disposable> activeOperations = new LinkedList<>();
    private final ReentrantLock lock = new ReentrantLock();

    protected void addActiveOperation(Disposable disposable) {
        lock.lock();
        try {
            activeOperations.add(disposable);
        } finally {
            lock.unlock();
        }
    }

    @Override
    protected void onCleared() {
        super.onCleared();

        lock.lock();
        try {
            for (Disposable disposable : activeOperations) {
                // Skips null entries and subscriptions that have already been disposed.
                if (disposable != null && !disposable.isDisposed()) {
                    disposable.dispose();
                }
            }
            // Emptying the list drops the references to the disposed subscriptions.
            activeOperations.clear();
        } finally {
            lock.unlock();
        }
    }
}
