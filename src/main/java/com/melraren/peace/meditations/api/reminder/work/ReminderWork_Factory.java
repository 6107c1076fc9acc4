/*
 * Builds ReminderWork instances. get takes the context and parameters from WorkManager and asks
 * the captured provider for a ReminderApi on every call. newInstance is the plain constructor call
 * for callers that already hold all three values, and create stores the provider once.
 */
package com.melraren.peace.meditations.api.reminder.work;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.melraren.peace.meditations.api.reminder.ReminderApi;

import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ReminderWork_Factory {
  private final Provider<ReminderApi> reminderApiProvider;

  private ReminderWork_Factory(Provider<ReminderApi> reminderApiProvider) {
    this.reminderApiProvider = reminderApiProvider;
  }

  public ReminderWork get(Context context, WorkerParameters workerParams) {
    return newInstance(context, workerParams, reminderApiProvider.get());
  }

  public static ReminderWork_Factory create(Provider<ReminderApi> reminderApiProvider) {
    return new ReminderWork_Factory(reminderApiProvider);
  }

  public static ReminderWork newInstance(Context context, WorkerParameters workerParams,
      ReminderApi reminderApi) {
    return new ReminderWork(context, workerParams, reminderApi);
  }
}
