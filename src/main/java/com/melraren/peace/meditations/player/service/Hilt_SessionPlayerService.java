/*
 * Gives SessionPlayerService Hilt field injection from a service component created lazily, once
 * per instance.
 */
package com.melraren.peace.meditations.player.service;

import android.app.Service;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Injects SessionPlayerService's fields from the service component in onCreate, before the
 * subclass body runs.
 */
public abstract class Hilt_SessionPlayerService extends Service implements GeneratedComponentManagerHolder {
  /**
   * Volatile so the unlocked null check in componentManager() sees a fully built manager.
   */
  private volatile ServiceComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  Hilt_SessionPlayerService() {
    super();
  }

  @CallSuper
  @Override
  public void onCreate() {
    // Injecting before super.onCreate() means a subclass onCreate that calls super first already
    // has its injected fields set.
    inject();
    super.onCreate();
  }

  @Override
  public final ServiceComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected ServiceComponentManager createComponentManager() {
    return new ServiceComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  protected void inject() {
    // The flag keeps the injector from running twice if inject() is called again.
    if (!injected) {
      injected = true;
      ((SessionPlayerService_GeneratedInjector) this.generatedComponent()).injectSessionPlayerService(UnsafeCasts.<SessionPlayerService>unsafeCast(this));
    }
  }
}
