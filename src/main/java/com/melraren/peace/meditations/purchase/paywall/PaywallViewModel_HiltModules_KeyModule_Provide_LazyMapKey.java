/*
 * Holds the class-name string used as the lazy map key for KeyModule's entry.
 */
package com.melraren.peace.meditations.purchase.paywall;

public final class PaywallViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.melraren.peace.meditations.purchase.paywall.PaywallViewModel";

  static PaywallViewModel keepFieldType;
}
