/*
 * Supplies KeyModule's true flag as a Factory; create always returns one shared instance, built
 * lazily when the holder class is first loaded on the first create call.
 */
package com.melraren.peace.meditations.menu.pro;

import dagger.internal.Factory;

public final class ProViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ProViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ProViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final ProViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ProViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
