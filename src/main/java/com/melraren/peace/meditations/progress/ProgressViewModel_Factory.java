/*
 * Builds a ProgressViewModel for Dagger by pulling one JobApi, AppDatabase and LocaleApi from its
 * stored providers on each get call and passing them to the view model's constructor. The
 * constructor is private, so instances come only from the static create method.
 */
package com.melraren.peace.meditations.progress;

import com.melraren.peace.meditations.api.job.JobApi;
import com.melraren.peace.meditations.api.locale.LocaleApi;
import com.melraren.peace.meditations.database.room.AppDatabase;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ProgressViewModel_Factory implements Factory<ProgressViewModel> {
  private final Provider<JobApi> jobApiProvider;

  private final Provider<AppDatabase> appDatabaseProvider;

  private final Provider<LocaleApi> localeApiProvider;

  private ProgressViewModel_Factory(Provider<JobApi> jobApiProvider,
      Provider<AppDatabase> appDatabaseProvider, Provider<LocaleApi> localeApiProvider) {
    this.jobApiProvider = jobApiProvider;
    this.appDatabaseProvider = appDatabaseProvider;
    this.localeApiProvider = localeApiProvider;
  }

  @Override
  public ProgressViewModel get() {
    // Each call asks all three providers again and always constructs a new view model, so any
    // sharing of dependencies depends on how those providers are scoped.
    return newInstance(jobApiProvider.get(), appDatabaseProvider.get(), localeApiProvider.get());
  }

  public static ProgressViewModel_Factory create(Provider<JobApi> jobApiProvider,
      Provider<AppDatabase> appDatabaseProvider, Provider<LocaleApi> localeApiProvider) {
    return new ProgressViewModel_Factory(jobApiProvider, appDatabaseProvider, localeApiProvider);
  }

  // Lets callers that already hold the three dependencies build the view model without any
  // providers.
  public static ProgressViewModel newInstance(JobApi jobApi, AppDatabase appDatabase,
      LocaleApi localeApi) {
    return new ProgressViewModel(jobApi, appDatabase, localeApi);
  }
}
