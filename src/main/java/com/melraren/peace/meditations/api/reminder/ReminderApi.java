/*
 * Declares the reminder and notification contract: scheduling, rescheduling and cancelling alarms
 * either from a Reminder entity or from an alarm action paired with a notification id, posting and
 * clearing notifications by request code, and building notification objects, so callers depend on
 * it without a concrete implementation.
 */
package com.melraren.peace.meditations.api.reminder;

import android.app.Notification;

import androidx.core.app.NotificationCompat;
import androidx.lifecycle.Observer;

import com.melraren.peace.meditations.database.room.entity.Reminder;

public interface ReminderApi {

    void migrate(Observer<Boolean> callback);

    void schedule(Reminder reminder);

    void reschedule(int genericId);

    void cancel(Reminder reminder);

    void schedule(long time, String alarmAction, int notificationId);

    void cancel(String alarmAction, int notificationId);

    /**
     * The title is a boxed Integer, so unlike the int message it can be passed as null.
     */
    void notify(int requestCode, Integer title, int message);

    void clearNotification(int requestCode);

    NotificationCompat.Builder createDownload();

    Notification buildFake();

    void cancel(String alarmAction, int notificationId, String title, String message, String type, String weekDays);

    void schedule(long time, String alarmAction, int notificationId, String title, String message, String type, String weekdays);

    void notify(int requestCode, String title, String message, String type);

}
