/*
 * Fills CancelActivity's injected fields: LocaleApi, declared in BaseActivity, is set through
 * BaseActivity's own injector, and purchaseApi is set directly. Each injectMembers call pulls a
 * value from both providers, so whether instances are shared depends on how those providers are
 * scoped.
 */
package com.melraren.peace.meditations.purchase.cancel;

import com.melraren.peace.meditations.api.locale.LocaleApi;
import com.melraren.peace.meditations.api.purchase.PurchaseApi;
import com.melraren.peace.meditations.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class CancelActivity_MembersInjector implements MembersInjector<CancelActivity> {
  private final Provider<LocaleApi> localeApiProvider;

  private final Provider<PurchaseApi> purchaseApiProvider;

  public CancelActivity_MembersInjector(Provider<LocaleApi> localeApiProvider,
      Provider<PurchaseApi> purchaseApiProvider) {
    this.localeApiProvider = localeApiProvider;
    this.purchaseApiProvider = purchaseApiProvider;
  }

  public static MembersInjector<CancelActivity> create(Provider<LocaleApi> localeApiProvider,
      Provider<PurchaseApi> purchaseApiProvider) {
    return new CancelActivity_MembersInjector(localeApiProvider, purchaseApiProvider);
  }

  @Override
  public void injectMembers(CancelActivity instance) {
    // The base class field is filled first through its injector's static method, then the
    // activity's own field.
    BaseActivity_MembersInjector.injectLocaleApi(instance, localeApiProvider.get());
    injectPurchaseApi(instance, purchaseApiProvider.get());
  }

  @InjectedFieldSignature("com.melraren.peace.meditations.purchase.cancel.CancelActivity.purchaseApi")
  public static void injectPurchaseApi(CancelActivity instance, PurchaseApi purchaseApi) {
    // Direct assignment works because the field is package-private and this class is in the same
    // package.
    instance.purchaseApi = purchaseApi;
  }
}
