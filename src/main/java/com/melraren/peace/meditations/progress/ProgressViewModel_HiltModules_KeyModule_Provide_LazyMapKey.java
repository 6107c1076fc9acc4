/*
 * Holds the class-name string that serves as the lazy map key for the key-set marker binding.
 */
package com.melraren.peace.meditations.progress;

@SuppressWarnings({"unchecked","rawtypes"})
public final class ProgressViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static ProgressViewModel keepFieldType;

  public static String lazyClassKeyName = "com.melraren.peace.meditations.progress.ProgressViewModel";
}
