/*
 * Builds CancelFeedbackViewModel instances for Dagger. create wraps a ConfigApi provider, and each
 * get() pulls a ConfigApi from it and passes it to newInstance, which calls the constructor
 * directly.
 */
package com.melraren.peace.meditations.purchase.cancel;

import com.melraren.peace.meditations.api.config.ConfigApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CancelFeedbackViewModel_Factory implements Factory<CancelFeedbackViewModel> {
  private final Provider<ConfigApi> configApiProvider;

  private CancelFeedbackViewModel_Factory(Provider<ConfigApi> configApiProvider) {
    this.configApiProvider = configApiProvider;
  }

  @Override
  public CancelFeedbackViewModel get() {
    // Asks the provider on every call, so whether ConfigApi instances are shared depends on that
    // binding's scope.
    return newInstance(configApiProvider.get());
  }

  public static CancelFeedbackViewModel_Factory create(Provider<ConfigApi> configApiProvider) {
    return new CancelFeedbackViewModel_Factory(configApiProvider);
  }

  public static CancelFeedbackViewModel newInstance(ConfigApi configApi) {
    return new CancelFeedbackViewModel(configApi);
  }
}
