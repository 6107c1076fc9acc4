/*
 * Lets the Hilt worker factory build ReminderWork from WorkManager's context and parameters.
 */
package com.melraren.peace.meditations.api.reminder.work;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface ReminderWork_AssistedFactory extends WorkerAssistedFactory<ReminderWork> {
}
