package com.melraren.peace.meditations.view.calendar.format;

/**
 * Supplies the label of a weekday header cell.
 */
public interface WeekDayFormatter {

    /**
     * @param dayOfWeek a day of the week as a {@link java.util.Calendar} value
     */
    CharSequence format(int dayOfWeek);
}
