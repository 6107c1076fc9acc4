/*
 * Activity-result callback bound to one HomeActivity that casts each delivered result to
 * ActivityResult before forwarding it to a static HomeActivity method.
 */
package com.melraren.peace.meditations.home;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final /* synthetic */ class HomeActivityLambda5 implements ActivityResultCallback {
    public final /* synthetic */ HomeActivity activity;

    public /* synthetic */ HomeActivityLambda5(HomeActivity activity) {
        this.activity = activity;
    }

    /**
     * The ActivityResult carries the finished activity's result code and an optional data Intent,
     * which may be null.
     */
    public final void onActivityResult(Object obj) {
        HomeActivity.$r8$lambda$dbt5d8rOWsMOCThfF_BQ3PSiH_A(this.activity, (ActivityResult) obj);
    }
}
