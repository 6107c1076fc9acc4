/*
 * Builds HomeViewModel instances from providers of ConfigApi, JobApi and StreakApi. get draws a
 * fresh value from each provider and passes them to newInstance, so each call returns a new view
 * model.
 */
package com.melraren.peace.meditations.home;

import com.melraren.peace.meditations.api.config.ConfigApi;
import com.melraren.peace.meditations.api.job.JobApi;
import com.melraren.peace.meditations.api.streak.StreakApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class HomeViewModel_Factory implements Factory<HomeViewModel> {
  private final Provider<ConfigApi> configApiProvider;

  private final Provider<JobApi> jobApiProvider;

  private final Provider<StreakApi> streakApiProvider;

  private HomeViewModel_Factory(Provider<ConfigApi> configApiProvider,
      Provider<JobApi> jobApiProvider, Provider<StreakApi> streakApiProvider) {
    this.configApiProvider = configApiProvider;
    this.jobApiProvider = jobApiProvider;
    this.streakApiProvider = streakApiProvider;
  }

  @Override
  public HomeViewModel get() {
    // Provider order must match the HomeViewModel constructor: config, job, streak.
    return newInstance(configApiProvider.get(), jobApiProvider.get(), streakApiProvider.get());
  }

  public static HomeViewModel_Factory create(Provider<ConfigApi> configApiProvider,
      Provider<JobApi> jobApiProvider, Provider<StreakApi> streakApiProvider) {
    return new HomeViewModel_Factory(configApiProvider, jobApiProvider, streakApiProvider);
  }

  /**
   * Builds the view model directly from ready dependencies, without going through providers.
   */
  public static HomeViewModel newInstance(ConfigApi configApi, JobApi jobApi,
      StreakApi streakApi) {
    return new HomeViewModel(configApi, jobApi, streakApi);
  }
}
