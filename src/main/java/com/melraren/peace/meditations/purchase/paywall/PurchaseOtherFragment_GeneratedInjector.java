/*
 * Declares one method that injects into a given PurchaseOtherFragment.
 */
package com.melraren.peace.meditations.purchase.paywall;

public interface PurchaseOtherFragment_GeneratedInjector {
  void injectPurchaseOtherFragment(PurchaseOtherFragment purchaseOtherFragment);
}
