/*
 * Supplies the KeyModule key-set flag to Dagger. get() and the static provide() both delegate to
 * KeyModule.provide(), which always returns true. create() returns one shared instance.
 */
package com.melraren.peace.meditations.purchase.cancel;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CancelFeedbackViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CancelFeedbackViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CancelFeedbackViewModel_HiltModules.KeyModule.provide();
  }

  // The holder defers creating the shared instance until create() is first called, relying on
  // class initialization for thread safety.
  private static final class InstanceHolder {
    static final CancelFeedbackViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CancelFeedbackViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
