/*
 * Declares one method that receives a FreeTrialFragment for member injection.
 */
package com.melraren.peace.meditations.purchase.paywall.other;

public interface FreeTrialFragment_GeneratedInjector {
  void injectFreeTrialFragment(FreeTrialFragment freeTrialFragment);
}
