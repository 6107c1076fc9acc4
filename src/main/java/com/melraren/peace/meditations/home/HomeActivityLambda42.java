/*
 * Observer that casts each emitted value to SuggestionState and passes it, with the captured
 * HomeActivity, to a static HomeActivity method. Any other type throws ClassCastException.
 */
package com.melraren.peace.meditations.home;

import androidx.lifecycle.Observer;

import com.melraren.peace.meditations.home.state.SuggestionState;

public final /* synthetic */ class HomeActivityLambda42 implements Observer {
    public final /* synthetic */ HomeActivity activity;

    public /* synthetic */ HomeActivityLambda42(HomeActivity activity) {
        this.activity = activity;
    }

    public final void onChanged(Object obj) {
        HomeActivity.$r8$lambda$4IaKv8HYssAAAiZIxn1Pm2Y48h0(this.activity, (SuggestionState) obj);
    }
}
