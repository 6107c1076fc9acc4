package com.melraren.peace.meditations.api.job;

import com.melraren.peace.meditations.utils.Logger;

/**
 * A unit of background work that JobApi runs. Subclasses call super.run() first; an exception
 * thrown from run() reaches onThrow, and JobApi.cancel reaches onCanceled.
 */
public abstract class Job implements Runnable {

    protected volatile boolean isCancelled = false;

    @Override
    public void run() {
        Logger.d("Job started: %s", getClass().getSimpleName());
    }

    public void onCanceled() {
        isCancelled = true;
    }

    public void onThrow(final Exception ex) {
        if (!shouldMuteException()) {
            Logger.logEx(ex, "Job failed: %s", getClass().getSimpleName());
        }
    }

    public boolean shouldMuteException() {
        return false;
    }

    protected void printThreadInfo(final String label) {
        Logger.d("%s [%s] on thread %s", getClass().getSimpleName(), label, Thread.currentThread().getName());
    }
}
