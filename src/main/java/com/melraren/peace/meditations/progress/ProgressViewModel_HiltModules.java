/*
 * Declares two Hilt modules that register ProgressViewModel in the view-model maps under its class
 * key: one binds the instance as a ViewModel, the other records the key in the key set.
 */
package com.melraren.peace.meditations.progress;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ProgressViewModel_HiltModules {
  private ProgressViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Adds no construction logic; Dagger supplies the ProgressViewModel it already knows how to
     * build, typed as ViewModel.
     */
    @Binds
    @IntoMap
    @LazyClassKey(ProgressViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(ProgressViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ProgressViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The value carries no data; only the key's presence matters.
      return true;
    }
  }
}
