package com.melraren.peace.meditations.view.weekday;

import androidx.annotation.StringRes;

import com.melraren.peace.meditations.R;

import java.util.Calendar;

/**
 * The days of the week from Monday. The ordinal is the day's index in a reminder's weekdays, a
 * comma-separated list of seven flags where "1" selects the day: "1,0,1,0,0,0,0" is Monday and
 * Wednesday.
 */
public enum WeekDay {
    MONDAY(Calendar.MONDAY, R.string.weekday_monday),
    TUESDAY(Calendar.TUESDAY, R.string.weekday_tuesday),
    WEDNESDAY(Calendar.WEDNESDAY, R.string.weekday_wednesday),
    THURSDAY(Calendar.THURSDAY, R.string.weekday_thursday),
    FRIDAY(Calendar.FRIDAY, R.string.weekday_friday),
    SATURDAY(Calendar.SATURDAY, R.string.weekday_saturday),
    SUNDAY(Calendar.SUNDAY, R.string.weekday_sunday);

    private final int weekDay;
    @StringRes
    private final int title;

    WeekDay(int weekDay, @StringRes int title) {
        this.weekDay = weekDay;
        this.title = title;
    }

    /** @param index 0 for Monday to 6 for Sunday. */
    public static WeekDay byIndex(int index) {
        return values()[index];
    }

    /** @param weekDay a {@link Calendar#DAY_OF_WEEK} value. */
    public static WeekDay byWeekDay(int weekDay) {
        for (WeekDay day : values()) {
            if (day.weekDay == weekDay) {
                return day;
            }
        }
        throw new IllegalArgumentException("No weekday " + weekDay);
    }

    @StringRes
    public int getTitle() {
        return title;
    }

    /**
     * Whether the weekdays select this day. Null stands for a reminder set before weekdays could
     * be chosen, which rings every day.
     */
    public boolean allowed(String weekdays) {
        if (weekdays == null) {
            return true;
        }
        String[] flags = weekdays.split(",");
        return ordinal() < flags.length && flags[ordinal()].equalsIgnoreCase("1");
    }
}
