/*
 * Builds BounceTrialViewModel instances for Dagger: each get() asks the four held providers for a
 * context, purchase, preference and event dependency in that order and passes them to newInstance,
 * which calls the view model's constructor. The constructor is private, so create() is the only
 * way to obtain a factory, and the providers are only stored there, not read until get() runs.
 */
package com.melraren.peace.meditations.purchase.bounce;

import android.content.Context;

import com.melraren.peace.meditations.api.event.EventApi;
import com.melraren.peace.meditations.api.pref.PreferenceApi;
import com.melraren.peace.meditations.api.purchase.PurchaseApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class BounceTrialViewModel_Factory implements Factory<BounceTrialViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<PurchaseApi> purchaseApiProvider;

  private final Provider<PreferenceApi> preferenceApiProvider;

  private final Provider<EventApi> eventApiProvider;

  private BounceTrialViewModel_Factory(Provider<Context> contextProvider,
      Provider<PurchaseApi> purchaseApiProvider, Provider<PreferenceApi> preferenceApiProvider,
      Provider<EventApi> eventApiProvider) {
    this.contextProvider = contextProvider;
    this.purchaseApiProvider = purchaseApiProvider;
    this.preferenceApiProvider = preferenceApiProvider;
    this.eventApiProvider = eventApiProvider;
  }

  @Override
  public BounceTrialViewModel get() {
    return newInstance(contextProvider.get(), purchaseApiProvider.get(), preferenceApiProvider.get(), eventApiProvider.get());
  }

  public static BounceTrialViewModel_Factory create(Provider<Context> contextProvider,
      Provider<PurchaseApi> purchaseApiProvider, Provider<PreferenceApi> preferenceApiProvider,
      Provider<EventApi> eventApiProvider) {
    return new BounceTrialViewModel_Factory(contextProvider, purchaseApiProvider, preferenceApiProvider, eventApiProvider);
  }

  /**
   * Because this is static, code that already holds all four dependencies can build the view model
   * without a factory or any providers.
   */
  public static BounceTrialViewModel newInstance(Context context, PurchaseApi purchaseApi,
      PreferenceApi preferenceApi, EventApi eventApi) {
    return new BounceTrialViewModel(context, purchaseApi, preferenceApi, eventApi);
  }
}
