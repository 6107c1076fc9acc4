/*
 * Holds, as a string, the class-name key of BindsModule's OnboardViewModel map binding.
 */
package com.melraren.peace.meditations.onboard;

public final class OnboardViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static OnboardViewModel keepFieldType;

  public static String lazyClassKeyName = "com.melraren.peace.meditations.onboard.OnboardViewModel";
}
