/*
 * Builds SupportViewModel for Dagger. It holds one Provider for each of the five dependencies, and
 * each get() call asks every provider for an instance and passes them to newInstance, so each call
 * yields a new view model. The constructor is private, so create is the entry point for getting a
 * factory, while newInstance lets callers that already have the dependencies build the view model
 * directly.
 */
package com.melraren.peace.meditations.profile.support;

import com.melraren.peace.meditations.api.account.AccountApi;
import com.melraren.peace.meditations.api.concession.ConcessionApi;
import com.melraren.peace.meditations.api.config.ConfigApi;
import com.melraren.peace.meditations.api.locale.LocaleApi;
import com.melraren.peace.meditations.api.purchase.PurchaseApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SupportViewModel_Factory implements Factory<SupportViewModel> {
  private final Provider<ConfigApi> configApiProvider;

  private final Provider<LocaleApi> localeApiProvider;

  private final Provider<AccountApi> accountApiProvider;

  private final Provider<ConcessionApi> concessionApiProvider;

  private final Provider<PurchaseApi> purchaseApiProvider;

  private SupportViewModel_Factory(Provider<ConfigApi> configApiProvider,
      Provider<LocaleApi> localeApiProvider, Provider<AccountApi> accountApiProvider,
      Provider<ConcessionApi> concessionApiProvider, Provider<PurchaseApi> purchaseApiProvider) {
    this.configApiProvider = configApiProvider;
    this.localeApiProvider = localeApiProvider;
    this.accountApiProvider = accountApiProvider;
    this.concessionApiProvider = concessionApiProvider;
    this.purchaseApiProvider = purchaseApiProvider;
  }

  @Override
  public SupportViewModel get() {
    // The arguments follow the parameter order of SupportViewModel's constructor.
    return newInstance(configApiProvider.get(), localeApiProvider.get(), accountApiProvider.get(), concessionApiProvider.get(), purchaseApiProvider.get());
  }

  public static SupportViewModel_Factory create(Provider<ConfigApi> configApiProvider,
      Provider<LocaleApi> localeApiProvider, Provider<AccountApi> accountApiProvider,
      Provider<ConcessionApi> concessionApiProvider, Provider<PurchaseApi> purchaseApiProvider) {
    return new SupportViewModel_Factory(configApiProvider, localeApiProvider, accountApiProvider, concessionApiProvider, purchaseApiProvider);
  }

  public static SupportViewModel newInstance(ConfigApi configApi, LocaleApi localeApi,
      AccountApi accountApi, ConcessionApi concessionApi, PurchaseApi purchaseApi) {
    return new SupportViewModel(configApi, localeApi, accountApi, concessionApi, purchaseApi);
  }
}
