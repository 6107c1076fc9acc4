/*
 * Dagger-style members injector that fills the localeApi and audioSettingsApi fields of a
 * DownloadFragment. create wraps the two providers. Each injectMembers call asks every provider
 * for a value once and hands it to the matching static setter, which assigns the field directly.
 * The static setters can also be called on their own to set one field without providers.
 */
package com.melraren.peace.meditations.download;

import com.melraren.peace.meditations.api.audio.AudioSettingsApi;
import com.melraren.peace.meditations.api.locale.LocaleApi;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class DownloadFragment_MembersInjector implements MembersInjector<DownloadFragment> {
  private final Provider<LocaleApi> localeApiProvider;

  private final Provider<AudioSettingsApi> audioSettingsApiProvider;

  private DownloadFragment_MembersInjector(Provider<LocaleApi> localeApiProvider,
      Provider<AudioSettingsApi> audioSettingsApiProvider) {
    this.localeApiProvider = localeApiProvider;
    this.audioSettingsApiProvider = audioSettingsApiProvider;
  }

  @Override
  public void injectMembers(DownloadFragment instance) {
    // Locale is set before audio settings. Each get happens per injection, so whatever the
    // provider returns at that moment is stored.
    injectLocaleApi(instance, localeApiProvider.get());
    injectAudioSettingsApi(instance, audioSettingsApiProvider.get());
  }

  public static MembersInjector<DownloadFragment> create(Provider<LocaleApi> localeApiProvider,
      Provider<AudioSettingsApi> audioSettingsApiProvider) {
    return new DownloadFragment_MembersInjector(localeApiProvider, audioSettingsApiProvider);
  }

  public static void injectLocaleApi(DownloadFragment instance, LocaleApi localeApi) {
    instance.localeApi = localeApi;
  }

  public static void injectAudioSettingsApi(DownloadFragment instance,
      AudioSettingsApi audioSettingsApi) {
    instance.audioSettingsApi = audioSettingsApi;
  }
}
