/*
 * Sets ProFragment's purchaseApi field: injectMembers takes one PurchaseApi from the stored
 * provider and passes it to the static injectPurchaseApi, which also serves callers that already
 * hold an instance.
 */
package com.melraren.peace.meditations.menu.pro;

import com.melraren.peace.meditations.api.purchase.PurchaseApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProFragment_MembersInjector implements MembersInjector<ProFragment> {
  private final Provider<PurchaseApi> purchaseApiProvider;

  public ProFragment_MembersInjector(Provider<PurchaseApi> purchaseApiProvider) {
    this.purchaseApiProvider = purchaseApiProvider;
  }

  public static MembersInjector<ProFragment> create(Provider<PurchaseApi> purchaseApiProvider) {
    return new ProFragment_MembersInjector(purchaseApiProvider);
  }

  @Override
  public void injectMembers(ProFragment instance) {
    // One get() per injection; whether fragments share an instance depends on the provider.
    injectPurchaseApi(instance, purchaseApiProvider.get());
  }

  public static void injectPurchaseApi(ProFragment instance, PurchaseApi purchaseApi) {
    instance.purchaseApi = purchaseApi;
  }
}
