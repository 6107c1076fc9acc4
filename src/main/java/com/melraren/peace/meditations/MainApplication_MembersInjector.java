/*
 * Sets MainApplication's two injected fields, the image loader and the worker factory, from the
 * providers it is built with. The components call injectMembers, and the static setters let each
 * field be set on its own.
 */
package com.melraren.peace.meditations;

import androidx.hilt.work.HiltWorkerFactory;

import com.melraren.peace.meditations.api.image.ImageLoaderApi;

import dagger.MembersInjector;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class MainApplication_MembersInjector implements MembersInjector<MainApplication> {
  private final Provider<ImageLoaderApi> imageLoaderApiProvider;

  private final Provider<HiltWorkerFactory> workerFactoryProvider;

  private MainApplication_MembersInjector(Provider<ImageLoaderApi> imageLoaderApiProvider,
      Provider<HiltWorkerFactory> workerFactoryProvider) {
    this.imageLoaderApiProvider = imageLoaderApiProvider;
    this.workerFactoryProvider = workerFactoryProvider;
  }

  @Override
  public void injectMembers(MainApplication instance) {
    // Each call to get() asks the provider again, so whether the two fields share instances with
    // other injections depends on the providers' scoping.
    injectImageLoaderApi(instance, imageLoaderApiProvider.get());
    injectWorkerFactory(instance, workerFactoryProvider.get());
  }

  // Only this factory can build the injector, because the constructor is private.
  public static MembersInjector<MainApplication> create(
      Provider<ImageLoaderApi> imageLoaderApiProvider,
      Provider<HiltWorkerFactory> workerFactoryProvider) {
    return new MainApplication_MembersInjector(imageLoaderApiProvider, workerFactoryProvider);
  }

  // Writes the field directly with no checks, so the field must be visible from this package.
  public static void injectImageLoaderApi(MainApplication instance, ImageLoaderApi imageLoaderApi) {
    instance.imageLoaderApi = imageLoaderApi;
  }

  public static void injectWorkerFactory(MainApplication instance, HiltWorkerFactory workerFactory) {
    instance.workerFactory = workerFactory;
  }
}
