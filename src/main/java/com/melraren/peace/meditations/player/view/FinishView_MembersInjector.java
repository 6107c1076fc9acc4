/*
 * Fills a FinishView's imageLoaderApi and streakApi fields from two providers. create stores the
 * providers, and each injectMembers call asks each provider for a value, image loader first and
 * then streak. It hands those values to the static setters, which other code can also call
 * directly with ready objects.
 */
package com.melraren.peace.meditations.player.view;

import com.melraren.peace.meditations.api.image.ImageLoaderApi;
import com.melraren.peace.meditations.api.streak.StreakApi;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class FinishView_MembersInjector implements MembersInjector<FinishView> {
  private final Provider<ImageLoaderApi> imageLoaderApiProvider;

  private final Provider<StreakApi> streakApiProvider;

  /**
   * Private, so instances come only through create.
   */
  private FinishView_MembersInjector(Provider<ImageLoaderApi> imageLoaderApiProvider,
      Provider<StreakApi> streakApiProvider) {
    this.imageLoaderApiProvider = imageLoaderApiProvider;
    this.streakApiProvider = streakApiProvider;
  }

  @Override
  public void injectMembers(FinishView instance) {
    // Each value is assigned as returned, so a null from a provider ends up in the field.
    injectImageLoaderApi(instance, imageLoaderApiProvider.get());
    injectStreakApi(instance, streakApiProvider.get());
  }

  public static MembersInjector<FinishView> create(Provider<ImageLoaderApi> imageLoaderApiProvider,
      Provider<StreakApi> streakApiProvider) {
    return new FinishView_MembersInjector(imageLoaderApiProvider, streakApiProvider);
  }

  /**
   * Assigns the field directly, so FinishView must keep it visible to this package.
   */
  public static void injectImageLoaderApi(FinishView instance, ImageLoaderApi imageLoaderApi) {
    instance.imageLoaderApi = imageLoaderApi;
  }

  public static void injectStreakApi(FinishView instance, StreakApi streakApi) {
    instance.streakApi = streakApi;
  }
}
