/*
 * Sets the workerJobApi field on a NotificationBroadcastReceiver. create captures a provider, and
 * each injectMembers call fetches one WorkerJobApi from it and assigns it through the static
 * injectWorkerJobApi. That method writes the package-visible field directly, so the field must
 * stay non-private and in this package.
 */
package com.melraren.peace.meditations.api.reminder.receiver;

import com.melraren.peace.meditations.api.worker.WorkerJobApi;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class NotificationBroadcastReceiver_MembersInjector implements MembersInjector<NotificationBroadcastReceiver> {
  private final Provider<WorkerJobApi> workerJobApiProvider;

  private NotificationBroadcastReceiver_MembersInjector(
      Provider<WorkerJobApi> workerJobApiProvider) {
    this.workerJobApiProvider = workerJobApiProvider;
  }

  @Override
  public void injectMembers(NotificationBroadcastReceiver instance) {
    injectWorkerJobApi(instance, workerJobApiProvider.get());
  }

  public static MembersInjector<NotificationBroadcastReceiver> create(
      Provider<WorkerJobApi> workerJobApiProvider) {
    return new NotificationBroadcastReceiver_MembersInjector(workerJobApiProvider);
  }

  public static void injectWorkerJobApi(NotificationBroadcastReceiver instance,
      WorkerJobApi workerJobApi) {
    instance.workerJobApi = workerJobApi;
  }
}
