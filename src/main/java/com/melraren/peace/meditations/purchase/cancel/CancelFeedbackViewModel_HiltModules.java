/*
 * Registers CancelFeedbackViewModel with Hilt's view-model map. BindsModule binds the class into
 * the ViewModel map under a lazy class key. KeyModule adds the same key to the key set, so the
 * class is recognized as a Hilt view model.
 */
package com.melraren.peace.meditations.purchase.cancel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CancelFeedbackViewModel_HiltModules {
  // Private constructor, because the class only groups the two modules.
  private CancelFeedbackViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(CancelFeedbackViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(CancelFeedbackViewModel cancelFeedbackViewModel);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(CancelFeedbackViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
