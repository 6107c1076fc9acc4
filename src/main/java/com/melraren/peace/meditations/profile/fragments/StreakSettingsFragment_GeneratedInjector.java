/*
 * Declares the one method that fills a StreakSettingsFragment's injected fields.
 */
package com.melraren.peace.meditations.profile.fragments;

public interface StreakSettingsFragment_GeneratedInjector {
  void injectStreakSettingsFragment(StreakSettingsFragment streakSettingsFragment);
}
