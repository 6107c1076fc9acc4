/*
 * Removes one reminder through the DAO, logs its id and then hands the same reminder object back
 * to the observer, so the caller hears of the deletion only after the DAO call has returned.
 */
package com.melraren.peace.meditations.database.jobs.reminder;

import androidx.lifecycle.Observer;

import com.melraren.peace.meditations.api.job.Job;
import com.melraren.peace.meditations.database.room.dao.ReminderDao;
import com.melraren.peace.meditations.database.room.entity.Reminder;
import com.melraren.peace.meditations.utils.Logger;

public class DeleteReminder extends Job {

    private final ReminderDao reminderDao;
    private final Reminder reminder;
    private final Observer<Reminder> observer;

    public DeleteReminder(Reminder reminder, ReminderDao reminderDao, Observer<Reminder> observer) {
        this.reminderDao = reminderDao;
        this.reminder = reminder;
        this.observer = observer;
    }

    @Override
    public void run() {
        super.run();
        reminderDao.delete(reminder);
        Logger.i("Reminder deleted at id: %d", reminder.getId());
        // The observer is called without a null check, so one must always be supplied to this job.
        observer.onChanged(reminder);
    }
}
