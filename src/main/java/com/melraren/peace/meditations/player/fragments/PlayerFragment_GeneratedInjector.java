/*
 * Declares the method that injects dependencies into a PlayerFragment.
 */
package com.melraren.peace.meditations.player.fragments;

public interface PlayerFragment_GeneratedInjector {
  void injectPlayerFragment(PlayerFragment fragment);
}
