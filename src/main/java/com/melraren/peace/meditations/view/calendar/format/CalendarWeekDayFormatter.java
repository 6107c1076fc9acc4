package com.melraren.peace.meditations.view.calendar.format;

import java.text.DateFormatSymbols;
import java.util.Locale;

/**
 * Labels a weekday with its short name in the locale, e.g. "Mon".
 */
public class CalendarWeekDayFormatter implements WeekDayFormatter {

    // Indexed by the Calendar values SUNDAY (1) to SATURDAY (7).
    private final String[] weekdays;

    public CalendarWeekDayFormatter(Locale locale) {
        weekdays = new DateFormatSymbols(locale).getShortWeekdays();
    }

    @Override
    public CharSequence format(int dayOfWeek) {
        return weekdays[dayOfWeek];
    }
}
