package com.melraren.peace.meditations.home.custom;

/**
 * Holds the lazy class key of this binding.
 */
public final class CustomSessionsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Never read; its declared type ties the key name string to the class.
   */
  static CustomSessionsViewModel keepFieldType;

  /**
   * The name of the key that can be used by generated code.
   */
  public static String lazyClassKeyName = "com.melraren.peace.meditations.home.custom.CustomSessionsViewModel";
}
