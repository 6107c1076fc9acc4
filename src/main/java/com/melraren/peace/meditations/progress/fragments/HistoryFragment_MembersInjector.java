/*
 * Sets the localeApi field of a HistoryFragment from a Dagger provider. create wraps the provider,
 * and each injectMembers call fetches one LocaleApi from it and passes it to the static
 * injectLocaleApi, which writes the field.
 */
package com.melraren.peace.meditations.progress.fragments;

import com.melraren.peace.meditations.api.locale.LocaleApi;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
public final class HistoryFragment_MembersInjector implements MembersInjector<HistoryFragment> {
  private final Provider<LocaleApi> localeApiProvider;

  private HistoryFragment_MembersInjector(Provider<LocaleApi> localeApiProvider) {
    this.localeApiProvider = localeApiProvider;
  }

  @Override
  public void injectMembers(HistoryFragment instance) {
    // The provider is asked again on every injection, so each fragment gets whatever instance the
    // binding's scope yields at that moment.
    injectLocaleApi(instance, localeApiProvider.get());
  }

  public static MembersInjector<HistoryFragment> create(Provider<LocaleApi> localeApiProvider) {
    return new HistoryFragment_MembersInjector(localeApiProvider);
  }

  @InjectedFieldSignature("com.melraren.peace.meditations.progress.fragments.HistoryFragment.localeApi")
  public static void injectLocaleApi(HistoryFragment instance, LocaleApi localeApi) {
    instance.localeApi = localeApi;
  }
}
