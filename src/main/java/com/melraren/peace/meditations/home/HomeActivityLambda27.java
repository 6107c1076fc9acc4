/*
 * Runnable bound to one HomeActivity. When run, it passes that activity to a static HomeActivity
 * method and does nothing else.
 */
package com.melraren.peace.meditations.home;

public final /* synthetic */ class HomeActivityLambda27 implements Runnable {
    public final /* synthetic */ HomeActivity activity;

    public /* synthetic */ HomeActivityLambda27(HomeActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        HomeActivity.$r8$lambda$Bm4zetwh0lpmbbF2TfAhy6tCD_w(this.activity);
    }
}
