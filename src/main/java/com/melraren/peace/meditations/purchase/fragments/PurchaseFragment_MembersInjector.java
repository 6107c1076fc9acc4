/*
 * Sets a PurchaseFragment's imageLoaderApi field from a provider: create wraps the provider, and
 * injectMembers fetches an instance on each call and assigns it through the static setter.
 */
package com.melraren.peace.meditations.purchase.fragments;

import com.melraren.peace.meditations.api.image.ImageLoaderApi;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
public final class PurchaseFragment_MembersInjector implements MembersInjector<PurchaseFragment> {
  private final Provider<ImageLoaderApi> imageLoaderApiProvider;

  private PurchaseFragment_MembersInjector(Provider<ImageLoaderApi> imageLoaderApiProvider) {
    this.imageLoaderApiProvider = imageLoaderApiProvider;
  }

  @Override
  public void injectMembers(PurchaseFragment instance) {
    // Calls get on each injection, so the provider's scoping decides whether fragments share one
    // loader.
    injectImageLoaderApi(instance, imageLoaderApiProvider.get());
  }

  public static MembersInjector<PurchaseFragment> create(
      Provider<ImageLoaderApi> imageLoaderApiProvider) {
    return new PurchaseFragment_MembersInjector(imageLoaderApiProvider);
  }

  @InjectedFieldSignature("com.melraren.peace.meditations.purchase.fragments.PurchaseFragment.imageLoaderApi")
  public static void injectImageLoaderApi(PurchaseFragment instance,
      ImageLoaderApi imageLoaderApi) {
    // Writes the field directly from another class, so it cannot be private in PurchaseFragment.
    instance.imageLoaderApi = imageLoaderApi;
  }
}
