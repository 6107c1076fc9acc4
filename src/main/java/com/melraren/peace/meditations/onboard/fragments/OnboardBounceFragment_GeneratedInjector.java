/*
 * Lets a component inject an OnboardBounceFragment instance through one call.
 */
package com.melraren.peace.meditations.onboard.fragments;

public interface OnboardBounceFragment_GeneratedInjector {
  void injectOnboardBounceFragment(OnboardBounceFragment onboardBounceFragment);
}
