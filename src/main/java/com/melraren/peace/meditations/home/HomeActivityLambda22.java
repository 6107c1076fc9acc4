/*
 * Observer of Boolean values that passes each one, together with the captured HomeActivity, to a
 * static HomeActivity method. A non-Boolean value throws ClassCastException.
 */
package com.melraren.peace.meditations.home;

import androidx.lifecycle.Observer;

public final /* synthetic */ class HomeActivityLambda22 implements Observer {
    public final /* synthetic */ HomeActivity activity;

    public /* synthetic */ HomeActivityLambda22(HomeActivity activity) {
        this.activity = activity;
    }

    public final void onChanged(Object obj) {
        HomeActivity.$r8$lambda$1WASbTtZhwSAiOgT_t_qN48Y3Kc(this.activity, (Boolean) obj);
    }
}
