/*
 * Observer of Boolean values that forwards each one, together with the captured HomeActivity, to a
 * static HomeActivity method. Null values are passed along uncast.
 */
package com.melraren.peace.meditations.home;

import androidx.lifecycle.Observer;

public final /* synthetic */ class HomeActivityLambda41 implements Observer {
    public final /* synthetic */ HomeActivity activity;

    public /* synthetic */ HomeActivityLambda41(HomeActivity activity) {
        this.activity = activity;
    }

    public final void onChanged(Object obj) {
        HomeActivity.$r8$lambda$_dc4MdMdUglhgbe1_7yWG8khmsk(this.activity, (Boolean) obj);
    }
}
