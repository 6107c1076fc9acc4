/*
 * Describes each notification schedule as an optional clock time, a repeat unit from
 * NotificationMultiType, and the multiples of that unit at which it fires. getId scales one
 * multiple by the unit's id base to give a per-firing id. parse turns a stored constant name back
 * into a value, and isTrigger singles out the two weekday-based schedules.
 */
package com.melraren.peace.meditations.api.notifications.entities;

import android.text.TextUtils;

public enum NotificationType {

    _7DAY("19:00", NotificationMultiType.DAY, 7),
    _28DAY("19:00", NotificationMultiType.DAY, 28),
    _NEXTDAY(null, NotificationMultiType.DAY, 1),
    _LONG(null, NotificationMultiType.DAY, 14, 42, 65, 90, 130, 180, 270, 360),

    _MORNING("8:10", NotificationMultiType.MONDAY, 1, 2, 4, 8, 12, 18, 26),
    _STANDARD("20:10", NotificationMultiType.FRIDAY, 1, 2, 5, 10, 15, 22);

    private final String time;
    private final NotificationMultiType multiType;
    private final int[] multi;

    NotificationType(String time, NotificationMultiType multiType, int... multi) {
        this.time = time;
        this.multiType = multiType;
        this.multi = multi;
    }

    public String getTime() {
        return time;
    }

    public int[] getMulti() {
        return multi;
    }

    public NotificationMultiType getMultiType() {
        return multiType;
    }

    /**
     * For example, _MORNING with multiple 4 gives 4 * 621 = 2484.
     */
    public int getId(int multi) {
        return multi * multiType.getId();
    }

    public boolean isTrigger() {
        return this == _MORNING || this == _STANDARD;
    }

    /**
     * Returns null for null, empty or unknown names rather than throwing.
     */
    public static NotificationType parse(String name) {
        if (TextUtils.isEmpty(name)) return null;
        try {
            return valueOf(name);
        } catch (Exception e) {
            return null;
        }
    }

}
