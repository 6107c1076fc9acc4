/*
 * Declares one method that injects dependencies into a given PurchaseIndividualFragment.
 */
package com.melraren.peace.meditations.purchase.fragments.individual;

public interface PurchaseIndividualFragment_GeneratedInjector {
  void injectPurchaseIndividualFragment(PurchaseIndividualFragment purchaseIndividualFragment);
}
