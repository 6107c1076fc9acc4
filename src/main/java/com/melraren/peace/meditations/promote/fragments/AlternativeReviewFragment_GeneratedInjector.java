/*
 * Declares one method that takes an AlternativeReviewFragment instance for injection.
 */
package com.melraren.peace.meditations.promote.fragments;

public interface AlternativeReviewFragment_GeneratedInjector {
  void injectAlternativeReviewFragment(AlternativeReviewFragment alternativeReviewFragment);
}
