/*
 * Declares one method that injects dependencies into a PurchaseListFragment.
 */
package com.melraren.peace.meditations.purchase.fragments.individual;

public interface PurchaseListFragment_GeneratedInjector {
  void injectPurchaseListFragment(PurchaseListFragment purchaseListFragment);
}
