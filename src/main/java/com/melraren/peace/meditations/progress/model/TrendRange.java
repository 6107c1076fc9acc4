/*
 * Maps a toggle choice to a chart period and computes its calendar bounds. start() gives the
 * beginning of the current day, Monday-based week, month or year. interval() steps a timestamp
 * back by one period of that kind. Every range currently uses ten bars.
 */
package com.melraren.peace.meditations.progress.model;

import com.melraren.peace.meditations.utils.AppUtils;
import com.melraren.peace.meditations.view.toggle.ToggleType;

import java.util.Calendar;

public enum TrendRange {
    DAY(10),
    WEEK(10),
    MONTH(10),
    YEAR(10);

    final int barsCount;

    TrendRange(int barsCount) {
        this.barsCount = barsCount;
    }

    public int getBarsCount() {
        return this.barsCount;
    }

    public static TrendRange with(ToggleType type) {
        if (type == ToggleType.TR_DAYS) return DAY;
        if (type == ToggleType.TR_WEEKS) return WEEK;
        if (type == ToggleType.TR_MONTHS) return MONTH;

        // Any other toggle type, including null, falls back to YEAR.
        return YEAR;
    }

    public long start() {
        Calendar instance;

        switch (this) {
            case DAY -> instance = AppUtils.midnight(null);
            case WEEK -> instance = AppUtils.startOfTheWeek(Calendar.MONDAY);
            case MONTH -> instance = AppUtils.startOfTheMonth();
            default -> instance = AppUtils.startOfTheYear();
        }

        return instance.getTimeInMillis();
    }

    /**
     * The timestamp is shifted in the default calendar; with MONTH, an end on the 15th returns the
     * 15th of the previous month at the same time of day.
     */
    public long interval(long end) {
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(end);

        switch (this) {
            case DAY -> instance.add(Calendar.DAY_OF_YEAR, -1);
            // Subtracting one WEEK_OF_MONTH moves the time back seven days.
            case WEEK -> instance.add(Calendar.WEEK_OF_MONTH, -1);
            case MONTH -> instance.add(Calendar.MONTH, -1);
            default -> instance.add(Calendar.YEAR, -1);
        }

        return instance.getTimeInMillis();
    }
}
