/*
 * Runnable that keeps only a HomeActivity reference and hands it to a static HomeActivity method
 * each time it runs.
 */
package com.melraren.peace.meditations.home;

public final /* synthetic */ class HomeActivityLambda16 implements Runnable {
    public final /* synthetic */ HomeActivity activity;

    public /* synthetic */ HomeActivityLambda16(HomeActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        HomeActivity.$r8$lambda$YReZ4BqKCFbRIbB7gphAJU5TTMQ(this.activity);
    }
}
