/*
 * Declares one method that receives a PurchaseOtherFragment for member injection.
 */
package com.melraren.peace.meditations.purchase.paywall.other;

public interface PurchaseOtherFragment_GeneratedInjector {
  void injectPurchaseOtherFragment(PurchaseOtherFragment purchaseOtherFragment);
}
