/*
 * Relays an activity result to HomeActivity.handleFirstResult, together with the activity captured
 * at construction, so that the static handler knows which instance to act on.
 */
package com.melraren.peace.meditations.home;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class HomeActivityResultHandler implements ActivityResultCallback {

    public final HomeActivity activity;

    public HomeActivityResultHandler(HomeActivity activity) {
        this.activity = activity;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object obj) {
        HomeActivity.handleFirstResult(this.activity, (ActivityResult) obj);
    }
}
