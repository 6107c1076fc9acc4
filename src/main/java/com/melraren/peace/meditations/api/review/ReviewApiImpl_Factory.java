/*
 * Dagger factory that builds ReviewApiImpl from a ConfigApi provider and a PreferenceApi provider.
 * create wraps the providers. Each get call pulls a value from both and passes them to
 * newInstance, which calls the constructor directly, so every get returns a new ReviewApiImpl.
 */
package com.melraren.peace.meditations.api.review;

import com.melraren.peace.meditations.api.config.ConfigApi;
import com.melraren.peace.meditations.api.pref.PreferenceApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings("all")
public final class ReviewApiImpl_Factory implements Factory<ReviewApiImpl> {
  private final Provider<ConfigApi> configApiProvider;

  private final Provider<PreferenceApi> preferenceApiProvider;

  /**
   * Private so instances come only from create.
   */
  private ReviewApiImpl_Factory(Provider<ConfigApi> configApiProvider,
      Provider<PreferenceApi> preferenceApiProvider) {
    this.configApiProvider = configApiProvider;
    this.preferenceApiProvider = preferenceApiProvider;
  }

  @Override
  public ReviewApiImpl get() {
    return newInstance(configApiProvider.get(), preferenceApiProvider.get());
  }

  public static ReviewApiImpl_Factory create(Provider<ConfigApi> configApiProvider,
      Provider<PreferenceApi> preferenceApiProvider) {
    return new ReviewApiImpl_Factory(configApiProvider, preferenceApiProvider);
  }

  public static ReviewApiImpl newInstance(ConfigApi configApi, PreferenceApi preferenceApi) {
    return new ReviewApiImpl(configApi, preferenceApi);
  }
}
