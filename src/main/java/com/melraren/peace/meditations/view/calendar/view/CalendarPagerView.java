package com.melraren.peace.meditations.view.calendar.view;

import android.view.ViewGroup;

import com.melraren.peace.meditations.view.calendar.CalendarUtils;
import com.melraren.peace.meditations.view.calendar.MaterialCalendarView;
import com.melraren.peace.meditations.view.calendar.model.CalendarDay;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * One page of the calendar: a row of weekday labels (if shown) and then whole weeks of days, from
 * the start of the week holding the first day, in seven columns of square cells. A tap on a day
 * goes to the calendar.
 */
public abstract class CalendarPagerView extends ViewGroup {

    private static final int DAYS_IN_WEEK = 7;

    private final MaterialCalendarView mcv;
    private final CalendarDay firstViewDay;
    private final Locale locale;
    private final List<DayView> dayViews = new ArrayList<>();

    public CalendarPagerView(MaterialCalendarView view, CalendarDay firstViewDay, int firstDayOfWeek,
                             boolean showWeekDays, Locale locale) {
        super(view.getContext());
        this.mcv = view;
        this.firstViewDay = firstViewDay;
        this.locale = locale;
        Calendar calendar = firstViewDay.getCalendar();
        calendar.add(Calendar.DAY_OF_MONTH,
                -((CalendarUtils.getDayOfWeek(calendar) - firstDayOfWeek + DAYS_IN_WEEK) % DAYS_IN_WEEK));
        if (showWeekDays) {
            Calendar weekDay = (Calendar) calendar.clone();
            for (int day = 0; day < DAYS_IN_WEEK; day++) {
                addView(new WeekDayView(getContext(), CalendarUtils.getDayOfWeek(weekDay), locale));
                weekDay.add(Calendar.DAY_OF_MONTH, 1);
            }
        }
        buildDayViews(dayViews, calendar);
    }

    protected abstract void buildDayViews(Collection<DayView> dayViews, Calendar calendar);

    /**
     * @return the rows of cells, the weekday row included
     */
    protected abstract int getRows();

    /**
     * @return false for a day shown from another month
     */
    protected abstract boolean isDayEnabled(CalendarDay day);

    protected CalendarDay getFirstViewDay() {
        return firstViewDay;
    }

    /**
     * Adds the cell of the calendar's day and moves the calendar on to the next day.
     */
    protected void addDayView(Collection<DayView> dayViews, Calendar calendar) {
        DayView dayView = new DayView(getContext(), CalendarDay.from(calendar.getTimeInMillis()), locale);
        dayView.setOnClickListener(v -> mcv.onDateClicked(dayView.getDate()));
        dayViews.add(dayView);
        addView(dayView);
        calendar.add(Calendar.DAY_OF_MONTH, 1);
    }

    /**
     * Redraws every day: its visibility, its selection (the selected day of the same date, with
     * its repeats and sessions) and the decorators that apply to it.
     */
    public void update(@MaterialCalendarView.ShowOtherDates int showOtherDates,
                       Map<CalendarDay, CalendarDay> selectedDates, List<DayViewDecorator> decorators) {
        for (DayView dayView : dayViews) {
            CalendarDay date = dayView.getDate();
            dayView.setupSelection(showOtherDates, true, isDayEnabled(date));
            dayView.setRepeats(selectedDates.get(date));
            DayViewFacade facade = new DayViewFacade();
            for (DayViewDecorator decorator : decorators) {
                if (decorator.shouldDecorate(date)) {
                    decorator.decorate(facade);
                }
            }
            dayView.applyFacade(facade);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int cell = width / DAYS_IN_WEEK;
        int cellSpec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(cellSpec, cellSpec);
        }
        setMeasuredDimension(width, cell * getRows());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cell = getMeasuredWidth() / DAYS_IN_WEEK;
        for (int i = 0; i < getChildCount(); i++) {
            int left = i % DAYS_IN_WEEK * cell;
            int top = i / DAYS_IN_WEEK * cell;
            getChildAt(i).layout(left, top, left + cell, top + cell);
        }
    }
}
