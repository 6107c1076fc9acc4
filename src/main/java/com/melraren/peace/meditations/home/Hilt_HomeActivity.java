/*
 * Injects HomeActivity's dependencies once the activity's context becomes available. The
 * constructor registers a listener that calls inject, and inject then asks the activity's
 * component for the HomeActivity injector.
 */
package com.melraren.peace.meditations.home;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.melraren.peace.meditations.base.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

abstract class Hilt_HomeActivity extends BaseActivity {

  /**
   * Guards against a second injection if inject is reached more than once.
   */
  private boolean injected = false;

  Hilt_HomeActivity() {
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
    if (injected) {
      return;
    }
    injected = true;
    ((HomeActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectHomeActivity((HomeActivity) UnsafeCasts.unsafeCast(this));
  }
}
