/*
 * Formats a CalendarDay's date with a locale-bound pattern that prints only the day of the month,
 * with no zero padding.
 */
package com.melraren.peace.meditations.view.calendar.format;

import com.melraren.peace.meditations.view.calendar.model.CalendarDay;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Labels a day with its day of the month, e.g. "31".
 */
public class DateFormatDayFormatter implements DayFormatter {

    private final DateFormat dateFormat;

    public DateFormatDayFormatter(Locale locale) {
        // Pattern "d" gives 5 for the fifth, not 05.
        dateFormat = new SimpleDateFormat("d", locale);
    }

    @Override
    public String format(CalendarDay day) {
        return dateFormat.format(day.getDate());
    }
}
