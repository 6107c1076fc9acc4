/*
 * Declares the hook through which an InfoFragment instance is handed over for injection.
 */
package com.melraren.peace.meditations.menu.fragments;

public interface InfoFragment_GeneratedInjector {
  void injectInfoFragment(InfoFragment infoFragment);
}
