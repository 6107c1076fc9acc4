/*
 * Hilt entry-point interface, installed in FragmentComponent and bound to SinglesFragment through
 * OriginatingElement.
 */
package com.melraren.peace.meditations.home.fragments;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = SinglesFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface SinglesFragment_GeneratedInjector {
  /**
   * Fills the injected imageLoaderApi and configApi fields of the given SinglesFragment.
   */
  void injectSinglesFragment(SinglesFragment singlesFragment);
}
