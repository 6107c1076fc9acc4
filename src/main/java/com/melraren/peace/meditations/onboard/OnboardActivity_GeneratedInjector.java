/*
 * Lets a component inject an OnboardActivity instance through one call.
 */
package com.melraren.peace.meditations.onboard;

public interface OnboardActivity_GeneratedInjector {
  void injectOnboardActivity(OnboardActivity onboardActivity);
}
