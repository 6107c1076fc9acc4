/*
 * Supplies AccountApi to Dagger: create() stores a MainModule, and every get() calls the static
 * provideAccountApi, which invokes the module's method and rejects null.
 */
package com.melraren.peace.meditations;

import com.melraren.peace.meditations.api.account.AccountApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MainModule_ProvideAccountApiFactory implements Factory<AccountApi> {
  private final MainModule module;

  private MainModule_ProvideAccountApiFactory(MainModule module) {
    this.module = module;
  }

  @Override
  public AccountApi get() {
    return provideAccountApi(module);
  }

  public static MainModule_ProvideAccountApiFactory create(MainModule module) {
    return new MainModule_ProvideAccountApiFactory(module);
  }

  public static AccountApi provideAccountApi(MainModule instance) {
    // A null from the module method throws NullPointerException here instead of being handed to an
    // injection site.
    return Preconditions.checkNotNullFromProvides(instance.provideAccountApi());
  }
}
