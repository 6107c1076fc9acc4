/*
 * Base for the notification receiver that injects its fields from the application's component the
 * first time it receives a broadcast. Injection happens at most once per instance, including when
 * broadcasts arrive on several threads at once.
 */
package com.melraren.peace.meditations.api.reminder.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Injects NotificationBroadcastReceiver's fields from the application component on the first
 * onReceive.
 */
public abstract class Hilt_NotificationBroadcastReceiver extends BroadcastReceiver {
  private volatile boolean injected = false;

  private final Object injectedLock = new Object();

  @Override
  @CallSuper
  public void onReceive(Context context, Intent intent) {
    inject(context);
  }

  protected void inject(Context context) {
    // The volatile read skips the lock once injection is done.
    if (!injected) {
      synchronized (injectedLock) {
        // Checked again under the lock, so two concurrent receives inject only once.
        if (!injected) {
          ((NotificationBroadcastReceiver_GeneratedInjector) BroadcastReceiverComponentManager.generatedComponent(context)).injectNotificationBroadcastReceiver(UnsafeCasts.<NotificationBroadcastReceiver>unsafeCast(this));
          // Set only after injection finishes, so other threads never skip the lock while fields
          // are still unset.
          injected = true;
        }
      }
    }
  }
}
