/*
 * Builds ReviewApi from MainModule using a ConfigApi: the factory holds a ConfigApi Provider, and
 * each get() pulls a ConfigApi from it before calling the module, so both the provider and the
 * module run on every request.
 */
package com.melraren.peace.meditations;

import com.melraren.peace.meditations.api.config.ConfigApi;
import com.melraren.peace.meditations.api.review.ReviewApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class MainModule_ProvideReviewApiFactory implements Factory<ReviewApi> {
  private final MainModule module;

  /**
   * Its result is passed unchanged to provideReviewApi.
   */
  private final Provider<ConfigApi> configApiProvider;

  private MainModule_ProvideReviewApiFactory(MainModule module,
      Provider<ConfigApi> configApiProvider) {
    this.module = module;
    this.configApiProvider = configApiProvider;
  }

  @Override
  public ReviewApi get() {
    return provideReviewApi(module, configApiProvider.get());
  }

  public static MainModule_ProvideReviewApiFactory create(MainModule module,
      Provider<ConfigApi> configApiProvider) {
    return new MainModule_ProvideReviewApiFactory(module, configApiProvider);
  }

  public static ReviewApi provideReviewApi(MainModule instance, ConfigApi configApi) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideReviewApi(configApi));
  }
}
