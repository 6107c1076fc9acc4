package com.melraren.peace.meditations.view.calendar.view;

import com.melraren.peace.meditations.view.calendar.model.CalendarDay;

/**
 * Use to surround {@link com.melraren.peace.meditations.view.calendar.MaterialCalendarView} days with custom decorations and behaviors.
 *
 */
public interface DayViewDecorator {
    /**
     * Decide if the decorator should be applied.
     *
     * @param day The day to check
     * @return true if the day should be decorated, false otherwise.
     */
    boolean shouldDecorate(CalendarDay day);

    /**
     * Decorate properties of a day.
     *
     * @param facade View of the day itself
     */
    void decorate(DayViewFacade facade);
}
