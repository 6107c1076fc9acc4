/*
 * Holds one Provider for each of AudioFragment's three @Inject fields and copies a value from each
 * into a given fragment. create builds an instance from the three providers. injectMembers asks
 * every provider for a value on each call and assigns mediaApi, then purchaseApi, then
 * audioSettingsApi. The static inject methods write the package-private fields directly, which
 * only works because this class sits in the fragment's package.
 */
package com.melraren.peace.meditations.menu.fragments;

import com.melraren.peace.meditations.api.audio.AudioSettingsApi;
import com.melraren.peace.meditations.api.media.MediaApi;
import com.melraren.peace.meditations.api.purchase.PurchaseApi;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class AudioFragment_MembersInjector implements MembersInjector<AudioFragment> {
  private final Provider<MediaApi> mediaApiProvider;

  private final Provider<PurchaseApi> purchaseApiProvider;

  private final Provider<AudioSettingsApi> audioSettingsApiProvider;

  public AudioFragment_MembersInjector(Provider<MediaApi> mediaApiProvider, Provider<PurchaseApi> purchaseApiProvider, Provider<AudioSettingsApi> audioSettingsApiProvider) {
    this.mediaApiProvider = mediaApiProvider;
    this.purchaseApiProvider = purchaseApiProvider;
    this.audioSettingsApiProvider = audioSettingsApiProvider;
  }

  public static MembersInjector<AudioFragment> create(Provider<MediaApi> mediaApiProvider, Provider<PurchaseApi> purchaseApiProvider, Provider<AudioSettingsApi> audioSettingsApiProvider) {
    return new AudioFragment_MembersInjector(mediaApiProvider, purchaseApiProvider, audioSettingsApiProvider);
  }

  @Override
  public void injectMembers(AudioFragment instance) {
    // Each get() call may hand out a new or shared object, depending on how the provider is bound;
    // this class does not cache the values.
    injectMediaApi(instance, mediaApiProvider.get());
    injectPurchaseApi(instance, purchaseApiProvider.get());
    injectAudioSettingsApi(instance, audioSettingsApiProvider.get());
  }

  /**
   * The annotation names the exact field that the method below assigns.
   */
  @InjectedFieldSignature("com.melraren.peace.meditations.menu.fragments.AudioFragment.mediaApi")
  public static void injectMediaApi(AudioFragment instance, MediaApi mediaApi) {
    instance.mediaApi = mediaApi;
  }

  @InjectedFieldSignature("com.melraren.peace.meditations.menu.fragments.AudioFragment.purchaseApi")
  public static void injectPurchaseApi(AudioFragment instance, PurchaseApi purchaseApi) {
    instance.purchaseApi = purchaseApi;
  }

  @InjectedFieldSignature("com.melraren.peace.meditations.menu.fragments.AudioFragment.audioSettingsApi")
  public static void injectAudioSettingsApi(AudioFragment instance, AudioSettingsApi audioSettingsApi) {
    instance.audioSettingsApi = audioSettingsApi;
  }
}
