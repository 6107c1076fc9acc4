/*
 * Declares the one method that fills a SuggestionsFragment's injected fields.
 */
package com.melraren.peace.meditations.profile.fragments;

public interface SuggestionsFragment_GeneratedInjector {
  void injectSuggestionsFragment(SuggestionsFragment suggestionsFragment);
}
