/*
 * Dagger members injector that fills PlayerFragment's audio settings and purchase fields from two
 * providers. create wraps the providers, and injectMembers asks each provider for a value at
 * injection time and assigns it through the static helpers, which can also be called on their own.
 */
package com.melraren.peace.meditations.player.fragments;

import com.melraren.peace.meditations.api.audio.AudioSettingsApi;
import com.melraren.peace.meditations.api.purchase.PurchaseApi;

import dagger.MembersInjector;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PlayerFragment_MembersInjector implements MembersInjector<PlayerFragment> {
  private final Provider<AudioSettingsApi> audioSettingsApiProvider;

  private final Provider<PurchaseApi> purchaseApiProvider;

  private PlayerFragment_MembersInjector(Provider<AudioSettingsApi> audioSettingsApiProvider,
      Provider<PurchaseApi> purchaseApiProvider) {
    this.audioSettingsApiProvider = audioSettingsApiProvider;
    this.purchaseApiProvider = purchaseApiProvider;
  }

  @Override
  public void injectMembers(PlayerFragment instance) {
    // Audio settings are assigned before purchase, and each get() runs on every injectMembers call
    // rather than once at construction.
    injectAudioSettingsApi(instance, audioSettingsApiProvider.get());
    injectPurchaseApi(instance, purchaseApiProvider.get());
  }

  public static MembersInjector<PlayerFragment> create(
      Provider<AudioSettingsApi> audioSettingsApiProvider,
      Provider<PurchaseApi> purchaseApiProvider) {
    return new PlayerFragment_MembersInjector(audioSettingsApiProvider, purchaseApiProvider);
  }

  public static void injectAudioSettingsApi(PlayerFragment instance,
      AudioSettingsApi audioSettingsApi) {
    // The field is written directly, so it must stay non-private and visible within this package.
    instance.audioSettingsApi = audioSettingsApi;
  }

  public static void injectPurchaseApi(PlayerFragment instance, PurchaseApi purchaseApi) {
    instance.purchaseApi = purchaseApi;
  }
}
