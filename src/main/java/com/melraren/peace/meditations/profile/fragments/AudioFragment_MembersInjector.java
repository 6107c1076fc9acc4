/*
 * Dagger members injector that fills the three API fields of an AudioFragment. create wraps three
 * providers. injectMembers calls get() on each provider for every injection and passes the result
 * to the matching static helper, in the order media, purchase, audio settings. The static helpers
 * assign the fragment's fields directly, so they can also be called on their own without an
 * injector instance.
 */
package com.melraren.peace.meditations.profile.fragments;

import com.melraren.peace.meditations.api.audio.AudioSettingsApi;
import com.melraren.peace.meditations.api.media.MediaApi;
import com.melraren.peace.meditations.api.purchase.PurchaseApi;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class AudioFragment_MembersInjector implements MembersInjector<AudioFragment> {
  private final Provider<MediaApi> mediaApiProvider;

  private final Provider<PurchaseApi> purchaseApiProvider;

  private final Provider<AudioSettingsApi> audioSettingsApiProvider;

  /**
   * Private, so instances come only from create.
   */
  private AudioFragment_MembersInjector(Provider<MediaApi> mediaApiProvider,
      Provider<PurchaseApi> purchaseApiProvider, Provider<AudioSettingsApi> audioSettingsApiProvider) {
    this.mediaApiProvider = mediaApiProvider;
    this.purchaseApiProvider = purchaseApiProvider;
    this.audioSettingsApiProvider = audioSettingsApiProvider;
  }

  @Override
  public void injectMembers(AudioFragment instance) {
    // get() is called again on every injection, so whether instances are reused is decided by the
    // provider, not here.
    injectMediaApi(instance, mediaApiProvider.get());
    injectPurchaseApi(instance, purchaseApiProvider.get());
    injectAudioSettingsApi(instance, audioSettingsApiProvider.get());
  }

  public static MembersInjector<AudioFragment> create(Provider<MediaApi> mediaApiProvider,
      Provider<PurchaseApi> purchaseApiProvider, Provider<AudioSettingsApi> audioSettingsApiProvider) {
    return new AudioFragment_MembersInjector(mediaApiProvider, purchaseApiProvider, audioSettingsApiProvider);
  }

  public static void injectMediaApi(AudioFragment instance, MediaApi mediaApi) {
    instance.mediaApi = mediaApi;
  }

  public static void injectPurchaseApi(AudioFragment instance, PurchaseApi purchaseApi) {
    instance.purchaseApi = purchaseApi;
  }

  public static void injectAudioSettingsApi(AudioFragment instance,
      AudioSettingsApi audioSettingsApi) {
    instance.audioSettingsApi = audioSettingsApi;
  }
}
