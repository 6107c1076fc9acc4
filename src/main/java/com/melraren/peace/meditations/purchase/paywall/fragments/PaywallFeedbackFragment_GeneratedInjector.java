/*
 * Declares one method that sets dependencies on a given PaywallFeedbackFragment.
 */
package com.melraren.peace.meditations.purchase.paywall.fragments;

public interface PaywallFeedbackFragment_GeneratedInjector {
  void injectPaywallFeedbackFragment(PaywallFeedbackFragment paywallFeedbackFragment);
}
