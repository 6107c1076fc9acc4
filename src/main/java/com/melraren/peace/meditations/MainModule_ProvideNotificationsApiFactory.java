/*
 * Supplies NotificationsApi by forwarding to MainModule.provideNotificationsApi; the factory
 * stores only the module, and its static helper calls the module and throws NullPointerException
 * if that call returns null.
 */
package com.melraren.peace.meditations;

import com.melraren.peace.meditations.api.notifications.NotificationsApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Nothing is kept between get() calls, so each call reaches the module.
 */
public final class MainModule_ProvideNotificationsApiFactory implements Factory<NotificationsApi> {
  private final MainModule module;

  private MainModule_ProvideNotificationsApiFactory(MainModule module) {
    this.module = module;
  }

  @Override
  public NotificationsApi get() {
    return provideNotificationsApi(module);
  }

  public static MainModule_ProvideNotificationsApiFactory create(MainModule module) {
    return new MainModule_ProvideNotificationsApiFactory(module);
  }

  public static NotificationsApi provideNotificationsApi(MainModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideNotificationsApi());
  }
}
