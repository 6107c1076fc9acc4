/*
 * Turns notification broadcasts into background work instead of posting anything itself. onReceive
 * drops a broadcast that has no extras, no action or no notification id. For the five recognized
 * actions it copies the title, description, type and weekdays extras into
 * ReminderWork.scheduleJob, using the injected workerJobApi. Any other action is logged and then
 * ignored.
 */
package com.melraren.peace.meditations.api.reminder.receiver;

import android.content.Context;
import android.content.Intent;

import com.melraren.peace.meditations.api.reminder.work.ReminderWork;
import com.melraren.peace.meditations.api.worker.WorkerJobApi;
import com.melraren.peace.meditations.utils.Logger;

import dagger.hilt.android.AndroidEntryPoint;

import javax.inject.Inject;

@AndroidEntryPoint
public class NotificationBroadcastReceiver extends Hilt_NotificationBroadcastReceiver {

    /**
     * These action strings are matched in onReceive, and ReminderWork.doWork compares against the
     * same literal values, so a change here must be made there too.
     */
    public static final String BASE_NOTIFICATION_ACTION = "uk.co.serenity.guided.meditation.base.notification.action";
    public static final String STREAK_NOTIFICATION_ACTION = "uk.co.serenity.guided.meditation.streak.notification.action";
    public static final String UNLOCK_NOTIFICATION_ACTION = "uk.co.serenity.guided.meditation.unlock.reminder.action";
    public static final String REMINDER_NOTIFICATION_ACTION = "uk.co.serenity.guided.meditation.reminder.alarm";
    public static final String CONCESSION_NOTIFICATION_ACTION = "uk.co.serenity.guided.meditation.concession.notification.action";

    @Inject
    WorkerJobApi workerJobApi;

    @Override
    public void onReceive(Context context, Intent intent) {
        // This must run before workerJobApi is read, because the Hilt base receiver performs field
        // injection in its onReceive.
        super.onReceive(context, intent);
        if (intent == null || intent.getExtras() == null) {
            Logger.i("Empty broadcast received. Skip.");
            return;
        }

        String action = intent.getAction();
        if (action == null) {
            Logger.i("Empty action received. Skip.");
            return;
        }

        // -1 is the default returned when the extra is absent, so it serves as the no-id marker; a
        // broadcast that really carries -1 is skipped as well.
        int notificationId = intent.getIntExtra("uk.co.serenity.guided.meditation.base.notification.id", -1);
        if (notificationId == -1) {
            Logger.i("Empty (-1) notifications id received. Skip.");
            return;
        }

        Logger.i("Received action: %s [%d]", action, notificationId);

        switch (action) {
            case BASE_NOTIFICATION_ACTION:
            case STREAK_NOTIFICATION_ACTION:
            case UNLOCK_NOTIFICATION_ACTION:
            case REMINDER_NOTIFICATION_ACTION:
            // All recognized actions take the same path, and the worker decides later which values
            // matter, so all four extras are forwarded even when getStringExtra returns null for a
            // missing key.
            case CONCESSION_NOTIFICATION_ACTION: {
                String title = intent.getStringExtra("uk.co.serenity.guided.meditation.notification.title.key");
                String description = intent.getStringExtra("uk.co.serenity.guided.meditation.notification.description.key");
                String type = intent.getStringExtra("uk.co.serenity.guided.meditation.notification.type.key");
                String weekdays = intent.getStringExtra("uk.co.serenity.guided.meditation.notification.weekdays.key");
                ReminderWork.scheduleJob(workerJobApi, action, notificationId, title, description, type, weekdays);
                break;
            }
        }
    }
}
