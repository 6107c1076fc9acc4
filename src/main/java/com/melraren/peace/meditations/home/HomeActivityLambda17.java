/*
 * Stateless apart from its HomeActivity, this Runnable calls a static HomeActivity method with
 * that activity whenever it is run.
 */
package com.melraren.peace.meditations.home;

public final /* synthetic */ class HomeActivityLambda17 implements Runnable {
    public final /* synthetic */ HomeActivity activity;

    public /* synthetic */ HomeActivityLambda17(HomeActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        HomeActivity.$r8$lambda$LAAviOicdgBbrV1wU6VE7DaTekM(this.activity);
    }
}
