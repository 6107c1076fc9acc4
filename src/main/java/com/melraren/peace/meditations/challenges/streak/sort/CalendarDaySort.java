/*
 * Orders days ascending via isBefore, returning 0 only for equal days and 1 for any later day.
 */
package com.melraren.peace.meditations.challenges.streak.sort;

import com.melraren.peace.meditations.utils.calendar.CalendarDay;

import java.util.Comparator;

public class CalendarDaySort implements Comparator<CalendarDay> {
    @Override
    public int compare(CalendarDay o1, CalendarDay o2) {
        if (o1.isBefore(o2)) {
            return -1;
        }
        if (o1.equals(o2)) {
            return 0;
        }
        return 1;
    }
}
