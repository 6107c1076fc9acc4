package com.melraren.peace.meditations.view.calendar;

import java.util.Calendar;

public class CalendarUtils {

    /**
     * @return the day of the week as a {@link Calendar} value, e.g. {@link Calendar#SUNDAY}
     */
    public static int getDayOfWeek(Calendar calendar) {
        return calendar.get(Calendar.DAY_OF_WEEK);
    }
}
