/*
 * Runnable that captures a HomeActivity and a Boolean, which may be null, and forwards both
 * unchanged to a static HomeActivity method when run.
 */
package com.melraren.peace.meditations.home;

public final /* synthetic */ class HomeActivityLambda11 implements Runnable {
    public final /* synthetic */ HomeActivity activity;
    public final /* synthetic */ Boolean value;

    public /* synthetic */ HomeActivityLambda11(HomeActivity activity, Boolean bool) {
        this.activity = activity;
        this.value = bool;
    }

    public final void run() {
        HomeActivity.$r8$lambda$5_DqDux5yr9DwUCDZvlUuJ5SZ8c(this.activity, this.value);
    }
}
