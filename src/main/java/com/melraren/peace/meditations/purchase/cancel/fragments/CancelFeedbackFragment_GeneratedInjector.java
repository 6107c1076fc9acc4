/*
 * Declares the hook through which the feedback fragment receives its injected members.
 */
package com.melraren.peace.meditations.purchase.cancel.fragments;

public interface CancelFeedbackFragment_GeneratedInjector {
  void injectCancelFeedbackFragment(CancelFeedbackFragment cancelFeedbackFragment);
}
