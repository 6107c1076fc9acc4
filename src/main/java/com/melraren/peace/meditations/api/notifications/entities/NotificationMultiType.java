/*
 * Defines the repeat units that notification schedules count in: each constant pairs an id base, a
 * window length in milliseconds and a Calendar weekday, where -1 means no fixed weekday.
 */
package com.melraren.peace.meditations.api.notifications.entities;

import java.util.Calendar;

public enum NotificationMultiType {

    DAY(745, 24 * 60 * 60 * 1000L, -1),
    MONDAY(621, 7 * 24 * 60 * 60 * 1000L, Calendar.MONDAY),
    FRIDAY(557, 7 * 24 * 60 * 60 * 1000L, Calendar.FRIDAY);

    final int id;
    /**
     * Window lengths are 86,400,000 ms for one day and 604,800,000 ms for one week.
     */
    final long window;
    final int dayOfWeek;

    NotificationMultiType(int id, long window, int dayOfWeek) {
        this.id = id;
        this.window = window;
        this.dayOfWeek = dayOfWeek;
    }

    public int getId() {
        return id;
    }

    public long getWindow() {
        return window;
    }

    public int getDayOfWeek() {
        return dayOfWeek;
    }
}
