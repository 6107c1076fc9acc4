/*
 * Declares one method that injects dependencies into a StreakDialogFragment.
 */
package com.melraren.peace.meditations.home.dialog.streak;

public interface StreakDialogFragment_GeneratedInjector {
  void injectStreakDialogFragment(StreakDialogFragment streakDialogFragment);
}
