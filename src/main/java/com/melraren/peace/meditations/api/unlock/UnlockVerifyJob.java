/*
 * Decides whether the user has earned the next unlock and, if so, stores it and announces it. It
 * finds the notifications whose unlock type is not yet stored and takes the first after sorting.
 * That candidate needs a completed prerequisite session and a number of days since the start
 * counter kept by UnlockApi. On success it resets the counter, inserts the unlock, and reports it
 * through EventBus and a push notification; otherwise it stores the due date for the reminder.
 * When no candidates are left, or the last one was just reached, it disables unlock notifications.
 */
package com.melraren.peace.meditations.api.unlock;

import android.content.Context;

import androidx.lifecycle.Observer;

import com.melraren.peace.meditations.api.AppServices;
import com.melraren.peace.meditations.api.job.Job;
import com.melraren.peace.meditations.api.reminder.ReminderApi;
import com.melraren.peace.meditations.api.research.ResearchApi;
import com.melraren.peace.meditations.database.asset.DatabaseApi;
import com.melraren.peace.meditations.database.asset.model.notification.UnlockNotification;
import com.melraren.peace.meditations.database.jobs.unlock.InsertUnlock;
import com.melraren.peace.meditations.database.room.AppDatabase;
import com.melraren.peace.meditations.database.room.dao.ResultsDao;
import com.melraren.peace.meditations.database.room.dao.UnlockDao;
import com.melraren.peace.meditations.database.room.entity.Result;
import com.melraren.peace.meditations.database.room.entity.Unlock;
import com.melraren.peace.meditations.home.events.HomeEvent;
import com.melraren.peace.meditations.utils.AppUtils;
import com.melraren.peace.meditations.utils.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class UnlockVerifyJob extends Job {

    private final ResearchApi researchApi;
    private final ReminderApi reminderApi;
    private final UnlockApi unlockApi;
    private final DatabaseApi databaseApi;
    private final AppDatabase appDatabase;

    /**
     * When true, the UNLOCK_UPDATE event to the home screen is skipped; the push notification is
     * still sent.
     */
    private final boolean isInitial;
    private final Context context;

    /**
     * If null, it is loaded from DatabaseApi on the first run and kept for later runs of the same
     * instance.
     */
    private List<UnlockNotification> notifications;

    public UnlockVerifyJob(Context context) {
        this(context, null, false);
    }

    public UnlockVerifyJob(Context context, List<UnlockNotification> notifications, boolean isInitial) {
        this.context = context;
        this.notifications = notifications;
        this.isInitial = isInitial;
        // Services are resolved at construction, so they must already be registered in AppServices
        // when the job is created.
        this.appDatabase = AppServices.get(AppDatabase.class);
        this.unlockApi = AppServices.get(UnlockApi.class);
        this.databaseApi = AppServices.get(DatabaseApi.class);
        this.researchApi = AppServices.get(ResearchApi.class);
        this.reminderApi = AppServices.get(ReminderApi.class);
    }

    @Override
    public void run() {
        super.run();
        if (researchApi.isResearchInvolved()) {
            Logger.i("Unlock job was rejected since user involved in Research.");
            return;
        }

        if (unlockApi.hasUnlockBlocked()) {
            Logger.i("Unlock job was rejected since user has unlock related purchases");
            return;
        }

        UnlockDao dao = appDatabase.unlockDao();
        List<Unlock> unlocks = dao.queryAll();
        if (notifications == null)
            notifications = databaseApi.queryNotifications(context);

        // Candidates are notifications whose unlock type matches no stored unlock, compared
        // case-insensitively.
        List<UnlockNotification> toUnlock = new LinkedList<>();
        for (UnlockNotification item : notifications) {
            if (!exist(item.getUnlock(), unlocks)) toUnlock.add(item);
        }

        boolean reached = false;
        if (!toUnlock.isEmpty()) {
            Logger.i("Checking new unlock...");
            // Ordering comes from UnlockNotification's own compareTo, and at most one candidate,
            // the first, is evaluated per run.
            Collections.sort(toUnlock);
            UnlockNotification notification = toUnlock.get(0);

            ResultsDao resultsDao = appDatabase.resultsDao();
            List<Result> results = resultsDao.hasSpecificRecord(1, 1, 7);
            // By default, any non-empty result of this fixed record query counts as the completed
            // prerequisite.
            boolean completedSession = results != null && !results.isEmpty();

            // Once some unlocks are stored, the prerequisite switches to a session of the
            // candidate's downgraded type; e.g. 5 notifications with 2 already stored leaves 3
            // candidates, the sizes differ, so queryLock decides.
            if (toUnlock.size() != notifications.size()) {
                String unlockType = notification.downgradeUnlock();
                Logger.i("Checking for completed session: " + unlockType);

                results = resultsDao.queryLock(unlockType);
                completedSession = results != null && !results.isEmpty();
                Logger.i("Complete session result: " + completedSession);
            }

            if (completedSession) {
                int days = notification.days();
                long counter = unlockApi.getCounter();
                // A counter never started is started now, which puts the expected time a full
                // number of days ahead, so this run can only reach the unlock when days is 0.
                if (counter == 0) {
                    unlockApi.resetCounter();
                    counter = unlockApi.getCounter();
                    Logger.i("Start counter was dropped for non-enabled users.");
                }
                // days in milliseconds
                long expected = counter + (days * 86400000L);
                long now = System.currentTimeMillis();
                Logger.i("Unlock. Start: %s; Expected: %s", AppUtils.toDate(counter), AppUtils.toDate(expected));
                Logger.i("Condition. Days: %d", days);

                if (System.currentTimeMillis() >= expected) {
                    Logger.i("Reached unlock. Time: %s", AppUtils.toDate(now));
                    reached = true;
                    // Resetting here restarts the counter at now, so the next candidate's days are
                    // measured from this unlock.
                    dropUnlock(unlockApi);
                    Unlock unlock = new Unlock();
                    unlock.setOpen(false);
                    unlock.setType(notification.getUnlock());
                    List<Unlock> list = new ArrayList<>();
                    list.add(unlock);

                    // Runs when InsertUnlock finishes; the push needs inserted to be exactly TRUE,
                    // so a null result sends nothing.
                    Observer<Boolean> callback = inserted -> {
                        boolean enabled = unlockApi.isNotificationEnabled();
                        Logger.i("Just inserted unlock: %s. Notifications: %s", inserted, enabled);

                        if (!isInitial && EventBus.getDefault().hasSubscriberForEvent(HomeEvent.class)) {
                            EventBus.getDefault().post(new HomeEvent<>(HomeEvent.Call.UNLOCK_UPDATE, list));
                            Logger.i("Unlock has been reported to UI via Event.");
                        }

                        if (inserted != null && inserted && enabled) {
                            String title = notification.title();
                            String message = notification.subTitle();
                            reminderApi.notify(UnlockApiImpl.UNLOCK_ID, title, message, null);
                            Logger.i("Unlock has been reported via push notification.");
                        }
                    };
                    InsertUnlock insertUnlock = new InsertUnlock(dao, callback, new Unlock[]{unlock});
                    // Runs on this job's thread, so the insert and its callback finish before the
                    // disable check below.
                    insertUnlock.run();
                } else {
                    Logger.i("Unlock not reached for now.");
                    // The stored type and due time are what UnlockApiImpl.schedule() uses as the
                    // reminder time while it is still in the future.
                    unlockApi.setNextUnlock(notification.getUnlock());
                    unlockApi.setNextDate(expected);
                }
            } else {
                Logger.i("Previous session not completed. Reset counter. Unlock: %s",
                        notification.getUnlock());
                // Every run without the prerequisite restarts the counter, so the waiting days
                // only count from the last such run.
                dropUnlock(unlockApi);
            }
        } else {
            Logger.i("No new unlocks. All are here");
        }

        // toUnlock was counted before any insert, so one candidate that was reached means it was
        // the last one. With notifications disabled, schedule() only logs the cancel and returns false.
        if ((toUnlock.size() == 1 && reached) || toUnlock.isEmpty()) {
            unlockApi.setNotificationEnabled(false);
            unlockApi.schedule();
            Logger.i("Unlock logic was disabled.");
        }
    }

    private void dropUnlock(UnlockApi unlockApi) {
        // Clearing the next date to 0 makes schedule() fall back to today's reminder time.
        unlockApi.resetCounter();
        unlockApi.setNextDate(0);
        unlockApi.setNextUnlock("");
    }

    /**
     * A linear scan that calls getType() on each stored unlock, so stored unlocks need a non-null
     * type.
     */
    private boolean exist(String unlock, List<Unlock> unlocks) {
        for (Unlock item : unlocks) {
            if (item.getType().equalsIgnoreCase(unlock)) {
                return true;
            }
        }
        return false;
    }

}
