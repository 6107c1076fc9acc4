/*
 * Fills the localeApi field of a SessionsListFragment. create stores a Dagger provider, and
 * injectMembers pulls a LocaleApi from it on each call and hands it to injectLocaleApi for the
 * field assignment.
 */
package com.melraren.peace.meditations.progress.fragments;

import com.melraren.peace.meditations.api.locale.LocaleApi;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
public final class SessionsListFragment_MembersInjector implements MembersInjector<SessionsListFragment> {
  private final Provider<LocaleApi> localeApiProvider;

  private SessionsListFragment_MembersInjector(Provider<LocaleApi> localeApiProvider) {
    this.localeApiProvider = localeApiProvider;
  }

  @Override
  public void injectMembers(SessionsListFragment instance) {
    injectLocaleApi(instance, localeApiProvider.get());
  }

  public static MembersInjector<SessionsListFragment> create(
      Provider<LocaleApi> localeApiProvider) {
    return new SessionsListFragment_MembersInjector(localeApiProvider);
  }

  @InjectedFieldSignature("com.melraren.peace.meditations.progress.fragments.SessionsListFragment.localeApi")
  public static void injectLocaleApi(SessionsListFragment instance, LocaleApi localeApi) {
    // The field is assigned directly, so it must be visible from this package, and any value
    // passed in, including null, is stored unchecked.
    instance.localeApi = localeApi;
  }
}
