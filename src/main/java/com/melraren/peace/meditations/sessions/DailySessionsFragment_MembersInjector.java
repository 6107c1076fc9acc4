/*
 * Fills the image loader, config and purchase fields of a DailySessionsFragment from Dagger
 * providers. create stores the three providers, and injectMembers asks each one for a value and
 * passes it to a static setter that writes the matching field directly.
 */
package com.melraren.peace.meditations.sessions;

import com.melraren.peace.meditations.api.config.ConfigApi;
import com.melraren.peace.meditations.api.image.ImageLoaderApi;
import com.melraren.peace.meditations.api.purchase.PurchaseApi;

import dagger.MembersInjector;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DailySessionsFragment_MembersInjector implements MembersInjector<DailySessionsFragment> {
  private final Provider<ImageLoaderApi> imageLoaderApiProvider;

  private final Provider<ConfigApi> configApiProvider;

  private final Provider<PurchaseApi> purchaseApiProvider;

  private DailySessionsFragment_MembersInjector(Provider<ImageLoaderApi> imageLoaderApiProvider,
      Provider<ConfigApi> configApiProvider, Provider<PurchaseApi> purchaseApiProvider) {
    this.imageLoaderApiProvider = imageLoaderApiProvider;
    this.configApiProvider = configApiProvider;
    this.purchaseApiProvider = purchaseApiProvider;
  }

  // Calls get() now, not in the constructor, in a fixed order: image loader, config, then
  // purchase. A second call overwrites all three fields with what the providers return at that
  // time.
  @Override
  public void injectMembers(DailySessionsFragment instance) {
    injectImageLoaderApi(instance, imageLoaderApiProvider.get());
    injectConfigApi(instance, configApiProvider.get());
    injectPurchaseApi(instance, purchaseApiProvider.get());
  }

  public static MembersInjector<DailySessionsFragment> create(
      Provider<ImageLoaderApi> imageLoaderApiProvider, Provider<ConfigApi> configApiProvider,
      Provider<PurchaseApi> purchaseApiProvider) {
    return new DailySessionsFragment_MembersInjector(imageLoaderApiProvider, configApiProvider, purchaseApiProvider);
  }

  // Writes the field with no null check, so a null argument leaves the field null. This class can
  // write the field only because the field is at least package-visible. Each setter can also be
  // called alone to set one field.
  public static void injectImageLoaderApi(DailySessionsFragment instance,
      ImageLoaderApi imageLoaderApi) {
    instance.imageLoaderApi = imageLoaderApi;
  }

  public static void injectConfigApi(DailySessionsFragment instance, ConfigApi configApi) {
    instance.configApi = configApi;
  }

  public static void injectPurchaseApi(DailySessionsFragment instance, PurchaseApi purchaseApi) {
    instance.purchaseApi = purchaseApi;
  }
}
