/*
 * Adapts MainModule.provideConfigApi to the Factory<ConfigApi> interface: create() captures the
 * module, get() calls the static helper, and that helper turns a null ConfigApi into a
 * NullPointerException.
 */
package com.melraren.peace.meditations;

import com.melraren.peace.meditations.api.config.ConfigApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MainModule_ProvideConfigApiFactory implements Factory<ConfigApi> {
  private final MainModule module;

  private MainModule_ProvideConfigApiFactory(MainModule module) {
    this.module = module;
  }

  @Override
  public ConfigApi get() {
    return provideConfigApi(module);
  }

  /**
   * The constructor is private, so this is the only way to build the factory.
   */
  public static MainModule_ProvideConfigApiFactory create(MainModule module) {
    return new MainModule_ProvideConfigApiFactory(module);
  }

  public static ConfigApi provideConfigApi(MainModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideConfigApi());
  }
}
