/*
 * Declares the hook that Hilt_CancelInfoActivity calls to inject fields into CancelInfoActivity.
 */
package com.melraren.peace.meditations.purchase.cancel;

public interface CancelInfoActivity_GeneratedInjector {
  void injectCancelInfoActivity(CancelInfoActivity cancelInfoActivity);
}
