/*
 * Declares a Hilt entry point installed in the fragment component, giving that component a
 * member-injection method for CustomSessionsFragment.
 */
package com.melraren.peace.meditations.home.custom.fragments;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = CustomSessionsFragment.class
)
public interface CustomSessionsFragment_GeneratedInjector {
  /**
   * Sets the fragment's injected fields, which the members injector below shows are configApi and
   * purchaseApi.
   */
  void injectCustomSessionsFragment(CustomSessionsFragment customSessionsFragment);
}
