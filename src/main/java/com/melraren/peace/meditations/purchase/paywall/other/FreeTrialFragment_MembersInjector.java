/*
 * Fills a FreeTrialFragment's imageLoaderApi field for Dagger: create wraps a provider, and each
 * injectMembers call asks that provider for an ImageLoaderApi and passes it to the static
 * injectImageLoaderApi, which writes the field directly.
 */
package com.melraren.peace.meditations.purchase.paywall.other;

import com.melraren.peace.meditations.api.image.ImageLoaderApi;

import dagger.MembersInjector;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FreeTrialFragment_MembersInjector implements MembersInjector<FreeTrialFragment> {
  private final Provider<ImageLoaderApi> imageLoaderApiProvider;

  private FreeTrialFragment_MembersInjector(Provider<ImageLoaderApi> imageLoaderApiProvider) {
    this.imageLoaderApiProvider = imageLoaderApiProvider;
  }

  @Override
  public void injectMembers(FreeTrialFragment instance) {
    // A fresh get() on every call means the provider's scoping decides whether fragments share one
    // loader.
    injectImageLoaderApi(instance, imageLoaderApiProvider.get());
  }

  public static MembersInjector<FreeTrialFragment> create(
      Provider<ImageLoaderApi> imageLoaderApiProvider) {
    return new FreeTrialFragment_MembersInjector(imageLoaderApiProvider);
  }

  public static void injectImageLoaderApi(FreeTrialFragment instance,
      ImageLoaderApi imageLoaderApi) {
    instance.imageLoaderApi = imageLoaderApi;
  }
}
