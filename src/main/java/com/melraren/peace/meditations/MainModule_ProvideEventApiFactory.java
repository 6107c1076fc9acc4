/*
 * Provides EventApi through MainModule.provideEventApi; get() needs nothing beyond the stored
 * module and runs the module method anew on every call.
 */
package com.melraren.peace.meditations;

import com.melraren.peace.meditations.api.event.EventApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MainModule_ProvideEventApiFactory implements Factory<EventApi> {
  private final MainModule module;

  private MainModule_ProvideEventApiFactory(MainModule module) {
    this.module = module;
  }

  @Override
  public EventApi get() {
    return provideEventApi(module);
  }

  public static MainModule_ProvideEventApiFactory create(MainModule module) {
    return new MainModule_ProvideEventApiFactory(module);
  }

  /**
   * Usable without a factory instance; a null return throws NullPointerException.
   */
  public static EventApi provideEventApi(MainModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideEventApi());
  }
}
