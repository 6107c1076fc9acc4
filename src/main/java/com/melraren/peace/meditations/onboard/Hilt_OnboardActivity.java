/*
 * Injects OnboardActivity's dependencies once its context becomes available. It casts itself to a
 * component holder and casts that component to OnboardActivity_GeneratedInjector to perform the
 * injection.
 */
package com.melraren.peace.meditations.onboard;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.melraren.peace.meditations.base.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

abstract class Hilt_OnboardActivity extends BaseActivity {
  /**
   * Guards inject() so that only the first call, from the listener or elsewhere, performs
   * injection.
   */
  private boolean injected = false;

  Hilt_OnboardActivity() {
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
      // Set before injecting, so a nested call to inject() during injection returns early.
      injected = true;
      ((OnboardActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectOnboardActivity(UnsafeCasts.<OnboardActivity>unsafeCast(this));
    }
  }
}
