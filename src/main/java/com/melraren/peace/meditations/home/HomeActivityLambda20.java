/*
 * Click listener that pairs the clicked View with its captured HomeActivity and passes both to a
 * static HomeActivity method.
 */
package com.melraren.peace.meditations.home;

import android.view.View;

public final /* synthetic */ class HomeActivityLambda20 implements View.OnClickListener {
    public final /* synthetic */ HomeActivity activity;

    public /* synthetic */ HomeActivityLambda20(HomeActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        HomeActivity.$r8$lambda$a2_Baw7JOJO0048IcCg7K9VbHRM(this.activity, view);
    }
}
