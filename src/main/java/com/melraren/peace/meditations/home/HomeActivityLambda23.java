/*
 * Click listener keeping one HomeActivity. Every click hands that activity and the clicked View to
 * a static HomeActivity method.
 */
package com.melraren.peace.meditations.home;

import android.view.View;

public final /* synthetic */ class HomeActivityLambda23 implements View.OnClickListener {
    public final /* synthetic */ HomeActivity activity;

    public /* synthetic */ HomeActivityLambda23(HomeActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        HomeActivity.$r8$lambda$PpJv7A6kjhNfmGGHgYHmDErU_Ug(this.activity, view);
    }
}
