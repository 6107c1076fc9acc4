/*
 * Supplies the fully qualified view model class name as the string key for the BindsModule map
 * entry.
 */
package com.melraren.peace.meditations.purchase.bounce;

public final class BounceTrialViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.melraren.peace.meditations.purchase.bounce.BounceTrialViewModel";

  @SuppressWarnings("unused")
  static BounceTrialViewModel keepFieldType;
}
