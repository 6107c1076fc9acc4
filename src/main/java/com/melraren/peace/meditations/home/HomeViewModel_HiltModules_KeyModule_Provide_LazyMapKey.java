/*
 * Holds HomeViewModel's class name as the lazy map key for the key-set entry.
 */
package com.melraren.peace.meditations.home;

public final class HomeViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  @SuppressWarnings("unused")
  static HomeViewModel keepFieldType = null;

  public static String lazyClassKeyName = "com.melraren.peace.meditations.home.HomeViewModel";
}
