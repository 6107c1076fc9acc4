/*
 * Dagger members injector that fills the jobApi and configApi fields of an already built
 * FavouritesFragment. It holds one provider per field from construction. Each injectMembers call
 * pulls a value from each provider, job API first and then config API, and writes them through the
 * static inject methods. Those static methods can also set one field without a provider.
 */
package com.melraren.peace.meditations.home.fragments;

import com.melraren.peace.meditations.api.config.ConfigApi;
import com.melraren.peace.meditations.api.job.JobApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FavouritesFragment_MembersInjector implements MembersInjector<FavouritesFragment> {
  private final Provider<JobApi> jobApiProvider;

  private final Provider<ConfigApi> configApiProvider;

  public FavouritesFragment_MembersInjector(Provider<JobApi> jobApiProvider,
      Provider<ConfigApi> configApiProvider) {
    this.jobApiProvider = jobApiProvider;
    this.configApiProvider = configApiProvider;
  }

  public static MembersInjector<FavouritesFragment> create(Provider<JobApi> jobApiProvider,
      Provider<ConfigApi> configApiProvider) {
    return new FavouritesFragment_MembersInjector(jobApiProvider, configApiProvider);
  }

  public static void injectConfigApi(FavouritesFragment instance, ConfigApi configApi) {
    instance.configApi = configApi;
  }

  public static void injectJobApi(FavouritesFragment instance, JobApi jobApi) {
    instance.jobApi = jobApi;
  }

  @Override
  public void injectMembers(FavouritesFragment instance) {
    // get() is called on every injection, so whether two fragments share an instance is up to each
    // provider.
    injectJobApi(instance, jobApiProvider.get());
    injectConfigApi(instance, configApiProvider.get());
  }
}
