package com.melraren.peace.meditations.view.calendar.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.melraren.peace.meditations.progress.model.SessionExtra;

import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * One day of the calendar in the default time zone, with the month zero-based as in
 * {@link Calendar}. Two days are equal when their dates are, whatever their sessions: repeats
 * counts the sessions done on the day and extras hold them. Only the date is parcelled.
 */
public class CalendarDay implements Parcelable {

    private final int year;
    private final int month;
    private final int day;

    private int repeats;
    private final List<SessionExtra> extras = new LinkedList<>();

    private CalendarDay(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public static CalendarDay from(int year, int month, int day) {
        return new CalendarDay(year, month, day);
    }

    /** The day holding the given epoch time. */
    public static CalendarDay from(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return from(calendar);
    }

    private static CalendarDay from(Calendar calendar) {
        return new CalendarDay(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
    }

    public static CalendarDay today() {
        return from(System.currentTimeMillis());
    }

    /** A new calendar at the start of this day. */
    public Calendar getCalendar() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, day);
        return calendar;
    }

    public Date getDate() {
        return getCalendar().getTime();
    }

    /** The following day, with no sessions. */
    public CalendarDay getNext() {
        return plusDays(1);
    }

    /** The day before, with no sessions. */
    public CalendarDay getPrevious() {
        return plusDays(-1);
    }

    private CalendarDay plusDays(int days) {
        Calendar calendar = getCalendar();
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return from(calendar);
    }

    public boolean isBefore(CalendarDay other) {
        return compareTo(other) < 0;
    }

    public boolean isAfter(CalendarDay other) {
        return compareTo(other) > 0;
    }

    private int compareTo(CalendarDay other) {
        if (year != other.year) return Integer.compare(year, other.year);
        if (month != other.month) return Integer.compare(month, other.month);
        return Integer.compare(day, other.day);
    }

    public int getRepeats() {
        return repeats;
    }

    public void setRepeats(int repeats) {
        this.repeats = repeats;
    }

    /** A copy, so it may be added back to this day after clearExtras. */
    public List<SessionExtra> getExtras() {
        return new LinkedList<>(extras);
    }

    public void addExtras(SessionExtra extra) {
        extras.add(extra);
    }

    public void addAllExtras(List<SessionExtra> extras) {
        this.extras.addAll(extras);
    }

    public void clearExtras() {
        extras.clear();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CalendarDay && compareTo((CalendarDay) o) == 0;
    }

    /** Distinct for every date, as callers key days by it. */
    @Override
    public int hashCode() {
        return year * 10000 + month * 100 + day;
    }

    /** "2024-1-31" for 31 January 2024; distinct for every date, as callers key days by it. */
    @Override
    public String toString() {
        return year + "-" + (month + 1) + "-" + day;
    }

    protected CalendarDay(Parcel in) {
        this(in.readInt(), in.readInt(), in.readInt());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(year);
        dest.writeInt(month);
        dest.writeInt(day);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CalendarDay> CREATOR = new Creator<CalendarDay>() {
        @Override
        public CalendarDay createFromParcel(Parcel in) {
            return new CalendarDay(in);
        }

        @Override
        public CalendarDay[] newArray(int size) {
            return new CalendarDay[size];
        }
    };
}
