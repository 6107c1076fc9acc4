/*
 * Holds the SupportViewModel class name used as the lazy class key for KeyModule's provide entry.
 */
package com.melraren.peace.meditations.profile.support;

public final class SupportViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.melraren.peace.meditations.profile.support.SupportViewModel";

  static SupportViewModel keepFieldType;
}
