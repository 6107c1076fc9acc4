/*
 * Runnable that holds one HomeActivity and, when run, passes it to a static HomeActivity method;
 * it carries no other state.
 */
package com.melraren.peace.meditations.home;

public final /* synthetic */ class HomeActivityLambda1 implements Runnable {
    public final /* synthetic */ HomeActivity activity;

    public /* synthetic */ HomeActivityLambda1(HomeActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        HomeActivity.$r8$lambda$lPehyveE5S_P0F2VnTtVVCJx4uk(this.activity);
    }
}
