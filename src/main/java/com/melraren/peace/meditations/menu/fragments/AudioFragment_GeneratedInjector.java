/*
 * Declares the single method that fills an AudioFragment's injected fields.
 */
package com.melraren.peace.meditations.menu.fragments;

public interface AudioFragment_GeneratedInjector {
  void injectAudioFragment(AudioFragment audioFragment);
}
