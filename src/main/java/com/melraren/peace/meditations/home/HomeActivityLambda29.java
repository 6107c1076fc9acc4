/*
 * Runnable that keeps a HomeActivity and forwards it to a static HomeActivity method whenever
 * run() is called.
 */
package com.melraren.peace.meditations.home;

public final /* synthetic */ class HomeActivityLambda29 implements Runnable {
    public final /* synthetic */ HomeActivity activity;

    public /* synthetic */ HomeActivityLambda29(HomeActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        HomeActivity.$r8$lambda$yEQZ9c03BRxcMean1x_wUmjybpM(this.activity);
    }
}
