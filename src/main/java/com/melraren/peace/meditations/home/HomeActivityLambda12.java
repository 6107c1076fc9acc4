/*
 * Click listener bound to one HomeActivity. Each click forwards that activity and the clicked View
 * to a static HomeActivity method.
 */
package com.melraren.peace.meditations.home;

import android.view.View;

public final /* synthetic */ class HomeActivityLambda12 implements View.OnClickListener {
    public final /* synthetic */ HomeActivity activity;

    public /* synthetic */ HomeActivityLambda12(HomeActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        HomeActivity.$r8$lambda$sWOubl53CuOKqZGOuQ6L2oOZov4(this.activity, view);
    }
}
