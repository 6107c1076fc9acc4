/*
 * Fills a ResetFragment's jobApi field with a JobApi taken from the stored provider, each time
 * injectMembers runs.
 */
package com.melraren.peace.meditations.profile.fragments;

import com.melraren.peace.meditations.api.job.JobApi;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class ResetFragment_MembersInjector implements MembersInjector<ResetFragment> {
  private final Provider<JobApi> jobApiProvider;

  private ResetFragment_MembersInjector(Provider<JobApi> jobApiProvider) {
    this.jobApiProvider = jobApiProvider;
  }

  @Override
  public void injectMembers(ResetFragment instance) {
    // Calls get on every injection, so whatever the provider returns at that moment is what gets
    // assigned.
    injectJobApi(instance, jobApiProvider.get());
  }

  /**
   * The constructor is private, so this factory is the only way to build the injector.
   */
  public static MembersInjector<ResetFragment> create(Provider<JobApi> jobApiProvider) {
    return new ResetFragment_MembersInjector(jobApiProvider);
  }

  public static void injectJobApi(ResetFragment instance, JobApi jobApi) {
    instance.jobApi = jobApi;
  }
}
