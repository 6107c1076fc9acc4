/*
 * Runnable bound to one HomeActivity. Running it any number of times makes the same static
 * HomeActivity call with that activity.
 */
package com.melraren.peace.meditations.home;

public final /* synthetic */ class HomeActivityLambda18 implements Runnable {
    public final /* synthetic */ HomeActivity activity;

    public /* synthetic */ HomeActivityLambda18(HomeActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        HomeActivity.$r8$lambda$w43OjGZc0PhYUxmSlb5_WjS0svk(this.activity);
    }
}
