package com.melraren.peace.meditations.profile.pro;

/**
 * Holds the class name used as the lazy map key for the view-model binding.
 */
public final class ProViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * A static variable that holds the key value.
   */
  public static String lazyClassKeyName = "com.melraren.peace.meditations.profile.pro.ProViewModel";

  /**
   * A field that just used to keep the import of ProViewModel in javac.
   */
  static ProViewModel keepFieldType;
}
