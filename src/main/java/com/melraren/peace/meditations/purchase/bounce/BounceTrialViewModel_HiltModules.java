/*
 * Registers BounceTrialViewModel with Hilt's view model lookup, keyed by its class.
 */
package com.melraren.peace.meditations.purchase.bounce;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class BounceTrialViewModel_HiltModules {
  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }


    /**
     * Adds the view model to the multibound map of ViewModel instances.
     */
    @Binds
    @IntoMap
    @LazyClassKey(BounceTrialViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(BounceTrialViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }


    /**
     * Adds a matching entry to the key set so that lookup by class knows the view model exists.
     */
    @Provides
    @IntoMap
    @LazyClassKey(BounceTrialViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }

  private BounceTrialViewModel_HiltModules() {
  }
}
