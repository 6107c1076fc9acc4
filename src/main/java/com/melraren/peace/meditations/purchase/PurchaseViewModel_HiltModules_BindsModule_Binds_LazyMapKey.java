/*
 * Holds the key name for the BindsModule map entry, which must equal PurchaseViewModel's qualified
 * name.
 */
package com.melraren.peace.meditations.purchase;

public final class PurchaseViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.melraren.peace.meditations.purchase.PurchaseViewModel";

  static PurchaseViewModel keepFieldType;
}
