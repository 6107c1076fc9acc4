/*
 * Creates PaywallViewModel instances for dependency injection. create stores three providers. Each
 * get() pulls a context, purchase API and preference API from them and passes them to newInstance,
 * which calls the constructor directly. Every get() therefore builds a new view model rather than
 * reusing one.
 */
package com.melraren.peace.meditations.purchase.paywall;

import android.content.Context;

import com.melraren.peace.meditations.api.pref.PreferenceApi;
import com.melraren.peace.meditations.api.purchase.PurchaseApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PaywallViewModel_Factory implements Factory<PaywallViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<PurchaseApi> purchaseApiProvider;

  private final Provider<PreferenceApi> preferenceApiProvider;

  private PaywallViewModel_Factory(Provider<Context> contextProvider,
      Provider<PurchaseApi> purchaseApiProvider,
      Provider<PreferenceApi> preferenceApiProvider) {
    this.contextProvider = contextProvider;
    this.purchaseApiProvider = purchaseApiProvider;
    this.preferenceApiProvider = preferenceApiProvider;
  }

  @Override
  public PaywallViewModel get() {
    // The providers are read at each call, not when the factory is created.
    return newInstance(contextProvider.get(), purchaseApiProvider.get(), preferenceApiProvider.get());
  }

  public static PaywallViewModel_Factory create(Provider<Context> contextProvider,
      Provider<PurchaseApi> purchaseApiProvider, Provider<PreferenceApi> preferenceApiProvider) {
    return new PaywallViewModel_Factory(contextProvider, purchaseApiProvider, preferenceApiProvider);
  }

  /**
   * Lets callers that already hold the three dependencies build the view model without providers.
   */
  public static PaywallViewModel newInstance(Context context, PurchaseApi purchaseApi,
      PreferenceApi preferenceApi) {
    return new PaywallViewModel(context, purchaseApi, preferenceApi);
  }
}
