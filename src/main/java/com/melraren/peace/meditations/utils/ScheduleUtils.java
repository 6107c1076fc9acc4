/*
 * Turns an hour and minute into the epoch milliseconds of their next occurrence: today at that
 * time with seconds cleared, or the same time tomorrow if it has already passed. ofToday(long)
 * keeps only the hour and minute of the given timestamp in the default time zone, so its date is
 * ignored. For example, at 20:00, ofToday(18, 0) gives tomorrow at 18:00.
 */
package com.melraren.peace.meditations.utils;

import androidx.core.util.Pair;

import java.util.Calendar;

public class ScheduleUtils {

    public static long ofToday(int hourOfDay, int minute) {
        return correctReminderTime(convertToTodayMs(hourOfDay, minute));
    }

    public static long ofToday(long time) {
        Pair<Integer, Integer> timePair = time(time);
        return ofToday(timePair.first, timePair.second);
    }

    private static Pair<Integer, Integer> time(long reminderMs) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(reminderMs);

        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        return new Pair<>(hour, minute);
    }

    private static long convertToTodayMs(int hourOfDay, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    private static long correctReminderTime(long timestamp) {
        // Only a strictly earlier time is moved, so a time equal to the current millisecond stays
        // today.
        if (timestamp < System.currentTimeMillis()) {
            // already passed today, move to the next day
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(timestamp);
            // Adding to DAY_OF_MONTH rolls over month and year ends, so the last day of a month
            // moves to the first day of the next.
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            timestamp = calendar.getTimeInMillis();
        }

        return timestamp;
    }
}
