/*
 * Declares the hook that Hilt_CancelFeedbackActivity calls to inject fields into
 * CancelFeedbackActivity.
 */
package com.melraren.peace.meditations.purchase.cancel;

public interface CancelFeedbackActivity_GeneratedInjector {
  void injectCancelFeedbackActivity(CancelFeedbackActivity cancelFeedbackActivity);
}
