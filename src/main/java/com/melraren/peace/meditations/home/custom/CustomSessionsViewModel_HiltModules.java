/*
 * Registers CustomSessionsViewModel with Hilt's view model map. BindsModule binds the class as a
 * ViewModel entry under a lazy class key, and KeyModule adds the same key to the key set that
 * marks it as a Hilt view model.
 */
package com.melraren.peace.meditations.home.custom;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CustomSessionsViewModel_HiltModules {
  private CustomSessionsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(CustomSessionsViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(CustomSessionsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(CustomSessionsViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
