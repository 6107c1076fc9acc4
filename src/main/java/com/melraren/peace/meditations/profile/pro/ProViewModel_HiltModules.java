/*
 * Registers ProViewModel in Hilt's view model maps. BindsModule puts the view model into the
 * class-keyed view model map, and KeyModule puts a matching entry into the key set. Both use the
 * same LazyClassKey, so the two entries line up.
 */
package com.melraren.peace.meditations.profile.pro;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ProViewModel_HiltModules {
  private ProViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds maps the view model to Dagger's existing binding for ProViewModel, so this abstract
     * method needs no body and is never called.
     */
    @Binds
    @IntoMap
    @LazyClassKey(ProViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(ProViewModel viewModel);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ProViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
