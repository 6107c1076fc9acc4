/*
 * Lets a component inject an OnboardPaywallFragment instance through one call.
 */
package com.melraren.peace.meditations.onboard.fragments;

public interface OnboardPaywallFragment_GeneratedInjector {
  void injectOnboardPaywallFragment(OnboardPaywallFragment onboardPaywallFragment);
}
