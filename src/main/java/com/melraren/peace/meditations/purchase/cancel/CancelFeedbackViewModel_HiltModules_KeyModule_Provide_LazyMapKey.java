/*
 * Holds, as a string, the fully qualified class name that keys the KeyModule key-set entry for
 * CancelFeedbackViewModel.
 */
package com.melraren.peace.meditations.purchase.cancel;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CancelFeedbackViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName =
      "com.melraren.peace.meditations.purchase.cancel.CancelFeedbackViewModel";

  static CancelFeedbackViewModel keepFieldType;
}
