/*
 * Broadcast receiver for the app's alert actions and for system boot or clock changes. Each alert
 * action becomes an int code and is dispatched to the matching job's schedule; boot and
 * time-change broadcasts re-arm all three alert kinds through the services registered in
 * AppServices. Unknown actions are ignored.
 */
package com.melraren.peace.meditations.settings;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melraren.peace.meditations.settings.motivation.MotivationApi;
import com.melraren.peace.meditations.settings.motivation.MotivationJob;
import com.melraren.peace.meditations.settings.reminder.ReminderApi;
import com.melraren.peace.meditations.settings.reminder.ReminderJob;
import com.melraren.peace.meditations.settings.unlock.UnlockApi;
import com.melraren.peace.meditations.settings.unlock.UnlockJob;
import com.melraren.peace.meditations.utils.AppServices;
import com.melraren.peace.meditations.utils.Logger;

public class AlertManager extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.i("Reminder received.");
        // A missing context, intent or action ends handling without work.
        if (intent == null || intent.getAction() == null || context == null) {
            return;
        }

        Logger.i("Catch received action: " + intent.getAction());
        // Codes: 0 motivation, 1 unlock, 2 reminder, 3 boot, 4 time change, -1 unknown action.
        int reason;
        switch (intent.getAction()) {
            case "uk.co.serenity.guided.meditation.reminder.alarm":
                reason = 2;
                break;
            case "uk.co.serenity.guided.meditation.motivation.reminder.action":
                reason = 0;
                break;
            case "uk.co.serenity.guided.meditation.unlock.reminder.action":
                reason = 1;
                break;
            case Intent.ACTION_BOOT_COMPLETED:
                reason = 3;
                break;
            case Intent.ACTION_TIME_CHANGED:
                reason = 4;
                break;
            default:
                reason = -1;
        }

        switch (reason) {
            case -1:
                return;

            case 0:
                MotivationJob.schedule();
                return;

            case 1:
                UnlockJob.schedule();
                return;

            case 2:
                ReminderJob.schedule();
                return;

            // Boot clears pending alarms and a clock change shifts wall-clock trigger times, so
            // every alert kind is scheduled again.
            case 3:
            case 4:
                reschedule();
        }
    }

    /**
     * Each API is optional: one not registered in AppServices is skipped while the others are
     * still scheduled.
     */
    private void reschedule() {
        ReminderApi reminderApi = AppServices.get(ReminderApi.class);
        if (reminderApi != null) {
            reminderApi.schedule();
        }

        MotivationApi motivationApi = AppServices.get(MotivationApi.class);
        if (motivationApi != null) {
            motivationApi.schedule();
        }

        UnlockApi unlockApi = AppServices.get(UnlockApi.class);
        if (unlockApi != null) {
            unlockApi.schedule();
        }
    }
}
