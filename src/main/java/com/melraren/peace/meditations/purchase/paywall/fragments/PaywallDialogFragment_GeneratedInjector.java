/*
 * Declares one method that sets dependencies on a given PaywallDialogFragment.
 */
package com.melraren.peace.meditations.purchase.paywall.fragments;

public interface PaywallDialogFragment_GeneratedInjector {
  void injectPaywallDialogFragment(PaywallDialogFragment paywallDialogFragment);
}
