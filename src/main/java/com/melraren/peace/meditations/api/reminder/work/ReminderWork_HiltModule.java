/*
 * Registers ReminderWork_AssistedFactory in the singleton-scoped map of worker factories. The map
 * key is ReminderWork's fully qualified class name, so the key must be updated if the class is
 * renamed or moved.
 */
package com.melraren.peace.meditations.api.reminder.work;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;

import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@Module
@InstallIn(SingletonComponent.class)
public interface ReminderWork_HiltModule {
  @Binds
  @IntoMap
  @StringKey("com.melraren.peace.meditations.api.reminder.work.ReminderWork")
  WorkerAssistedFactory<? extends ListenableWorker>
    bind(ReminderWork_AssistedFactory factory);
}
