/*
 * Fills SupportActivity's injected fields. create stores the two providers. injectMembers reads
 * one value from each provider: the inherited locale field is set through
 * BaseActivity_MembersInjector, and the purchase field is set here.
 */
package com.melraren.peace.meditations.profile.support;

import com.melraren.peace.meditations.api.locale.LocaleApi;
import com.melraren.peace.meditations.api.purchase.PurchaseApi;
import com.melraren.peace.meditations.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class SupportActivity_MembersInjector implements MembersInjector<SupportActivity> {
  private final Provider<LocaleApi> localeApiProvider;

  private final Provider<PurchaseApi> purchaseApiProvider;

  private SupportActivity_MembersInjector(Provider<LocaleApi> localeApiProvider,
      Provider<PurchaseApi> purchaseApiProvider) {
    this.localeApiProvider = localeApiProvider;
    this.purchaseApiProvider = purchaseApiProvider;
  }

  public static MembersInjector<SupportActivity> create(Provider<LocaleApi> localeApiProvider,
      Provider<PurchaseApi> purchaseApiProvider) {
    return new SupportActivity_MembersInjector(localeApiProvider, purchaseApiProvider);
  }

  @Override
  public void injectMembers(SupportActivity instance) {
    // The base class's field is set through the base injector, so that logic stays with
    // BaseActivity.
    BaseActivity_MembersInjector.injectLocaleApi(instance, localeApiProvider.get());
    injectPurchaseApi(instance, purchaseApiProvider.get());
  }

  /**
   * Static so it can set the field without a MembersInjector instance; it needs purchaseApi to be
   * visible within the package.
   */
  public static void injectPurchaseApi(SupportActivity instance, PurchaseApi purchaseApi) {
    instance.purchaseApi = purchaseApi;
  }
}
