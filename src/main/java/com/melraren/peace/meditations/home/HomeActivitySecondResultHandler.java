/*
 * Relays an activity result to HomeActivity.handleSecondResult along with the activity stored at
 * construction; the untyped argument is cast to ActivityResult, so any other type throws
 * ClassCastException.
 */
package com.melraren.peace.meditations.home;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class HomeActivitySecondResultHandler implements ActivityResultCallback {

    public final HomeActivity activity;

    public HomeActivitySecondResultHandler(HomeActivity activity) {
        this.activity = activity;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object obj) {
        HomeActivity.handleSecondResult(this.activity, (ActivityResult) obj);
    }
}
