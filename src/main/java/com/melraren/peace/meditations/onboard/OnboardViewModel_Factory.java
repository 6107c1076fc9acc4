/*
 * Builds OnboardViewModel instances from three providers: config, purchase and notifications APIs.
 * create() wraps the providers once. Each get() pulls values from them and passes them to
 * newInstance(), which calls the constructor directly.
 */
package com.melraren.peace.meditations.onboard;

import com.melraren.peace.meditations.api.config.ConfigApi;
import com.melraren.peace.meditations.api.notifications.NotificationsApi;
import com.melraren.peace.meditations.api.purchase.PurchaseApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Every get() asks each provider again, so whether instances are shared depends on the providers'
 * scope.
 */
public final class OnboardViewModel_Factory implements Factory<OnboardViewModel> {
  private final Provider<ConfigApi> configApiProvider;

  private final Provider<PurchaseApi> purchaseApiProvider;

  private final Provider<NotificationsApi> notificationsApiProvider;

  /**
   * Private, so instances come only from create().
   */
  private OnboardViewModel_Factory(Provider<ConfigApi> configApiProvider,
      Provider<PurchaseApi> purchaseApiProvider,
      Provider<NotificationsApi> notificationsApiProvider) {
    this.configApiProvider = configApiProvider;
    this.purchaseApiProvider = purchaseApiProvider;
    this.notificationsApiProvider = notificationsApiProvider;
  }

  @Override
  public OnboardViewModel get() {
    // Arguments are fetched in constructor order: config, purchase, then notifications. A provider
    // that throws stops construction before any view model exists.
    return newInstance(configApiProvider.get(), purchaseApiProvider.get(), notificationsApiProvider.get());
  }

  public static OnboardViewModel_Factory create(Provider<ConfigApi> configApiProvider,
      Provider<PurchaseApi> purchaseApiProvider,
      Provider<NotificationsApi> notificationsApiProvider) {
    return new OnboardViewModel_Factory(configApiProvider, purchaseApiProvider, notificationsApiProvider);
  }

  /**
   * Lets callers that already hold the three APIs build the view model without providers.
   */
  public static OnboardViewModel newInstance(ConfigApi configApi, PurchaseApi purchaseApi,
      NotificationsApi notificationsApi) {
    return new OnboardViewModel(configApi, purchaseApi, notificationsApi);
  }
}
