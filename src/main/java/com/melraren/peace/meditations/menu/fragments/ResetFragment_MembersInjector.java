/*
 * Fills ResetFragment's jobApi field from a JobApi provider, getting a fresh value from the
 * provider on each injectMembers call.
 */
package com.melraren.peace.meditations.menu.fragments;

import com.melraren.peace.meditations.api.job.JobApi;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ResetFragment_MembersInjector implements MembersInjector<ResetFragment> {
  private final Provider<JobApi> jobApiProvider;

  public ResetFragment_MembersInjector(Provider<JobApi> jobApiProvider) {
    this.jobApiProvider = jobApiProvider;
  }

  public static MembersInjector<ResetFragment> create(Provider<JobApi> jobApiProvider) {
    return new ResetFragment_MembersInjector(jobApiProvider);
  }

  @Override
  public void injectMembers(ResetFragment instance) {
    injectJobApi(instance, jobApiProvider.get());
  }

  // Writes the field directly, which works because jobApi is package-visible and both classes
  // share a package.
  @InjectedFieldSignature("com.melraren.peace.meditations.menu.fragments.ResetFragment.jobApi")
  public static void injectJobApi(ResetFragment instance, JobApi jobApi) {
    instance.jobApi = jobApi;
  }
}
