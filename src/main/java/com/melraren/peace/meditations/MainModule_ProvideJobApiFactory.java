/*
 * Delivers JobApi from MainModule.provideJobApi: get() delegates to the static provideJobApi,
 * which calls the module and fails with NullPointerException on null.
 */
package com.melraren.peace.meditations;

import com.melraren.peace.meditations.api.job.JobApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Holds no JobApi itself; each get() asks the module again.
 */
public final class MainModule_ProvideJobApiFactory implements Factory<JobApi> {
  private final MainModule module;

  private MainModule_ProvideJobApiFactory(MainModule module) {
    this.module = module;
  }

  @Override
  public JobApi get() {
    return provideJobApi(module);
  }

  public static MainModule_ProvideJobApiFactory create(MainModule module) {
    return new MainModule_ProvideJobApiFactory(module);
  }

  public static JobApi provideJobApi(MainModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideJobApi());
  }
}
