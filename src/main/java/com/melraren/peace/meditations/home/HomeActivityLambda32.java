/*
 * Runnable bound to a single HomeActivity. On each run it hands that activity to a static
 * HomeActivity method.
 */
package com.melraren.peace.meditations.home;

public final /* synthetic */ class HomeActivityLambda32 implements Runnable {
    public final /* synthetic */ HomeActivity activity;

    public /* synthetic */ HomeActivityLambda32(HomeActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        HomeActivity.$r8$lambda$Urvg0MBTCabflcfoTca4V_SMh4g(this.activity);
    }
}
