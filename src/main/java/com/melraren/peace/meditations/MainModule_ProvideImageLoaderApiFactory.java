/*
 * Turns MainModule.provideImageLoaderApi into a Factory<ImageLoaderApi>; the module is set once by
 * the private constructor reached through create(), and get() forwards to the null-checking static
 * helper.
 */
package com.melraren.peace.meditations;

import com.melraren.peace.meditations.api.image.ImageLoaderApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MainModule_ProvideImageLoaderApiFactory implements Factory<ImageLoaderApi> {
  private final MainModule module;

  private MainModule_ProvideImageLoaderApiFactory(MainModule module) {
    this.module = module;
  }

  @Override
  public ImageLoaderApi get() {
    return provideImageLoaderApi(module);
  }

  public static MainModule_ProvideImageLoaderApiFactory create(MainModule module) {
    return new MainModule_ProvideImageLoaderApiFactory(module);
  }

  public static ImageLoaderApi provideImageLoaderApi(MainModule instance) {
    // A null from the module becomes a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideImageLoaderApi());
  }
}
