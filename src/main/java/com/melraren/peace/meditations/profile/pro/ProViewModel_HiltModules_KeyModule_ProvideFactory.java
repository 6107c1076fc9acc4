/*
 * Dagger factory for KeyModule's boolean entry. It holds no state, so create hands out one shared
 * instance from InstanceHolder, and get only delegates to KeyModule.provide.
 */
package com.melraren.peace.meditations.profile.pro;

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

  /**
   * The JVM initializes this holder on the first create call, so the single instance is made once,
   * on demand.
   */
  private static final class InstanceHolder {
    static final ProViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ProViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
