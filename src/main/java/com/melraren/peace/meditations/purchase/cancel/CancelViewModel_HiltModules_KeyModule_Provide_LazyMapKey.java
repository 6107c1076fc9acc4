/*
 * Names CancelViewModel's lazy class key as a string, beside a static field of that type.
 */
package com.melraren.peace.meditations.purchase.cancel;

public final class CancelViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.melraren.peace.meditations.purchase.cancel.CancelViewModel";

  static CancelViewModel keepFieldType;
}
