/*
 * Adapts MainModule.providePreferenceApi to Factory<PreferenceApi>; create() captures the module,
 * and every get() runs the static helper, which calls the module and rejects null with
 * NullPointerException.
 */
package com.melraren.peace.meditations;

import com.melraren.peace.meditations.api.pref.PreferenceApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MainModule_ProvidePreferenceApiFactory implements Factory<PreferenceApi> {
  private final MainModule module;

  private MainModule_ProvidePreferenceApiFactory(MainModule module) {
    this.module = module;
  }

  @Override
  public PreferenceApi get() {
    return providePreferenceApi(module);
  }

  public static MainModule_ProvidePreferenceApiFactory create(MainModule module) {
    return new MainModule_ProvidePreferenceApiFactory(module);
  }

  /**
   * Static so it can be called with any MainModule directly.
   */
  public static PreferenceApi providePreferenceApi(MainModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providePreferenceApi());
  }
}
