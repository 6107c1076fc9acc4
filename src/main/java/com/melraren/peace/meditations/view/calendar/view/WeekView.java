package com.melraren.peace.meditations.view.calendar.view;

import com.melraren.peace.meditations.view.calendar.MaterialCalendarView;
import com.melraren.peace.meditations.view.calendar.model.CalendarDay;

import java.util.Calendar;
import java.util.Collection;
import java.util.Locale;

/**
 * Pager page that shows a single week of days.
 */
public class WeekView extends CalendarPagerView {

    private final boolean showWeekDays;

    /**
     * Create a week view in a MaterialCalendarView
     *
     * @param view            parent view
     * @param firstViewDay    the first day that should be shown
     * @param firstDayOfWeek    index for the first day of the week
     * @param showWeekDays    flag to enable showing the weekday labels
     */
    public WeekView(MaterialCalendarView view, CalendarDay firstViewDay, int firstDayOfWeek, boolean showWeekDays,
                    Locale locale) {
        super(view, firstViewDay, firstDayOfWeek, showWeekDays, locale);
        this.showWeekDays = showWeekDays;
    }

    @Override
    protected void buildDayViews(Collection<DayView> dayViews, Calendar calendar) {
        // Always exactly seven cells, one per weekday.
        for (int day = 0; day < 7; day++) {
            addDayView(dayViews, calendar);
        }
    }

    @Override
    protected int getRows() {
        // The week and, when shown, the weekday row.
        return showWeekDays ? 2 : 1;
    }

    @Override
    protected boolean isDayEnabled(CalendarDay day) {
        // Every day on a week page counts as enabled; there is no month-boundary check.
        return true;
    }
}
