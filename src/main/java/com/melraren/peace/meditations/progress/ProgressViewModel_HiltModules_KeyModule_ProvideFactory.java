/*
 * Exposes the key-set marker from KeyModule as a Dagger Factory, sharing one instance across every
 * caller.
 */
package com.melraren.peace.meditations.progress;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ProgressViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // The primitive result is boxed to Boolean to satisfy Factory<Boolean>.
    return provide();
  }

  public static ProgressViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ProgressViewModel_HiltModules.KeyModule.provide();
  }

  // The holder class loads only on first use, so the single instance is created lazily without
  // locking.
  private static final class InstanceHolder {
    static final ProgressViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ProgressViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
