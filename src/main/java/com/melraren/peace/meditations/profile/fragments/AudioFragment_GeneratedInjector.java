/*
 * Hilt entry point in the fragment component whose single method injects dependencies into an
 * AudioFragment, which the annotation marks as its source class.
 */
package com.melraren.peace.meditations.profile.fragments;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(topLevelClass = AudioFragment.class)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface AudioFragment_GeneratedInjector {
  void injectAudioFragment(AudioFragment audioFragment);
}
