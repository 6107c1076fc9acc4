/*
 * Runnable keeping one HomeActivity. Running it calls a static HomeActivity method with that
 * activity as the only argument.
 */
package com.melraren.peace.meditations.home;

public final /* synthetic */ class HomeActivityLambda33 implements Runnable {
    public final /* synthetic */ HomeActivity activity;

    public /* synthetic */ HomeActivityLambda33(HomeActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        HomeActivity._lambda$onHomeEvent$20(this.activity);
    }
}
