/*
 * Observer that casts each emitted value to Boolean and forwards it, alongside the captured
 * HomeActivity, to a static HomeActivity method. Null passes through unchanged.
 */
package com.melraren.peace.meditations.home;

import androidx.lifecycle.Observer;

public final /* synthetic */ class HomeActivityLambda37 implements Observer {
    public final /* synthetic */ HomeActivity activity;

    public /* synthetic */ HomeActivityLambda37(HomeActivity activity) {
        this.activity = activity;
    }

    public final void onChanged(Object obj) {
        HomeActivity.$r8$lambda$V287z_nWTwYp0K4_j09by9rAJWA(this.activity, (Boolean) obj);
    }
}
