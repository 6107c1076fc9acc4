/*
 * Observer that casts each emitted value to StreakState and forwards it with its HomeActivity to a
 * static HomeActivity method. Any other type throws ClassCastException.
 */
package com.melraren.peace.meditations.home;

import androidx.lifecycle.Observer;

import com.melraren.peace.meditations.home.dialog.streak.StreakState;

public final /* synthetic */ class HomeActivityLambda31 implements Observer {
    public final /* synthetic */ HomeActivity activity;

    public /* synthetic */ HomeActivityLambda31(HomeActivity activity) {
        this.activity = activity;
    }

    public final void onChanged(Object obj) {
        HomeActivity.$r8$lambda$OCqkewTF2If1VBSHLpcK2_wc8E4(this.activity, (StreakState) obj);
    }
}
