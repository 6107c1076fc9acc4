/*
 * Declares the single hook Hilt calls to inject an InfoFragment's fields.
 */
package com.melraren.peace.meditations.profile.fragments;

public interface InfoFragment_GeneratedInjector {
  void injectInfoFragment(InfoFragment infoFragment);
}
