/*
 * Hilt entry-point interface, installed in FragmentComponent and bound to DailyFragment through
 * OriginatingElement.
 */
package com.melraren.peace.meditations.home.fragments;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = DailyFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface DailyFragment_GeneratedInjector {
  /**
   * Fills the injected imageLoaderApi and purchaseApi fields of the given DailyFragment.
   */
  void injectDailyFragment(DailyFragment dailyFragment);
}
