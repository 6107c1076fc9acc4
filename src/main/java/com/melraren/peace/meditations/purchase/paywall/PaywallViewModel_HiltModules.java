/*
 * Registers PaywallViewModel with Hilt's view-model lookup. BindsModule puts the instance into the
 * ViewModel map under a lazy class key, and KeyModule adds that same key to the key set. Private
 * constructors keep these holders from being instantiated.
 */
package com.melraren.peace.meditations.purchase.paywall;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PaywallViewModel_HiltModules {
  private PaywallViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(PaywallViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(
        PaywallViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(PaywallViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The boolean only marks that the key is in the set.
      return true;
    }
  }
}
