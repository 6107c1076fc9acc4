/*
 * Saves a reminder with the DAO's insert call, which serves both new and existing rows, then reads
 * the stored row back by the returned id and passes it to the observer.
 */
package com.melraren.peace.meditations.database.jobs.reminder;

import androidx.lifecycle.Observer;

import com.melraren.peace.meditations.api.job.Job;
import com.melraren.peace.meditations.database.room.dao.ReminderDao;
import com.melraren.peace.meditations.database.room.entity.Reminder;
import com.melraren.peace.meditations.utils.Logger;

public class UpdateReminder extends Job {

    private final ReminderDao reminderDao;
    private final Reminder reminder;
    private final Observer<Reminder> observer;

    public UpdateReminder(Reminder reminder, ReminderDao reminderDao, Observer<Reminder> observer) {
        this.reminderDao = reminderDao;
        this.reminder = reminder;
        this.observer = observer;
    }

    @Override
    public void run() {
        super.run();
        long id = reminderDao.insert(reminder);
        Logger.i("Reminder created/updated at id: %d", id);
        if (observer != null) {
            // Reading the row back gives the observer the reminder as stored, including the id
            // assigned on insert; the read is skipped entirely when no observer is given.
            Reminder createdReminder = reminderDao.query((int) id);
            observer.onChanged(createdReminder);
        }
    }
}
