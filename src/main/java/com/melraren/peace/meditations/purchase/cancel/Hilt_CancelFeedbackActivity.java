/*
 * Base for CancelFeedbackActivity that performs Hilt field injection. The constructor registers a
 * context-available listener. When the context becomes available, inject() casts this activity's
 * component to CancelFeedbackActivity_GeneratedInjector and injects this activity through it. The
 * injected flag makes any later inject() call do nothing.
 */
package com.melraren.peace.meditations.purchase.cancel;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.melraren.peace.meditations.base.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

abstract class Hilt_CancelFeedbackActivity extends BaseActivity {
  private boolean injected = false;

  Hilt_CancelFeedbackActivity() {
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
      ((CancelFeedbackActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectCancelFeedbackActivity(UnsafeCasts.<CancelFeedbackActivity>unsafeCast(this));
    }
  }
}
