/*
 * Declares the one method that injects a ResetFragment's members.
 */
package com.melraren.peace.meditations.menu.fragments;

public interface ResetFragment_GeneratedInjector {
  void injectResetFragment(ResetFragment resetFragment);
}
