/*
 * Exposes MainModule.provideLocaleApi as a Factory<LocaleApi>; create() is the only entry point
 * because the constructor is private, and get() calls the module through the static helper on
 * every request.
 */
package com.melraren.peace.meditations;

import com.melraren.peace.meditations.api.locale.LocaleApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MainModule_ProvideLocaleApiFactory implements Factory<LocaleApi> {
  private final MainModule module;

  private MainModule_ProvideLocaleApiFactory(MainModule module) {
    this.module = module;
  }

  @Override
  public LocaleApi get() {
    return provideLocaleApi(module);
  }

  public static MainModule_ProvideLocaleApiFactory create(MainModule module) {
    return new MainModule_ProvideLocaleApiFactory(module);
  }

  public static LocaleApi provideLocaleApi(MainModule instance) {
    // A null result throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideLocaleApi());
  }
}
