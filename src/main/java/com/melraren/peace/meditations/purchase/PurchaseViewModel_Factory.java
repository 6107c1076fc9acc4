/*
 * Builds PurchaseViewModel instances for the Dagger graph from three providers: a Context, a
 * PurchaseApi and a PreferenceApi. Callers get a factory through create and then call get, which
 * resolves each provider and passes the values to newInstance.
 */
package com.melraren.peace.meditations.purchase;

import android.content.Context;

import com.melraren.peace.meditations.api.pref.PreferenceApi;
import com.melraren.peace.meditations.api.purchase.PurchaseApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PurchaseViewModel_Factory implements Factory<PurchaseViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<PurchaseApi> purchaseApiProvider;

  private final Provider<PreferenceApi> preferenceApiProvider;

  /**
   * The constructor is private, so create is the only way to build a factory from outside; the
   * providers are stored without being resolved.
   */
  private PurchaseViewModel_Factory(Provider<Context> contextProvider,
      Provider<PurchaseApi> purchaseApiProvider, Provider<PreferenceApi> preferenceApiProvider) {
    this.contextProvider = contextProvider;
    this.purchaseApiProvider = purchaseApiProvider;
    this.preferenceApiProvider = preferenceApiProvider;
  }

  @Override
  public PurchaseViewModel get() {
    // Each call resolves all three providers again and builds a new view model.
    return newInstance(contextProvider.get(), purchaseApiProvider.get(), preferenceApiProvider.get());
  }

  public static PurchaseViewModel_Factory create(Provider<Context> contextProvider,
      Provider<PurchaseApi> purchaseApiProvider, Provider<PreferenceApi> preferenceApiProvider) {
    return new PurchaseViewModel_Factory(contextProvider, purchaseApiProvider, preferenceApiProvider);
  }

  public static PurchaseViewModel newInstance(Context context, PurchaseApi purchaseApi,
      PreferenceApi preferenceApi) {
    return new PurchaseViewModel(context, purchaseApi, preferenceApi);
  }
}
