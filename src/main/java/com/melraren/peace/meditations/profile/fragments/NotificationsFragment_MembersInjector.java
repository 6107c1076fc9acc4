/*
 * Fills NotificationsFragment's three fields from the providers passed to create: the
 * notifications API, the job API and the Room database. injectMembers calls each provider's get
 * once per fragment and assigns the results through the static helpers in a fixed order,
 * notifications first and database last. The helpers write the fields directly, so those fields
 * must stay visible within this package.
 */
package com.melraren.peace.meditations.profile.fragments;

import com.melraren.peace.meditations.api.job.JobApi;
import com.melraren.peace.meditations.api.notifications.NotificationsApi;
import com.melraren.peace.meditations.database.room.AppDatabase;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class NotificationsFragment_MembersInjector implements MembersInjector<NotificationsFragment> {
  private final Provider<NotificationsApi> notificationsApiProvider;

  private final Provider<JobApi> jobApiProvider;

  private final Provider<AppDatabase> databaseProvider;

  private NotificationsFragment_MembersInjector(Provider<NotificationsApi> notificationsApiProvider,
      Provider<JobApi> jobApiProvider, Provider<AppDatabase> databaseProvider) {
    this.notificationsApiProvider = notificationsApiProvider;
    this.jobApiProvider = jobApiProvider;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public void injectMembers(NotificationsFragment instance) {
    // Each get happens at injection time rather than at construction, so a provider's value is
    // resolved only when a fragment is actually injected.
    injectNotificationsApi(instance, notificationsApiProvider.get());
    injectJobApi(instance, jobApiProvider.get());
    injectDatabase(instance, databaseProvider.get());
  }

  public static MembersInjector<NotificationsFragment> create(
      Provider<NotificationsApi> notificationsApiProvider, Provider<JobApi> jobApiProvider,
      Provider<AppDatabase> databaseProvider) {
    return new NotificationsFragment_MembersInjector(notificationsApiProvider, jobApiProvider, databaseProvider);
  }

  /**
   * Public and static, so it can also set the field on its own without going through
   * injectMembers.
   */
  public static void injectNotificationsApi(NotificationsFragment instance,
      NotificationsApi notificationsApi) {
    instance.notificationsApi = notificationsApi;
  }

  public static void injectJobApi(NotificationsFragment instance, JobApi jobApi) {
    instance.jobApi = jobApi;
  }

  public static void injectDatabase(NotificationsFragment instance, AppDatabase database) {
    instance.database = database;
  }
}
