/*
 * Sets the image loader on a FreeTrialFragment. A Provider is stored at construction, and each
 * injectMembers call asks it for a value and hands that value to the static setter.
 */
package com.melraren.peace.meditations.purchase.paywall;

import com.melraren.peace.meditations.api.image.ImageLoaderApi;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "deprecation"
})
public final class FreeTrialFragment_MembersInjector implements MembersInjector<FreeTrialFragment> {
  private final Provider<ImageLoaderApi> imageLoaderApiProvider;

  public FreeTrialFragment_MembersInjector(Provider<ImageLoaderApi> imageLoaderApiProvider) {
    this.imageLoaderApiProvider = imageLoaderApiProvider;
  }

  public static MembersInjector<FreeTrialFragment> create(
      Provider<ImageLoaderApi> imageLoaderApiProvider) {
    return new FreeTrialFragment_MembersInjector(imageLoaderApiProvider);
  }

  @Override
  public void injectMembers(FreeTrialFragment instance) {
    // The provider is queried at injection time, not at construction, so each fragment gets
    // whatever the provider supplies at that moment.
    injectImageLoaderApi(instance, imageLoaderApiProvider.get());
  }

  // Writes the package-private field directly, which only works because this class is in the
  // fragment's package.
  @InjectedFieldSignature("com.melraren.peace.meditations.purchase.paywall.FreeTrialFragment.imageLoaderApi")
  public static void injectImageLoaderApi(FreeTrialFragment instance,
      ImageLoaderApi imageLoaderApi) {
    instance.imageLoaderApi = imageLoaderApi;
  }
}
