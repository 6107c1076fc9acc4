/*
 * Observer that casts each emitted value to StreakState before passing it, with the captured
 * HomeActivity, to a static HomeActivity method. A value of any other type throws
 * ClassCastException.
 */
package com.melraren.peace.meditations.home;

import androidx.lifecycle.Observer;

import com.melraren.peace.meditations.home.dialog.streak.StreakState;

public final /* synthetic */ class HomeActivityLambda13 implements Observer {
    public final /* synthetic */ HomeActivity activity;

    public /* synthetic */ HomeActivityLambda13(HomeActivity activity) {
        this.activity = activity;
    }

    public final void onChanged(Object obj) {
        HomeActivity.$r8$lambda$cXgupzT6eWXcrw7j7JDpeqNcBi4(this.activity, (StreakState) obj);
    }
}
