/*
 * Sets InfoFragment's localeApi field for Dagger: injectMembers takes a value from the stored
 * provider on each call and passes it to the static injectLocaleApi, which writes the field.
 */
package com.melraren.peace.meditations.menu.fragments;

import com.melraren.peace.meditations.api.locale.LocaleApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InfoFragment_MembersInjector implements MembersInjector<InfoFragment> {
  private final Provider<LocaleApi> localeApiProvider;

  public InfoFragment_MembersInjector(Provider<LocaleApi> localeApiProvider) {
    this.localeApiProvider = localeApiProvider;
  }

  public static MembersInjector<InfoFragment> create(Provider<LocaleApi> localeApiProvider) {
    return new InfoFragment_MembersInjector(localeApiProvider);
  }

  @Override
  public void injectMembers(InfoFragment instance) {
    injectLocaleApi(instance, localeApiProvider.get());
  }

  /**
   * The field is written directly, so it must be visible from this package.
   */
  public static void injectLocaleApi(InfoFragment instance, LocaleApi localeApi) {
    instance.localeApi = localeApi;
  }
}
