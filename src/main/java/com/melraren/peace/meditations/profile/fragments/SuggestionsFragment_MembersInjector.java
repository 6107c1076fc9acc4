/*
 * Fills a SuggestionsFragment's configApi field with a ConfigApi taken from the stored provider
 * whenever injectMembers runs.
 */
package com.melraren.peace.meditations.profile.fragments;

import com.melraren.peace.meditations.api.config.ConfigApi;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class SuggestionsFragment_MembersInjector implements MembersInjector<SuggestionsFragment> {
  private final Provider<ConfigApi> configApiProvider;

  private SuggestionsFragment_MembersInjector(Provider<ConfigApi> configApiProvider) {
    this.configApiProvider = configApiProvider;
  }

  @Override
  public void injectMembers(SuggestionsFragment instance) {
    // Fetches from the provider on every call instead of keeping a value, so repeated injections
    // can assign different instances.
    injectConfigApi(instance, configApiProvider.get());
  }

  public static MembersInjector<SuggestionsFragment> create(Provider<ConfigApi> configApiProvider) {
    return new SuggestionsFragment_MembersInjector(configApiProvider);
  }

  /**
   * Static, so callers can set the field directly without an injector instance.
   */
  public static void injectConfigApi(SuggestionsFragment instance, ConfigApi configApi) {
    instance.configApi = configApi;
  }
}
