/*
 * Exposes KeyModule.provide() as a Factory<Boolean>: get() boxes the constant true it returns.
 */
package com.melraren.peace.meditations.purchase.bounce;

import dagger.internal.Factory;

public final class BounceTrialViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static BounceTrialViewModel_HiltModules_KeyModule_ProvideFactory create(
      ) {
    // Every call returns one shared instance, which the JVM builds on first access to
    // InstanceHolder.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return BounceTrialViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final BounceTrialViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BounceTrialViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
