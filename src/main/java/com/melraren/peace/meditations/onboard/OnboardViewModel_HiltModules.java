/*
 * Registers OnboardViewModel with Hilt's view-model lookup. BindsModule puts the view model into a
 * map keyed by its class. KeyModule adds the same class key, with a true value, to a key set.
 */
package com.melraren.peace.meditations.onboard;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class OnboardViewModel_HiltModules {
  private OnboardViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(OnboardViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(OnboardViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(OnboardViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The value is only a marker; the map key is what the key set records.
      return true;
    }
  }
}
