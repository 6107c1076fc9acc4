/*
 * Observer that casts each emitted value to DatabaseResponse and hands it, with the captured
 * HomeActivity, to a static HomeActivity method. Values of another type throw ClassCastException.
 */
package com.melraren.peace.meditations.home;

import androidx.lifecycle.Observer;

import com.melraren.peace.meditations.database.asset.data.DatabaseResponse;

public final /* synthetic */ class HomeActivityLambda4 implements Observer {
    public final /* synthetic */ HomeActivity activity;

    public /* synthetic */ HomeActivityLambda4(HomeActivity activity) {
        this.activity = activity;
    }

    public final void onChanged(Object obj) {
        HomeActivity.$r8$lambda$x5SxsL64hASeAftamz5sq7Zvt68(this.activity, (DatabaseResponse) obj);
    }
}
