/*
 * Dagger members injector for StreakDialogFragment. create wraps a LocaleApi provider, and
 * injectMembers takes one instance from that provider on each call. It assigns that instance to
 * the fragment's localeApi field through the static injectLocaleApi, which callers can also use
 * directly with their own LocaleApi.
 */
package com.melraren.peace.meditations.home.dialog.streak;

import com.melraren.peace.meditations.api.locale.LocaleApi;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class StreakDialogFragment_MembersInjector implements MembersInjector<StreakDialogFragment> {
  private final Provider<LocaleApi> localeApiProvider;

  /**
   * The constructor is private, so instances come only from create.
   */
  private StreakDialogFragment_MembersInjector(Provider<LocaleApi> localeApiProvider) {
    this.localeApiProvider = localeApiProvider;
  }

  @Override
  public void injectMembers(StreakDialogFragment instance) {
    injectLocaleApi(instance, localeApiProvider.get());
  }

  public static MembersInjector<StreakDialogFragment> create(
      Provider<LocaleApi> localeApiProvider) {
    return new StreakDialogFragment_MembersInjector(localeApiProvider);
  }

  public static void injectLocaleApi(StreakDialogFragment instance, LocaleApi localeApi) {
    instance.localeApi = localeApi;
  }
}
