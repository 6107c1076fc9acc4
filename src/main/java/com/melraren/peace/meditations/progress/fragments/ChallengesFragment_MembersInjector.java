/*
 * Dagger members injector that fills the fragment's localeApi field. create wraps a LocaleApi
 * provider, injectMembers asks it for an instance on each call, and the static injectLocaleApi
 * performs the assignment.
 */
package com.melraren.peace.meditations.progress.fragments;

import com.melraren.peace.meditations.api.locale.LocaleApi;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class ChallengesFragment_MembersInjector implements MembersInjector<ChallengesFragment> {
  private final Provider<LocaleApi> localeApiProvider;

  private ChallengesFragment_MembersInjector(Provider<LocaleApi> localeApiProvider) {
    this.localeApiProvider = localeApiProvider;
  }

  @Override
  public void injectMembers(ChallengesFragment instance) {
    // Whether each call yields a fresh LocaleApi depends on how the provider's binding is scoped.
    injectLocaleApi(instance, localeApiProvider.get());
  }

  public static MembersInjector<ChallengesFragment> create(
      Provider<LocaleApi> localeApiProvider) {
    return new ChallengesFragment_MembersInjector(localeApiProvider);
  }

  public static void injectLocaleApi(ChallengesFragment instance, LocaleApi localeApi) {
    instance.localeApi = localeApi;
  }
}
