package com.melraren.peace.meditations.profile.pro;

/**
 * Holds the class name that keys the boolean entry in the lazy key map.
 */
public final class ProViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * A static variable that holds the key value.
   */
  public static String lazyClassKeyName = "com.melraren.peace.meditations.profile.pro.ProViewModel";

  /**
   * A field that just used to keep the import of ProViewModel in javac.
   */
  static ProViewModel keepFieldType;
}
