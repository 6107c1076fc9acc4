/*
 * Declares the single method through which a FreeTrialFragment receives its injected members.
 */
package com.melraren.peace.meditations.purchase.paywall;

public interface FreeTrialFragment_GeneratedInjector {
  void injectFreeTrialFragment(FreeTrialFragment freeTrialFragment);
}
