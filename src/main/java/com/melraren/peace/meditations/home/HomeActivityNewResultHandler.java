/*
 * Relays an activity result to the static HomeActivity.handleNewResult by casting the untyped
 * callback argument to ActivityResult, and it keeps no activity reference of its own.
 */
package com.melraren.peace.meditations.home;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class HomeActivityNewResultHandler implements ActivityResultCallback {

    public HomeActivityNewResultHandler() {
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object obj) {
        HomeActivity.handleNewResult((ActivityResult) obj);
    }
}
