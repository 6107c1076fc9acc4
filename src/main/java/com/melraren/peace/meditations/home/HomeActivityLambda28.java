/*
 * Observer that casts every emitted value to Boolean and hands it, with the captured HomeActivity,
 * to a static HomeActivity method. Null is passed as is.
 */
package com.melraren.peace.meditations.home;

import androidx.lifecycle.Observer;

public final /* synthetic */ class HomeActivityLambda28 implements Observer {
    public final /* synthetic */ HomeActivity activity;

    public /* synthetic */ HomeActivityLambda28(HomeActivity activity) {
        this.activity = activity;
    }

    public final void onChanged(Object obj) {
        HomeActivity.$r8$lambda$oGC6SKIZ9o3WdqPbeFA07WJiNuc(this.activity, (Boolean) obj);
    }
}
