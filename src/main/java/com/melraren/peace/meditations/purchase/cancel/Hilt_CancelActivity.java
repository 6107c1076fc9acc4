/*
 * Injects the activity from a context-available listener added in the constructor, so the listener
 * is in place before creation dispatches context availability.
 */
package com.melraren.peace.meditations.purchase.cancel;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.melraren.peace.meditations.base.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Injects CancelActivity's fields once the context becomes available during super.onCreate.
 */
abstract class Hilt_CancelActivity extends BaseActivity {
  private boolean injected = false;

  Hilt_CancelActivity() {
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
    // The flag keeps injection to one run whether it is reached through the listener or the
    // overridden base method; this class does not itself declare GeneratedComponentManagerHolder,
    // so the cast relies on a class in its hierarchy providing it.
    if (!injected) {
      injected = true;
      ((CancelActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectCancelActivity(UnsafeCasts.<CancelActivity>unsafeCast(this));
    }
  }
}
