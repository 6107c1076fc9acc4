/*
 * Supplies a Boolean by delegating to the key module's provide method, handing out one shared
 * factory instance.
 */
package com.melraren.peace.meditations.purchase.cancel;

import dagger.internal.Factory;

public final class CancelViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // The primitive result is autoboxed to Boolean.
    return provide();
  }

  public static CancelViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CancelViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class is initialized only on its first use by create.
   */
  private static final class InstanceHolder {
    private static final CancelViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CancelViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
