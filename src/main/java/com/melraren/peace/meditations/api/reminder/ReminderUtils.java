/*
 * Turns an hour and minute, or the clock time of an epoch-millisecond value, into the next epoch
 * time at which that clock time occurs. Both ofToday overloads first pin the time to today with
 * seconds and milliseconds zeroed, then correctReminderTime moves a result that is already past
 * one day ahead.
 */
package com.melraren.peace.meditations.api.reminder;

import androidx.core.util.Pair;

import java.util.Calendar;

public class ReminderUtils {

    public static long ofToday(int hour, int minute) {
        return correctReminderTime(convertToTodayMs(hour, minute));
    }

    public static long ofToday(long time) {
        Pair<Integer, Integer> timePair = time(time);
        return ofToday(timePair.first, timePair.second);
    }

    /**
     * Only the hour and minute survive; the input's date, seconds and milliseconds are dropped
     * before the time is rebuilt for today.
     */
    private static Pair<Integer, Integer> time(long time) {
        Calendar convertor = Calendar.getInstance();
        convertor.setTimeInMillis(time);
        return new Pair<>(convertor.get(Calendar.HOUR_OF_DAY), convertor.get(Calendar.MINUTE));
    }

    public static long convertToTodayMs(int hour, int minute) {
        final Calendar alarmTime = Calendar.getInstance();
        alarmTime.setTimeInMillis(System.currentTimeMillis());
        alarmTime.set(Calendar.HOUR_OF_DAY, hour);
        alarmTime.set(Calendar.MINUTE, minute);

        // Zeroing seconds and milliseconds keeps the result on the exact minute, so 07:15 becomes
        // 07:15:00.000 whatever the current second is.
        alarmTime.set(Calendar.SECOND, 0);
        alarmTime.set(Calendar.MILLISECOND, 0);

        return alarmTime.getTimeInMillis();
    }

    /**
     * A time already past moves forward one calendar day. At 18:30, 07:15 becomes tomorrow 07:15,
     * across a DST change too.
     */
    private static long correctReminderTime(long time) {
        if (time >= System.currentTimeMillis()) return time;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTimeInMillis();
    }

}
