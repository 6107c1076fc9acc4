/*
 * Declares a Hilt entry point installed in the fragment component, so that component exposes
 * member injection for CustomBuilderFragment.
 */
package com.melraren.peace.meditations.home.custom.fragments;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = CustomBuilderFragment.class
)
public interface CustomBuilderFragment_GeneratedInjector {
  /**
   * Fills the given fragment's injected members from bindings in the fragment component.
   */
  void injectCustomBuilderFragment(CustomBuilderFragment customBuilderFragment);
}
