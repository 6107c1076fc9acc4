package com.melraren.peace.meditations.view.calendar.format;

import com.melraren.peace.meditations.view.calendar.model.CalendarDay;

/**
 * Supplies the label of a day cell.
 */
public interface DayFormatter {

    String format(CalendarDay day);
}
