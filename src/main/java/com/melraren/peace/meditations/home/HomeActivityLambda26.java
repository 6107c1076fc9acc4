/*
 * Runnable holding a HomeActivity reference. It invokes a static HomeActivity method with that
 * activity every time it runs.
 */
package com.melraren.peace.meditations.home;

public final /* synthetic */ class HomeActivityLambda26 implements Runnable {
    public final /* synthetic */ HomeActivity activity;

    public /* synthetic */ HomeActivityLambda26(HomeActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        HomeActivity.$r8$lambda$YLf8BSbOEEsS5EzzCIRHqUa56lA(this.activity);
    }
}
