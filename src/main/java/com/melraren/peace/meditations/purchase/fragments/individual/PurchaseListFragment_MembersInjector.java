/*
 * Injects the image loader into a PurchaseListFragment as a Dagger MembersInjector. create wraps a
 * provider. Each injectMembers call asks that provider for a value and passes it to
 * injectImageLoaderApi, which writes the fragment's imageLoaderApi field directly. That field must
 * therefore stay non-private and in this package.
 */
package com.melraren.peace.meditations.purchase.fragments.individual;

import com.melraren.peace.meditations.api.image.ImageLoaderApi;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class PurchaseListFragment_MembersInjector implements MembersInjector<PurchaseListFragment> {
  private final Provider<ImageLoaderApi> imageLoaderApiProvider;

  private PurchaseListFragment_MembersInjector(Provider<ImageLoaderApi> imageLoaderApiProvider) {
    this.imageLoaderApiProvider = imageLoaderApiProvider;
  }

  @Override
  public void injectMembers(PurchaseListFragment instance) {
    // The provider is queried on every call, so whether fragments share one loader depends on how
    // the provider is bound.
    injectImageLoaderApi(instance, imageLoaderApiProvider.get());
  }

  public static MembersInjector<PurchaseListFragment> create(
      Provider<ImageLoaderApi> imageLoaderApiProvider) {
    return new PurchaseListFragment_MembersInjector(imageLoaderApiProvider);
  }

  @InjectedFieldSignature("com.melraren.peace.meditations.purchase.fragments.individual.PurchaseListFragment.imageLoaderApi")
  public static void injectImageLoaderApi(PurchaseListFragment instance,
      ImageLoaderApi imageLoaderApi) {
    instance.imageLoaderApi = imageLoaderApi;
  }
}
