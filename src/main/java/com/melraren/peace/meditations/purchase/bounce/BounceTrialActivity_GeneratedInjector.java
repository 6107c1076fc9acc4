/*
 * Lets the dependency graph fill a BounceTrialActivity's injected members in one call.
 */
package com.melraren.peace.meditations.purchase.bounce;

public interface BounceTrialActivity_GeneratedInjector {
  void injectBounceTrialActivity(BounceTrialActivity bounceTrialActivity);
}
