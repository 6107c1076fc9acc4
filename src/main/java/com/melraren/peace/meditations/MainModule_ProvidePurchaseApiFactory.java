/*
 * Provides PurchaseApi via MainModule.providePurchaseApi with no other inputs; get() delegates to
 * the static helper, which invokes the module and throws NullPointerException on a null result.
 */
package com.melraren.peace.meditations;

import com.melraren.peace.meditations.api.purchase.PurchaseApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MainModule_ProvidePurchaseApiFactory implements Factory<PurchaseApi> {
  private final MainModule module;

  private MainModule_ProvidePurchaseApiFactory(MainModule module) {
    this.module = module;
  }

  /**
   * Calls the module afresh each time; no instance is cached here.
   */
  @Override
  public PurchaseApi get() {
    return providePurchaseApi(module);
  }

  public static MainModule_ProvidePurchaseApiFactory create(MainModule module) {
    return new MainModule_ProvidePurchaseApiFactory(module);
  }

  public static PurchaseApi providePurchaseApi(MainModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providePurchaseApi());
  }
}
