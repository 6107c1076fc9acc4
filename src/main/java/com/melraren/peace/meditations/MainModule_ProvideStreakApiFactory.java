/*
 * Creates StreakApi from MainModule and a PreferenceApi; create() takes a Provider for the
 * preferences, and get() resolves it, then hands the PreferenceApi to the static provideStreakApi,
 * which calls the module and null-checks the result.
 */
package com.melraren.peace.meditations;

import com.melraren.peace.meditations.api.pref.PreferenceApi;
import com.melraren.peace.meditations.api.streak.StreakApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class MainModule_ProvideStreakApiFactory implements Factory<StreakApi> {
  private final MainModule module;

  /**
   * Queried once per get(); an exception from it propagates and no StreakApi is built.
   */
  private final Provider<PreferenceApi> preferenceApiProvider;

  private MainModule_ProvideStreakApiFactory(MainModule module,
      Provider<PreferenceApi> preferenceApiProvider) {
    this.module = module;
    this.preferenceApiProvider = preferenceApiProvider;
  }

  @Override
  public StreakApi get() {
    return provideStreakApi(module, preferenceApiProvider.get());
  }

  public static MainModule_ProvideStreakApiFactory create(MainModule module,
      Provider<PreferenceApi> preferenceApiProvider) {
    return new MainModule_ProvideStreakApiFactory(module, preferenceApiProvider);
  }

  public static StreakApi provideStreakApi(MainModule instance, PreferenceApi preferenceApi) {
    // A null from the module throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideStreakApi(preferenceApi));
  }
}
