/*
 * Base for alert schedulers: holds the system AlarmManager and builds broadcast PendingIntents
 * aimed at AlertManager, so subclasses arm and cancel alarms by action and request code.
 */
package com.melraren.peace.meditations.settings;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

import androidx.core.app.AlarmManagerCompat;

public abstract class BaseManager extends ContextWrapper {
    private AlarmManager localManager;

    public BaseManager(Context base) {
        super(base);
        localManager = (AlarmManager) base.getSystemService(Context.ALARM_SERVICE);
    }

    /**
     * time is wall-clock epoch milliseconds; the alarm is exact, wakes the device and may fire
     * while the device is idle.
     */
    protected void subscribe(long time, PendingIntent intent) {
        AlarmManagerCompat.setExactAndAllowWhileIdle(localManager, AlarmManager.RTC_WAKEUP, time, intent);
    }

    protected PendingIntent cancel(PendingIntent intent) {
        localManager.cancel(intent);
        return intent;
    }

    /**
     * The same action and requestCode yield a matching PendingIntent, so one built again later can
     * cancel the alarm that an earlier one set.
     */
    protected PendingIntent createIntent(String action, int requestCode) {
        Intent intent = new Intent(getBaseContext(), AlertManager.class);
        intent.setAction(action);

        return PendingIntent.getBroadcast(getBaseContext(), requestCode, intent, PendingIntent.FLAG_IMMUTABLE);
    }
}
