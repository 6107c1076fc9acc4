/*
 * Declares one method that injects dependencies into a PurchaseStatusFragment.
 */
package com.melraren.peace.meditations.purchase.fragments;

public interface PurchaseStatusFragment_GeneratedInjector {
  void injectPurchaseStatusFragment(PurchaseStatusFragment purchaseStatusFragment);
}
