/*
 * Loads every reminder with queryAll and passes the resulting list to the observer after logging
 * its size; the observer receives the list exactly as the DAO returned it.
 */
package com.melraren.peace.meditations.database.jobs.reminder;

import androidx.lifecycle.Observer;

import com.melraren.peace.meditations.api.job.Job;
import com.melraren.peace.meditations.database.room.dao.ReminderDao;
import com.melraren.peace.meditations.database.room.entity.Reminder;
import com.melraren.peace.meditations.utils.Logger;

import java.util.List;

public class QueryReminders extends Job {

    private final ReminderDao reminderDao;
    private final Observer<List<Reminder>> observer;

    public QueryReminders(ReminderDao reminderDao, Observer<List<Reminder>> observer) {
        this.reminderDao = reminderDao;
        this.observer = observer;
    }

    @Override
    public void run() {
        super.run();
        List<Reminder> reminders = reminderDao.queryAll();
        // size() is read here, so the DAO result is expected to be a non-null list, even when
        // there are no reminders.
        Logger.i("Reminders obtained. Size: %d", reminders.size());
        observer.onChanged(reminders);
    }
}
