/*
 * Hooks Hilt field injection into the paywall activity. The constructor registers a listener that
 * calls inject once the activity's context is available. inject then casts the activity's
 * component to PaywallActivity_GeneratedInjector and has it fill in the PaywallActivity's fields.
 */
package com.melraren.peace.meditations.purchase.paywall;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.melraren.peace.meditations.base.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

abstract class Hilt_PaywallActivity extends BaseActivity {
  private boolean injected = false;

  Hilt_PaywallActivity() {
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(
      new OnContextAvailableListener() {
        @Override
        public void onContextAvailable(Context context) {
          inject();
        }
      }
    );
  }

  @Override
  protected void inject() {
    // The injected flag turns any later call into a no-op, so the fields are filled only once.
    if (!injected) {
        injected = true;
        ((PaywallActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectPaywallActivity((PaywallActivity) UnsafeCasts.<Object>unsafeCast(this));
      }
  }
}
