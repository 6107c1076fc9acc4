/*
 * Dagger members injector that fills the localeApi field of a BaseActivity. injectMembers takes a
 * LocaleApi from the provider given to create and hands it to the static injectLocaleApi, which
 * assigns it.
 */
package com.melraren.peace.meditations.base;

import com.melraren.peace.meditations.api.locale.LocaleApi;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  private final Provider<LocaleApi> localeApiProvider;

  private BaseActivity_MembersInjector(Provider<LocaleApi> localeApiProvider) {
    this.localeApiProvider = localeApiProvider;
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    injectLocaleApi(instance, localeApiProvider.get());
  }

  public static MembersInjector<BaseActivity> create(Provider<LocaleApi> localeApiProvider) {
    return new BaseActivity_MembersInjector(localeApiProvider);
  }

  public static void injectLocaleApi(BaseActivity instance, LocaleApi localeApi) {
    // Direct field assignment works only while localeApi stays non-private and visible from this
    // package.
    instance.localeApi = localeApi;
  }
}
