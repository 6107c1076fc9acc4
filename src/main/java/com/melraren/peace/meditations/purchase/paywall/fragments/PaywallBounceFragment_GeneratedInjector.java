/*
 * Declares one method that sets dependencies on a given PaywallBounceFragment.
 */
package com.melraren.peace.meditations.purchase.paywall.fragments;

public interface PaywallBounceFragment_GeneratedInjector {
  void injectPaywallBounceFragment(PaywallBounceFragment paywallBounceFragment);
}
