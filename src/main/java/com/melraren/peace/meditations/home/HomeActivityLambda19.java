/*
 * Observer that casts each emitted value to Boolean and forwards it, with the captured
 * HomeActivity, to a static HomeActivity method. Null values pass through uncast.
 */
package com.melraren.peace.meditations.home;

import androidx.lifecycle.Observer;

public final /* synthetic */ class HomeActivityLambda19 implements Observer {
    public final /* synthetic */ HomeActivity activity;

    public /* synthetic */ HomeActivityLambda19(HomeActivity activity) {
        this.activity = activity;
    }

    public final void onChanged(Object obj) {
        HomeActivity.$r8$lambda$Vba40yQm6_N6wMsS0CphldBap4Y(this.activity, (Boolean) obj);
    }
}
