/*
 * Lets Hilt's fragment component inject the annotated members of a PaywallUpfrontFragment
 * instance.
 */
package com.melraren.peace.meditations.purchase.paywall.fragments;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Links this entry point to PaywallUpfrontFragment, so Hilt handles it as part of that class.
 */
@OriginatingElement(
    topLevelClass = PaywallUpfrontFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface PaywallUpfrontFragment_GeneratedInjector {
  void injectPaywallUpfrontFragment(PaywallUpfrontFragment paywallUpfrontFragment);
}
