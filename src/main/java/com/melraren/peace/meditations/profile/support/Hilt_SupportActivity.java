/*
 * Base for SupportActivity that injects its fields once the activity has a context. The
 * constructor registers a context-available listener, and that listener calls inject. inject gets
 * the activity's component and asks it to inject the SupportActivity.
 */
package com.melraren.peace.meditations.profile.support;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.melraren.peace.meditations.base.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

abstract class Hilt_SupportActivity extends BaseActivity {
  /**
   * Guards against injecting twice if inject is reached by more than one path.
   */
  private boolean injected = false;

  Hilt_SupportActivity() {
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
    if (!injected) {
      // The flag is set before the component call, so a re-entrant call during injection does
      // nothing.
      injected = true;
      ((SupportActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Hilt_SupportActivity>unsafeCast(this)).generatedComponent()).injectSupportActivity(UnsafeCasts.<SupportActivity>unsafeCast(this));
    }
  }
}
