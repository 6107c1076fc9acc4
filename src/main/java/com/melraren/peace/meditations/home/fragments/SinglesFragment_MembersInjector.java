/*
 * Fills a SinglesFragment's image-loader and config fields from two Dagger providers. create wraps
 * the providers, and injectMembers asks each one for a value, image loader first and then config,
 * and hands it to the matching static setter. The static setters write the fields directly, so
 * they can also set a single field without a provider.
 */
package com.melraren.peace.meditations.home.fragments;

import com.melraren.peace.meditations.api.config.ConfigApi;
import com.melraren.peace.meditations.api.image.ImageLoaderApi;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class SinglesFragment_MembersInjector implements MembersInjector<SinglesFragment> {
  private final Provider<ImageLoaderApi> imageLoaderApiProvider;

  private final Provider<ConfigApi> configApiProvider;

  /**
   * Private, so instances come only through create.
   */
  private SinglesFragment_MembersInjector(Provider<ImageLoaderApi> imageLoaderApiProvider,
      Provider<ConfigApi> configApiProvider) {
    this.imageLoaderApiProvider = imageLoaderApiProvider;
    this.configApiProvider = configApiProvider;
  }

  public static MembersInjector<SinglesFragment> create(
      Provider<ImageLoaderApi> imageLoaderApiProvider, Provider<ConfigApi> configApiProvider) {
    return new SinglesFragment_MembersInjector(imageLoaderApiProvider, configApiProvider);
  }

  @Override
  public void injectMembers(SinglesFragment instance) {
    // get() runs on every injection, so whether the fragment receives a shared or a fresh instance
    // depends on how each provider is bound.
    injectImageLoaderApi(instance, imageLoaderApiProvider.get());
    injectConfigApi(instance, configApiProvider.get());
  }

  public static void injectImageLoaderApi(SinglesFragment instance,
      ImageLoaderApi imageLoaderApi) {
    instance.imageLoaderApi = imageLoaderApi;
  }

  public static void injectConfigApi(SinglesFragment instance, ConfigApi configApi) {
    instance.configApi = configApi;
  }
}
