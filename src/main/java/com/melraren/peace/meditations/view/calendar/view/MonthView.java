package com.melraren.peace.meditations.view.calendar.view;

import com.melraren.peace.meditations.view.calendar.MaterialCalendarView;
import com.melraren.peace.meditations.view.calendar.model.CalendarDay;

import java.util.Calendar;
import java.util.Collection;
import java.util.Locale;

/**
 * Pager page that shows a month in six weeks, so every month gets the same height.
 */
public class MonthView extends CalendarPagerView {

    private static final int WEEKS = 6;

    private final boolean showWeekDays;

    /**
     * @param firstViewDay the first day of the month
     */
    public MonthView(MaterialCalendarView view, CalendarDay firstViewDay, int firstDayOfWeek, boolean showWeekDays,
                     Locale locale) {
        super(view, firstViewDay, firstDayOfWeek, showWeekDays, locale);
        this.showWeekDays = showWeekDays;
    }

    @Override
    protected void buildDayViews(Collection<DayView> dayViews, Calendar calendar) {
        for (int day = 0; day < WEEKS * 7; day++) {
            addDayView(dayViews, calendar);
        }
    }

    @Override
    protected int getRows() {
        // The weeks and, when shown, the weekday row.
        return showWeekDays ? WEEKS + 1 : WEEKS;
    }

    @Override
    protected boolean isDayEnabled(CalendarDay day) {
        return day.getCalendar().get(Calendar.MONTH) == getFirstViewDay().getCalendar().get(Calendar.MONTH);
    }
}
