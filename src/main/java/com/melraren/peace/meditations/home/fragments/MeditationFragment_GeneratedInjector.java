/*
 * Hilt entry-point interface, installed in FragmentComponent and bound to MeditationFragment
 * through OriginatingElement.
 */
package com.melraren.peace.meditations.home.fragments;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = MeditationFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface MeditationFragment_GeneratedInjector {
  /**
   * Fills the fragment's injected imageLoaderApi and configApi fields.
   */
  void injectMeditationFragment(MeditationFragment meditationFragment);
}
