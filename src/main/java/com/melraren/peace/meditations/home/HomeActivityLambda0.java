/*
 * Wraps a HomeActivity and a Boolean, both captured at construction, in a Runnable whose run()
 * hands them to a static HomeActivity method.
 */
package com.melraren.peace.meditations.home;

public final /* synthetic */ class HomeActivityLambda0 implements Runnable {
    public final /* synthetic */ HomeActivity activity;
    public final /* synthetic */ Boolean value;

    public /* synthetic */ HomeActivityLambda0(HomeActivity activity, Boolean bool) {
        this.activity = activity;
        this.value = bool;
    }

    public final void run() {
        HomeActivity.$r8$lambda$S_LqdCFEx0eFNFrfZEcBk5qyZ_Y(this.activity, this.value);
    }
}
