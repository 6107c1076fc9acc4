/*
 * Orders calendar days from earliest to latest using isBefore and equals.
 */
package com.melraren.peace.meditations.api.streak.sort;

import com.melraren.peace.meditations.view.calendar.model.CalendarDay;

import java.util.Comparator;

public class CalendarDaySort implements Comparator<CalendarDay> {

    @Override
    public int compare(CalendarDay lhs, CalendarDay rhs) {
        if (lhs.isBefore(rhs)) return -1;
        if (lhs.equals(rhs)) return 0;
        // Any day that is neither before nor equal to the other one is treated as later.
        return 1;
    }
}
