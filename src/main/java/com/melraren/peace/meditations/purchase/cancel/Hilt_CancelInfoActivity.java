/*
 * Base for CancelInfoActivity that performs Hilt field injection. The constructor registers a
 * context-available listener. When the context arrives, inject() casts this activity's component
 * to CancelInfoActivity_GeneratedInjector and injects this activity through it. The injected flag
 * turns repeated inject() calls into no-ops.
 */
package com.melraren.peace.meditations.purchase.cancel;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.melraren.peace.meditations.base.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

abstract class Hilt_CancelInfoActivity extends BaseActivity {
  private boolean injected = false;

  Hilt_CancelInfoActivity() {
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
      injected = true;
      ((CancelInfoActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectCancelInfoActivity(UnsafeCasts.<CancelInfoActivity>unsafeCast(this));
    }
  }
}
