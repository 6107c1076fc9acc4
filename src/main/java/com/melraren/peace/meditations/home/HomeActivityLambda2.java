/*
 * Runnable that stores a HomeActivity and, on run(), forwards it to a static HomeActivity method
 * without any other argument.
 */
package com.melraren.peace.meditations.home;

public final /* synthetic */ class HomeActivityLambda2 implements Runnable {
    public final /* synthetic */ HomeActivity activity;

    public /* synthetic */ HomeActivityLambda2(HomeActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        HomeActivity.$r8$lambda$MXd96JlG81PgmtadIeJ37R15KSc(this.activity);
    }
}
