package com.melraren.peace.meditations.progress.fragments;

/**
 * Hilt component hook that injects the fields of a ChallengesFragment instance.
 */
public interface ChallengesFragment_GeneratedInjector {
  void injectChallengesFragment(ChallengesFragment challengesFragment);
}
