/*
 * Fills the image loader, config and unlock fields of a PackSessionsFragment from Dagger
 * providers. create keeps the three providers, and injectMembers takes one value from each and
 * passes it to a static setter that writes the field directly on the fragment.
 */
package com.melraren.peace.meditations.sessions;

import com.melraren.peace.meditations.api.config.ConfigApi;
import com.melraren.peace.meditations.api.image.ImageLoaderApi;
import com.melraren.peace.meditations.api.unlock.UnlockApi;

import dagger.MembersInjector;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class PackSessionsFragment_MembersInjector implements MembersInjector<PackSessionsFragment> {
  private final Provider<ImageLoaderApi> imageLoaderApiProvider;

  private final Provider<ConfigApi> configApiProvider;

  private final Provider<UnlockApi> unlockApiProvider;

  private PackSessionsFragment_MembersInjector(Provider<ImageLoaderApi> imageLoaderApiProvider,
      Provider<ConfigApi> configApiProvider, Provider<UnlockApi> unlockApiProvider) {
    this.imageLoaderApiProvider = imageLoaderApiProvider;
    this.configApiProvider = configApiProvider;
    this.unlockApiProvider = unlockApiProvider;
  }

  // Fetches and assigns in a fixed order: image loader, config, then unlock. Calling it again
  // replaces each field with whatever its provider returns at that moment.
  @Override
  public void injectMembers(PackSessionsFragment instance) {
    injectImageLoaderApi(instance, imageLoaderApiProvider.get());
    injectConfigApi(instance, configApiProvider.get());
    injectUnlockApi(instance, unlockApiProvider.get());
  }

  public static MembersInjector<PackSessionsFragment> create(
      Provider<ImageLoaderApi> imageLoaderApiProvider, Provider<ConfigApi> configApiProvider,
      Provider<UnlockApi> unlockApiProvider) {
    return new PackSessionsFragment_MembersInjector(imageLoaderApiProvider, configApiProvider, unlockApiProvider);
  }

  public static void injectImageLoaderApi(PackSessionsFragment instance,
      ImageLoaderApi imageLoaderApi) {
    instance.imageLoaderApi = imageLoaderApi;
  }

  public static void injectConfigApi(PackSessionsFragment instance, ConfigApi configApi) {
    instance.configApi = configApi;
  }

  // Assigns with no null check, so a null argument leaves unlockApi null. It can be called on its
  // own to set this one field without touching the others.
  public static void injectUnlockApi(PackSessionsFragment instance, UnlockApi unlockApi) {
    instance.unlockApi = unlockApi;
  }
}
