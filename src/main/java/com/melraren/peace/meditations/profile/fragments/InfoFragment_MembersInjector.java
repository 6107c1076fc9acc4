/*
 * Copies a LocaleApi from a provider into InfoFragment's field. injectMembers calls the provider
 * once per injection, and the static helper assigns a given instance directly without any
 * provider.
 */
package com.melraren.peace.meditations.profile.fragments;

import com.melraren.peace.meditations.api.locale.LocaleApi;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class InfoFragment_MembersInjector implements MembersInjector<InfoFragment> {
  private final Provider<LocaleApi> localeApiProvider;

  /**
   * Private, so instances come only from create.
   */
  private InfoFragment_MembersInjector(Provider<LocaleApi> localeApiProvider) {
    this.localeApiProvider = localeApiProvider;
  }

  @Override
  public void injectMembers(InfoFragment instance) {
    injectLocaleApi(instance, localeApiProvider.get());
  }

  public static MembersInjector<InfoFragment> create(Provider<LocaleApi> localeApiProvider) {
    return new InfoFragment_MembersInjector(localeApiProvider);
  }

  public static void injectLocaleApi(InfoFragment instance, LocaleApi localeApi) {
    instance.localeApi = localeApi;
  }
}
