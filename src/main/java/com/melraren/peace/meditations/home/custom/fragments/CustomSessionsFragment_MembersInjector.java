/*
 * Sets a CustomSessionsFragment's configApi and purchaseApi fields from two providers. The static
 * create factory stores the providers. injectMembers asks each provider for a value, config first,
 * and hands it to a static setter for that field. Callers may also invoke those setters directly
 * with ready values.
 */
package com.melraren.peace.meditations.home.custom.fragments;

import com.melraren.peace.meditations.api.config.ConfigApi;
import com.melraren.peace.meditations.api.purchase.PurchaseApi;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CustomSessionsFragment_MembersInjector implements MembersInjector<CustomSessionsFragment> {
  private final Provider<ConfigApi> configApiProvider;

  private final Provider<PurchaseApi> purchaseApiProvider;

  // Private, so instances come only from create.
  private CustomSessionsFragment_MembersInjector(Provider<ConfigApi> configApiProvider,
      Provider<PurchaseApi> purchaseApiProvider) {
    this.configApiProvider = configApiProvider;
    this.purchaseApiProvider = purchaseApiProvider;
  }

  @Override
  public void injectMembers(CustomSessionsFragment instance) {
    // Each call takes new values from the providers, so repeated injection may replace earlier
    // instances, depending on how they are bound.
    injectConfigApi(instance, configApiProvider.get());
    injectPurchaseApi(instance, purchaseApiProvider.get());
  }

  public static MembersInjector<CustomSessionsFragment> create(
      Provider<ConfigApi> configApiProvider, Provider<PurchaseApi> purchaseApiProvider) {
    return new CustomSessionsFragment_MembersInjector(configApiProvider, purchaseApiProvider);
  }

  // The annotation names the target field, which must be non-private for this direct assignment; a
  // null argument is stored as is.
  @InjectedFieldSignature("com.melraren.peace.meditations.home.custom.fragments.CustomSessionsFragment.configApi")
  public static void injectConfigApi(CustomSessionsFragment instance, ConfigApi configApi) {
    instance.configApi = configApi;
  }

  // Follows the same pattern as injectConfigApi and overwrites any earlier purchaseApi value.
  @InjectedFieldSignature("com.melraren.peace.meditations.home.custom.fragments.CustomSessionsFragment.purchaseApi")
  public static void injectPurchaseApi(CustomSessionsFragment instance, PurchaseApi purchaseApi) {
    instance.purchaseApi = purchaseApi;
  }
}
