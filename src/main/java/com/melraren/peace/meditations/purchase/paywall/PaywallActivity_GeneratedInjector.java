/*
 * Declares the one hook a component uses to fill a PaywallActivity's fields.
 */
package com.melraren.peace.meditations.purchase.paywall;

public interface PaywallActivity_GeneratedInjector {
  void injectPaywallActivity(PaywallActivity paywallActivity);
}
