/*
 * Click listener holding one HomeActivity. It passes that activity and the clicked View to a
 * static HomeActivity method on every click.
 */
package com.melraren.peace.meditations.home;

import android.view.View;

public final /* synthetic */ class HomeActivityLambda15 implements View.OnClickListener {
    public final /* synthetic */ HomeActivity activity;

    public /* synthetic */ HomeActivityLambda15(HomeActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        HomeActivity.$r8$lambda$aTzh81LjMx6mSmcyP0AQXaIcEPM(this.activity, view);
    }
}
