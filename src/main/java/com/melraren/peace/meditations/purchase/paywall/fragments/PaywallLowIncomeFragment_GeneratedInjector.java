/*
 * Lets Hilt's fragment component inject the annotated members of a PaywallLowIncomeFragment
 * instance.
 */
package com.melraren.peace.meditations.purchase.paywall.fragments;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = PaywallLowIncomeFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface PaywallLowIncomeFragment_GeneratedInjector {
  /**
   * Takes the fragment to fill in place, setting its injected fields from bindings reachable in
   * the fragment component.
   */
  void injectPaywallLowIncomeFragment(PaywallLowIncomeFragment paywallLowIncomeFragment);
}
