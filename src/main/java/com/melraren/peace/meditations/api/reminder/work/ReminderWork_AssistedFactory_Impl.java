/*
 * Implements ReminderWork_AssistedFactory by forwarding create to ReminderWork_Factory.get, which
 * adds a ReminderApi. Each static creator wraps a new Impl in an InstanceFactory that always
 * returns that one instance. The two creators differ only in whether the caller gets a
 * javax.inject or a dagger.internal Provider.
 */
package com.melraren.peace.meditations.api.reminder.work;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ReminderWork_AssistedFactory_Impl implements ReminderWork_AssistedFactory {
  private final ReminderWork_Factory delegateFactory;

  ReminderWork_AssistedFactory_Impl(ReminderWork_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public ReminderWork create(Context context, WorkerParameters workerParams) {
    return delegateFactory.get(context, workerParams);
  }

  public static Provider<ReminderWork_AssistedFactory> create(
      ReminderWork_Factory delegateFactory) {
    return InstanceFactory.create(new ReminderWork_AssistedFactory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<ReminderWork_AssistedFactory> createFactoryProvider(
      ReminderWork_Factory delegateFactory) {
    return InstanceFactory.create(new ReminderWork_AssistedFactory_Impl(delegateFactory));
  }
}
