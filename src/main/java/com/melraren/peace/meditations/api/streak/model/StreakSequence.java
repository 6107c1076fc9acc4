/*
 * Describes one streak run of a given type by its day count and its start and end days. For
 * EVERY_OTHER_DAY the count comes from the dates and the stored days are ignored; for the other
 * types the stored days are used.
 */
package com.melraren.peace.meditations.api.streak.model;

import com.melraren.peace.meditations.api.streak.type.StreakType;
import com.melraren.peace.meditations.view.calendar.model.CalendarDay;

public class StreakSequence {

    private final StreakType streakType;
    private int days = 0;
    private CalendarDay startDay;
    private CalendarDay endDay;

    public StreakSequence(StreakType streakType) {
        this.streakType = streakType;
    }

    public StreakType getStreakType() {
        return streakType;
    }

    public CalendarDay getStartDay() {
        return startDay;
    }

    public void setStartDay(CalendarDay startDay) {
        this.startDay = startDay;
    }

    public CalendarDay getEndDay() {
        return endDay;
    }

    public void setEndDay(CalendarDay endDay) {
        this.endDay = endDay;
    }

    public int getDays() {
        // Callers of EVERY_OTHER_DAY must set the start and end days for this value to count.
        if (streakType == StreakType.EVERY_OTHER_DAY) return getClearDays();
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

    /**
     * Checks the stored field even for EVERY_OTHER_DAY, so such a sequence with dates set but days
     * left at 0 reports empty while getDays is above zero.
     */
    public boolean isEmpty() {
        return days == 0;
    }

    private int getClearDays() {
        // case 0
        if (startDay == null && endDay == null) return 0;
        // case 1
        if (startDay == null || endDay == null || startDay.equals(endDay) || startDay.isAfter(endDay)) return 1;
        // case +2
        long start = startDay.getCalendar().getTimeInMillis();
        long end = endDay.getCalendar().getTimeInMillis();
        int count = 0;
        // Steps forward in 24-hour blocks until the end is reached, so a part day counts as a
        // whole one. For example, an end 48 hours after the start gives count 2 and a result of 3,
        // and an end 25 hours after the start also gives 3.
        while (start < end) {
            start = start + 1000 * 60 * 60 * 24;
            count++;
        }
        return count + 1;
    }

}
