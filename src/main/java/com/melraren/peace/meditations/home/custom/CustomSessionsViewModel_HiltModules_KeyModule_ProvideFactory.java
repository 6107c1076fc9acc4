/*
 * Supplies the key-set entry for CustomSessionsViewModel; get() and the static provide() both
 * delegate to KeyModule.provide(), which returns true.
 */
package com.melraren.peace.meditations.home.custom;

import dagger.internal.Factory;

public final class CustomSessionsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CustomSessionsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CustomSessionsViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class defers creating the single shared factory until create() first touches it.
   */
  private static final class InstanceHolder {
    static final CustomSessionsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CustomSessionsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
