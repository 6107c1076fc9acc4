/*
 * Declares the method a component implements to fill a PackSessionsFragment.
 */
package com.melraren.peace.meditations.sessions;

public interface PackSessionsFragment_GeneratedInjector {
  void injectPackSessionsFragment(PackSessionsFragment packSessionsFragment);
}
