/*
 * Activity-result callback that casts the delivered result to ActivityResult and forwards it, with
 * the captured HomeActivity, to a static HomeActivity method.
 */
package com.melraren.peace.meditations.home;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final /* synthetic */ class HomeActivityLambda3 implements ActivityResultCallback {
    public final /* synthetic */ HomeActivity activity;

    public /* synthetic */ HomeActivityLambda3(HomeActivity activity) {
        this.activity = activity;
    }

    /**
     * The ActivityResult holds the launched activity's result code and its optional data Intent.
     */
    public final void onActivityResult(Object obj) {
        HomeActivity.$r8$lambda$jq7AI3heQU774shTJyD7lkdbrXQ(this.activity, (ActivityResult) obj);
    }
}
