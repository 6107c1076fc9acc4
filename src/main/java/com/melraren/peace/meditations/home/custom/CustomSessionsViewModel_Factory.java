/*
 * Dagger factory that builds CustomSessionsViewModel from three injected dependencies. create()
 * wraps the providers, and get() asks each provider for a value in the order job API, database,
 * audio settings before passing them to newInstance(). newInstance() calls the view model's
 * constructor directly and is static, so it can build a view model without a factory instance.
 */
package com.melraren.peace.meditations.home.custom;

import com.melraren.peace.meditations.api.audio.AudioSettingsApi;
import com.melraren.peace.meditations.api.job.JobApi;
import com.melraren.peace.meditations.database.room.AppDatabase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CustomSessionsViewModel_Factory implements Factory<CustomSessionsViewModel> {
  private final Provider<JobApi> jobApiProvider;

  private final Provider<AppDatabase> appDatabaseProvider;

  private final Provider<AudioSettingsApi> audioSettingsApiProvider;

  private CustomSessionsViewModel_Factory(Provider<JobApi> jobApiProvider,
      Provider<AppDatabase> appDatabaseProvider,
      Provider<AudioSettingsApi> audioSettingsApiProvider) {
    this.jobApiProvider = jobApiProvider;
    this.appDatabaseProvider = appDatabaseProvider;
    this.audioSettingsApiProvider = audioSettingsApiProvider;
  }

  @Override
  public CustomSessionsViewModel get() {
    // Each call constructs a new view model; nothing is cached in this factory.
    return newInstance(jobApiProvider.get(), appDatabaseProvider.get(), audioSettingsApiProvider.get());
  }

  public static CustomSessionsViewModel_Factory create(Provider<JobApi> jobApiProvider,
      Provider<AppDatabase> appDatabaseProvider,
      Provider<AudioSettingsApi> audioSettingsApiProvider) {
    return new CustomSessionsViewModel_Factory(jobApiProvider, appDatabaseProvider, audioSettingsApiProvider);
  }

  public static CustomSessionsViewModel newInstance(JobApi jobApi, AppDatabase appDatabase,
      AudioSettingsApi audioSettingsApi) {
    return new CustomSessionsViewModel(jobApi, appDatabase, audioSettingsApi);
  }
}
