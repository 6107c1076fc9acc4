/*
 * Runnable that holds a HomeActivity reference and passes it to a static HomeActivity method every
 * time it is run.
 */
package com.melraren.peace.meditations.home;

public final /* synthetic */ class HomeActivityLambda34 implements Runnable {
    public final /* synthetic */ HomeActivity activity;

    public /* synthetic */ HomeActivityLambda34(HomeActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        HomeActivity.$r8$lambda$gllUwcB3Jei8yKNwIlk_5WWXEDQ(this.activity);
    }
}
