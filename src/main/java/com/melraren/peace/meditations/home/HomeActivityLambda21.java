/*
 * View click listener bound to one HomeActivity. Each click forwards the activity and the tapped
 * View to a static HomeActivity method.
 */
package com.melraren.peace.meditations.home;

import android.view.View;

public final /* synthetic */ class HomeActivityLambda21 implements View.OnClickListener {
    public final /* synthetic */ HomeActivity activity;

    public /* synthetic */ HomeActivityLambda21(HomeActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        HomeActivity.$r8$lambda$As_JZj_f4bfTucle05i1u6iZzhE(this.activity, view);
    }
}
