/*
 * Fills the image loader and config fields of a SingleSessionsFragment. create keeps two
 * providers, and injectMembers takes a value from each and passes it to a static setter that
 * writes the field directly.
 */
package com.melraren.peace.meditations.sessions;

import com.melraren.peace.meditations.api.config.ConfigApi;
import com.melraren.peace.meditations.api.image.ImageLoaderApi;

import dagger.MembersInjector;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SingleSessionsFragment_MembersInjector implements MembersInjector<SingleSessionsFragment> {
  private final Provider<ImageLoaderApi> imageLoaderApiProvider;

  private final Provider<ConfigApi> configApiProvider;

  private SingleSessionsFragment_MembersInjector(Provider<ImageLoaderApi> imageLoaderApiProvider,
      Provider<ConfigApi> configApiProvider) {
    this.imageLoaderApiProvider = imageLoaderApiProvider;
    this.configApiProvider = configApiProvider;
  }

  // Calls get() on each provider during injection, image loader first and then config. A repeat
  // call overwrites both fields.
  @Override
  public void injectMembers(SingleSessionsFragment instance) {
    injectImageLoaderApi(instance, imageLoaderApiProvider.get());
    injectConfigApi(instance, configApiProvider.get());
  }

  public static MembersInjector<SingleSessionsFragment> create(
      Provider<ImageLoaderApi> imageLoaderApiProvider, Provider<ConfigApi> configApiProvider) {
    return new SingleSessionsFragment_MembersInjector(imageLoaderApiProvider, configApiProvider);
  }

  public static void injectImageLoaderApi(SingleSessionsFragment instance,
      ImageLoaderApi imageLoaderApi) {
    instance.imageLoaderApi = imageLoaderApi;
  }

  // Assigns with no null check, and needs the field to be visible within the package.
  public static void injectConfigApi(SingleSessionsFragment instance, ConfigApi configApi) {
    instance.configApi = configApi;
  }
}
