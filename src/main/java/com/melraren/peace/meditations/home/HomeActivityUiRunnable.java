/*
 * Wraps a HomeActivity so that HomeActivity.handleUiAction can be passed anywhere a Runnable is
 * accepted and run later.
 */
package com.melraren.peace.meditations.home;

public final class HomeActivityUiRunnable implements Runnable {

    public final HomeActivity activity;

    public HomeActivityUiRunnable(HomeActivity activity) {
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        HomeActivity.handleUiAction(this.activity);
    }
}
