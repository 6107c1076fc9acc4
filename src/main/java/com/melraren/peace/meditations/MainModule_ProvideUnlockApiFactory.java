/*
 * Exposes MainModule.provideUnlockApi as a Factory<UnlockApi>: create() captures the module, get()
 * forwards to the static helper, and that helper turns a null result into a NullPointerException.
 */
package com.melraren.peace.meditations;

import com.melraren.peace.meditations.api.unlock.UnlockApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MainModule_ProvideUnlockApiFactory implements Factory<UnlockApi> {
  private final MainModule module;

  private MainModule_ProvideUnlockApiFactory(MainModule module) {
    this.module = module;
  }

  /**
   * Nothing is cached, so each call invokes the module.
   */
  @Override
  public UnlockApi get() {
    return provideUnlockApi(module);
  }

  public static MainModule_ProvideUnlockApiFactory create(MainModule module) {
    return new MainModule_ProvideUnlockApiFactory(module);
  }

  public static UnlockApi provideUnlockApi(MainModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideUnlockApi());
  }
}
