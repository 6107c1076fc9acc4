/*
 * Builds CancelViewModel instances for the dependency graph by pulling a ConfigApi, PurchaseApi
 * and LocaleApi from its providers on each get() call, so every call yields a new view model. The
 * static newInstance builds one from ready values without providers, and create is the static way
 * to build the factory itself.
 */
package com.melraren.peace.meditations.purchase.cancel;

import com.melraren.peace.meditations.api.config.ConfigApi;
import com.melraren.peace.meditations.api.locale.LocaleApi;
import com.melraren.peace.meditations.api.purchase.PurchaseApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CancelViewModel_Factory implements Factory<CancelViewModel> {
  private final Provider<ConfigApi> configApiProvider;

  private final Provider<PurchaseApi> purchaseApiProvider;

  private final Provider<LocaleApi> localeApiProvider;

  public CancelViewModel_Factory(Provider<ConfigApi> configApiProvider,
      Provider<PurchaseApi> purchaseApiProvider, Provider<LocaleApi> localeApiProvider) {
    this.configApiProvider = configApiProvider;
    this.purchaseApiProvider = purchaseApiProvider;
    this.localeApiProvider = localeApiProvider;
  }

  @Override
  public CancelViewModel get() {
    // Arguments are passed in the constructor's order: config, purchase, locale.
    return newInstance(configApiProvider.get(), purchaseApiProvider.get(), localeApiProvider.get());
  }

  public static CancelViewModel_Factory create(Provider<ConfigApi> configApiProvider,
      Provider<PurchaseApi> purchaseApiProvider, Provider<LocaleApi> localeApiProvider) {
    return new CancelViewModel_Factory(configApiProvider, purchaseApiProvider, localeApiProvider);
  }

  public static CancelViewModel newInstance(ConfigApi configApi, PurchaseApi purchaseApi,
      LocaleApi localeApi) {
    return new CancelViewModel(configApi, purchaseApi, localeApi);
  }
}
