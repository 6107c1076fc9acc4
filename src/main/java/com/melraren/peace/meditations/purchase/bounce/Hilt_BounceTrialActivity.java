/*
 * Adds member injection to BounceTrialActivity on top of BaseActivity: the constructor registers a
 * listener that calls inject() once a context is available, and inject() casts the activity to
 * reach its component and passes the activity to that component's injector.
 */
package com.melraren.peace.meditations.purchase.bounce;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.melraren.peace.meditations.base.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

abstract class Hilt_BounceTrialActivity extends BaseActivity {
  private boolean injected = false;

  Hilt_BounceTrialActivity() {
    super();
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  protected void inject() {
    // Setting the flag first makes later calls no-ops, so injection runs at most once per
    // activity.
    if (!injected) {
      injected = true;
      ((BounceTrialActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectBounceTrialActivity(UnsafeCasts.<BounceTrialActivity>unsafeCast(this));
    }
  }
}
