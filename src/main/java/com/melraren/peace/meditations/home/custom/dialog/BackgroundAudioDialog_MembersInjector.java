/*
 * Fills the two injectable fields of a BackgroundAudioDialog from Dagger providers. create builds
 * an injector that holds both providers. Each injectMembers call asks each provider for a value
 * and passes it to a static setter, audio settings first, then media. The static setters can also
 * be called on their own to assign a single field.
 */
package com.melraren.peace.meditations.home.custom.dialog;

import com.melraren.peace.meditations.api.audio.AudioSettingsApi;
import com.melraren.peace.meditations.api.media.MediaApi;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;

public final class BackgroundAudioDialog_MembersInjector implements MembersInjector<BackgroundAudioDialog> {
  private final Provider<AudioSettingsApi> audioSettingsApiProvider;

  private final Provider<MediaApi> mediaApiProvider;

  /**
   * The constructor is private, so instances come only from create.
   */
  private BackgroundAudioDialog_MembersInjector(Provider<AudioSettingsApi> audioSettingsApiProvider,
      Provider<MediaApi> mediaApiProvider) {
    this.audioSettingsApiProvider = audioSettingsApiProvider;
    this.mediaApiProvider = mediaApiProvider;
  }

  @Override
  public void injectMembers(BackgroundAudioDialog instance) {
    // get() runs again on every injection, so whether dialogs share one instance depends on how
    // the provider is bound.
    injectAudioSettingsApi(instance, audioSettingsApiProvider.get());
    injectMediaApi(instance, mediaApiProvider.get());
  }

  public static MembersInjector<BackgroundAudioDialog> create(
      Provider<AudioSettingsApi> audioSettingsApiProvider, Provider<MediaApi> mediaApiProvider) {
    return new BackgroundAudioDialog_MembersInjector(audioSettingsApiProvider, mediaApiProvider);
  }

  @InjectedFieldSignature("com.melraren.peace.meditations.home.custom.dialog.BackgroundAudioDialog.audioSettingsApi")
  public static void injectAudioSettingsApi(BackgroundAudioDialog instance,
      AudioSettingsApi audioSettingsApi) {
    // This plain field write only compiles while the target field is not private, so it stays
    // visible from this package.
    instance.audioSettingsApi = audioSettingsApi;
  }

  @InjectedFieldSignature("com.melraren.peace.meditations.home.custom.dialog.BackgroundAudioDialog.mediaApi")
  public static void injectMediaApi(BackgroundAudioDialog instance, MediaApi mediaApi) {
    instance.mediaApi = mediaApi;
  }
}
