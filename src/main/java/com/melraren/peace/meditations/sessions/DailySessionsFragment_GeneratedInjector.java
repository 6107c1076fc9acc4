/*
 * Declares the method a component implements to fill a DailySessionsFragment.
 */
package com.melraren.peace.meditations.sessions;

public interface DailySessionsFragment_GeneratedInjector {
  void injectDailySessionsFragment(DailySessionsFragment dailySessionsFragment);
}
