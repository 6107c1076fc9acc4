/*
 * Writes an ImageLoaderApi into a DownloadView. create wraps a provider, and each injectMembers
 * call takes one value from it and hands it to the static setter. The setter assigns the field
 * directly, so the field must be visible within this package.
 */
package com.melraren.peace.meditations.player.view;

import com.melraren.peace.meditations.api.image.ImageLoaderApi;

import dagger.MembersInjector;
import dagger.internal.Provider;

@SuppressWarnings({
        "unchecked",
        "rawtypes",
        "KotlinInternal",
        "KotlinInternalInJava"
})
public final class DownloadView_MembersInjector implements MembersInjector<DownloadView> {
    private final Provider<ImageLoaderApi> imageLoaderApiProvider;

    private DownloadView_MembersInjector(Provider<ImageLoaderApi> imageLoaderApiProvider) {
        this.imageLoaderApiProvider = imageLoaderApiProvider;
    }

    @Override
    public void injectMembers(DownloadView instance) {
        // A fresh get is made per injection, so sharing across views depends on the provider's
        // scope.
        injectImageLoaderApi(instance, imageLoaderApiProvider.get());
    }

    public static MembersInjector<DownloadView> create(
            Provider<ImageLoaderApi> imageLoaderApiProvider) {
        return new DownloadView_MembersInjector(imageLoaderApiProvider);
    }

    public static void injectImageLoaderApi(DownloadView instance,
                                            ImageLoaderApi imageLoaderApi) {
        instance.imageLoaderApi = imageLoaderApi;
    }
}
