/*
 * Observer that receives StreakState values, casting each one before forwarding it with its
 * HomeActivity to a static HomeActivity method. A wrong type throws ClassCastException.
 */
package com.melraren.peace.meditations.home;

import androidx.lifecycle.Observer;

import com.melraren.peace.meditations.home.dialog.streak.StreakState;

public final /* synthetic */ class HomeActivityLambda40 implements Observer {
    public final /* synthetic */ HomeActivity activity;

    public /* synthetic */ HomeActivityLambda40(HomeActivity activity) {
        this.activity = activity;
    }

    public final void onChanged(Object obj) {
        HomeActivity.$r8$lambda$Aetd68d2JxmCkYXAk5PU0cpyeTY(this.activity, (StreakState) obj);
    }
}
