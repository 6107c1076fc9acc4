/*
 * Creates ProViewModel instances from five providers, one per constructor argument in the same
 * order: context, purchase API, preference API, locale API and concession API. The providers are
 * stored at construction and read only when get is called.
 */
package com.melraren.peace.meditations.menu.pro;

import android.content.Context;

import com.melraren.peace.meditations.api.concession.ConcessionApi;
import com.melraren.peace.meditations.api.locale.LocaleApi;
import com.melraren.peace.meditations.api.pref.PreferenceApi;
import com.melraren.peace.meditations.api.purchase.PurchaseApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProViewModel_Factory implements Factory<ProViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<PurchaseApi> purchaseApiProvider;

  private final Provider<PreferenceApi> preferenceApiProvider;

  private final Provider<LocaleApi> localeApiProvider;

  private final Provider<ConcessionApi> concessionApiProvider;

  public ProViewModel_Factory(Provider<Context> contextProvider,
      Provider<PurchaseApi> purchaseApiProvider, Provider<PreferenceApi> preferenceApiProvider,
      Provider<LocaleApi> localeApiProvider, Provider<ConcessionApi> concessionApiProvider) {
    this.contextProvider = contextProvider;
    this.purchaseApiProvider = purchaseApiProvider;
    this.preferenceApiProvider = preferenceApiProvider;
    this.localeApiProvider = localeApiProvider;
    this.concessionApiProvider = concessionApiProvider;
  }

  /**
   * Each call asks every provider for a value and builds a new view model, so this factory never
   * hands out the same instance twice.
   */
  @Override
  public ProViewModel get() {
    return newInstance(contextProvider.get(), purchaseApiProvider.get(), preferenceApiProvider.get(), localeApiProvider.get(), concessionApiProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor.
   */
  public static ProViewModel_Factory create(Provider<Context> contextProvider,
      Provider<PurchaseApi> purchaseApiProvider, Provider<PreferenceApi> preferenceApiProvider,
      Provider<LocaleApi> localeApiProvider, Provider<ConcessionApi> concessionApiProvider) {
    return new ProViewModel_Factory(contextProvider, purchaseApiProvider, preferenceApiProvider, localeApiProvider, concessionApiProvider);
  }

  /**
   * Builds directly from concrete values, bypassing the providers; get uses it after resolving
   * them.
   */
  public static ProViewModel newInstance(Context context, PurchaseApi purchaseApi,
      PreferenceApi preferenceApi, LocaleApi localeApi, ConcessionApi concessionApi) {
    return new ProViewModel(context, purchaseApi, preferenceApi, localeApi, concessionApi);
  }
}
