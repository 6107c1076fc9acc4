/*
 * Declares the one method that fills a ResetFragment's injected fields.
 */
package com.melraren.peace.meditations.profile.fragments;

public interface ResetFragment_GeneratedInjector {
  void injectResetFragment(ResetFragment resetFragment);
}
