/*
 * The Dagger members injector for PlayView, built with a provider of ImageLoaderApi. Each
 * injectMembers call asks that provider once and assigns the result to the view's package-visible
 * imageLoaderApi field.
 */
package com.melraren.peace.meditations.player.view;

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
public final class PlayView_MembersInjector implements MembersInjector<PlayView> {
  private final Provider<ImageLoaderApi> imageLoaderApiProvider;

  private PlayView_MembersInjector(Provider<ImageLoaderApi> imageLoaderApiProvider) {
    this.imageLoaderApiProvider = imageLoaderApiProvider;
  }

  @Override
  public void injectMembers(PlayView instance) {
    injectImageLoaderApi(instance, imageLoaderApiProvider.get());
  }

  public static MembersInjector<PlayView> create(
      Provider<ImageLoaderApi> imageLoaderApiProvider) {
    return new PlayView_MembersInjector(imageLoaderApiProvider);
  }

  // Writes the field directly, so callers that already hold an instance can set it without a
  // provider. The annotation records which field is written.
  @InjectedFieldSignature("com.melraren.peace.meditations.player.view.PlayView.imageLoaderApi")
  public static void injectImageLoaderApi(PlayView instance, ImageLoaderApi imageLoaderApi) {
    instance.imageLoaderApi = imageLoaderApi;
  }
}
