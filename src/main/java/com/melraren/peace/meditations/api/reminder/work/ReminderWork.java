/*
 * Runs reminder notifications as a WorkManager job. scheduleJob packs an action, a notification id
 * and optional title, description, type and weekday values into Data, then asks workerJobApi to
 * schedule ReminderWork under a per-id name. Later, doWork reads the same keys back and, depending
 * on the action, posts a notification through ReminderApi, runs an UnlockVerifyJob, or reschedules
 * and weekday-filters a recurring alarm. The key strings must match on both sides, and no path
 * returns retry or failure.
 */
package com.melraren.peace.meditations.api.reminder.work;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.api.concession.types.ConcessionNotification;
import com.melraren.peace.meditations.api.reminder.ReminderApi;
import com.melraren.peace.meditations.api.unlock.UnlockVerifyJob;
import com.melraren.peace.meditations.api.worker.WorkerJobApi;
import com.melraren.peace.meditations.utils.AppUtils;
import com.melraren.peace.meditations.utils.Logger;
import com.melraren.peace.meditations.utils.UiUtils;
import com.melraren.peace.meditations.view.weekday.WeekDay;

import dagger.assisted.Assisted;
import dagger.assisted.AssistedInject;

public class ReminderWork extends Worker {

    public static final String TAG = "reminder.work.tag";

    private final ReminderApi reminderApi;

    /**
     * WorkManager supplies the context and parameters through ReminderWork_AssistedFactory, while
     * reminderApi comes from the dependency graph.
     */
    @AssistedInject
    public ReminderWork(@Assisted @NonNull Context context,
                        @Assisted @NonNull WorkerParameters workerParams,
                        ReminderApi reminderApi) {
        super(context, workerParams);
        this.reminderApi = reminderApi;
    }

    @NonNull
    @Override
    public ListenableWorker.Result doWork() {
        Data inputData = getInputData();
        String action = inputData.getString("uk.co.serenity.guided.meditation.notification.action.key");
        // Work without an action finishes as success, so nothing is posted and it is not retried.
        if (action == null) {
            return ListenableWorker.Result.success();
        }

        // This uses the same -1 sentinel as the receiver: an absent id ends the work without
        // posting.
        int notificationId = inputData.getInt("uk.co.serenity.guided.meditation.base.notification.id", -1);
        if (notificationId == -1) {
            Logger.w("Can't find notification ID in work data");
            return ListenableWorker.Result.success();
        }

        Logger.i("Notification with ID arrived: %d", notificationId);
        switch (action) {
            case "uk.co.serenity.guided.meditation.base.notification.action": {
                String title = inputData.getString("uk.co.serenity.guided.meditation.notification.title.key");
                String description = inputData.getString("uk.co.serenity.guided.meditation.notification.description.key");
                String type = inputData.getString("uk.co.serenity.guided.meditation.notification.type.key");
                reminderApi.notify(notificationId, title, description, type);
                break;
            }
            case "uk.co.serenity.guided.meditation.streak.notification.action": {
                String title = inputData.getString("uk.co.serenity.guided.meditation.notification.title.key");
                String type = inputData.getString("uk.co.serenity.guided.meditation.notification.type.key");
                // The streak case ignores any scheduled description and posts a random entry from
                // the streak_description string array.
                String description = UiUtils.randomText(getApplicationContext().getResources()
                        .getStringArray(R.array.streak_description));
                reminderApi.notify(notificationId, title, description, type);
                break;
            }
            // The unlock case runs UnlockVerifyJob directly on this worker's thread and uses none
            // of the extras.
            case "uk.co.serenity.guided.meditation.unlock.reminder.action": {
                new UnlockVerifyJob(this.getApplicationContext())
                        .run();
                break;
            }
            case "uk.co.serenity.guided.meditation.reminder.alarm": {
                // reschedule is called before the weekday check, so it happens even on days when
                // the check stops the notification.
                reminderApi.reschedule(notificationId);
                String title = inputData.getString("uk.co.serenity.guided.meditation.notification.title.key");
                String weekdays = inputData.getString("uk.co.serenity.guided.meditation.notification.weekdays.key");

                WeekDay today = AppUtils.getTodayWeekDay();
                // If today's WeekDay is not allowed by the weekdays string, the job ends here;
                // otherwise the description is picked at random from reminder_description and the
                // type is passed as null.
                if (!today.allowed(weekdays)) {
                    Logger.i("Weekday is not selected. Today: %s. Map: %s", today, weekdays);
                    return ListenableWorker.Result.success();
                }

                String description = UiUtils.randomText(getApplicationContext().getResources()
                        .getStringArray(R.array.reminder_description));
                reminderApi.notify(notificationId, title, description, null);
                break;
            }
            case "uk.co.serenity.guided.meditation.concession.notification.action": {
                // The concession notification is rebuilt from the id alone, and its title goes in
                // the third notify argument; the scheduled title, description and type are
                // ignored.
                ConcessionNotification notification = ConcessionNotification.parse(notificationId);
                reminderApi.notify(notification.getId(), null, notification.getTitle());
                break;
            }
        }


        return ListenableWorker.Result.success();
    }

    /**
     * The keys written here are the ones doWork reads back. The unique name is TAG plus the id, so
     * id 7 gives "reminder.work.tag:7". Different ids therefore get different names, while the
     * same id always reuses one name, and workerJobApi.schedule decides what happens on a clash.
     */
    public static void scheduleJob(WorkerJobApi workerJobApi, String action, int notificationId, String title, String description, String type, String weekdays) {
        Data.Builder data = new Data.Builder();
        data.putString("uk.co.serenity.guided.meditation.notification.action.key", action);
        data.putInt("uk.co.serenity.guided.meditation.base.notification.id", notificationId);
        data.putString("uk.co.serenity.guided.meditation.notification.title.key", title);
        data.putString("uk.co.serenity.guided.meditation.notification.description.key", description);
        data.putString("uk.co.serenity.guided.meditation.notification.type.key", type);
        data.putString("uk.co.serenity.guided.meditation.notification.weekdays.key", weekdays);

        Logger.i("Schedule job with data: [%d] [%s|%s] [%s] [%s]", notificationId, title, description, type, weekdays);
        workerJobApi.schedule(ReminderWork.TAG + ":" + notificationId, ReminderWork.class, data.build());
    }
}
