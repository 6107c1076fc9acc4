/*
 * Registers CancelViewModel with Hilt's view model lookup through two Dagger modules: one binds
 * the instance into the view model map, the other adds its class key to the key set.
 */
package com.melraren.peace.meditations.purchase.cancel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CancelViewModel_HiltModules {
  private CancelViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(CancelViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(CancelViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(CancelViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The value is a marker only; the map key carries the information.
      return true;
    }
  }
}
