/*
 * Runnable bound to a HomeActivity. It forwards that activity to a static HomeActivity method
 * whenever run() is invoked.
 */
package com.melraren.peace.meditations.home;

public final /* synthetic */ class HomeActivityLambda39 implements Runnable {
    public final /* synthetic */ HomeActivity activity;

    public /* synthetic */ HomeActivityLambda39(HomeActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        HomeActivity.$r8$lambda$maDe8_zpBOnTf26A0wxlysijnXA(this.activity);
    }
}
