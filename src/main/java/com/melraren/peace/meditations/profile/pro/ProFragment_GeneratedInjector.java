/*
 * Hilt component interface that injects a ProFragment's dependencies in one call.
 */
package com.melraren.peace.meditations.profile.pro;

public interface ProFragment_GeneratedInjector {
  void injectProFragment(ProFragment proFragment);
}
