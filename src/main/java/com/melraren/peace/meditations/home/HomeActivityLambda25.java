/*
 * Click listener that forwards its captured HomeActivity and the clicked View to a static
 * HomeActivity method on each click.
 */
package com.melraren.peace.meditations.home;

import android.view.View;

public final /* synthetic */ class HomeActivityLambda25 implements View.OnClickListener {
    public final /* synthetic */ HomeActivity activity;

    public /* synthetic */ HomeActivityLambda25(HomeActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        HomeActivity.$r8$lambda$1XQbhD8qZY_RFlDmmBGHIrks5DA(this.activity, view);
    }
}
