/*
 * Holds, as a string, the fully qualified class name that keys the BindsModule map entry for
 * CancelFeedbackViewModel.
 */
package com.melraren.peace.meditations.purchase.cancel;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CancelFeedbackViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName =
      "com.melraren.peace.meditations.purchase.cancel.CancelFeedbackViewModel";

  static CancelFeedbackViewModel keepFieldType;
}
