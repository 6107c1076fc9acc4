/*
 * Declares a Hilt entry point in the fragment component; its one method sets the dependencies of a
 * given PurchaseFragment.
 */
package com.melraren.peace.meditations.purchase.fragments;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface PurchaseFragment_GeneratedInjector {
  void injectPurchaseFragment(PurchaseFragment purchaseFragment);
}
