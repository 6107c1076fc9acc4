/*
 * Runnable storing one HomeActivity. Each run passes that activity to a static HomeActivity method
 * and takes no other input.
 */
package com.melraren.peace.meditations.home;

public final /* synthetic */ class HomeActivityLambda38 implements Runnable {
    public final /* synthetic */ HomeActivity activity;

    public /* synthetic */ HomeActivityLambda38(HomeActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        HomeActivity.$r8$lambda$Q_9oJcjBEo2xBXR6aWI08gwZzPk(this.activity);
    }
}
