package com.melraren.peace.meditations.view.calendar.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.utils.FontManager;
import com.melraren.peace.meditations.view.calendar.CalendarUtils;
import com.melraren.peace.meditations.view.calendar.format.CalendarWeekDayFormatter;
import com.melraren.peace.meditations.view.calendar.format.WeekDayFormatter;

import java.util.Calendar;
import java.util.Locale;

/**
 * Weekday header cell that shows the formatter's label for one day of the week in upper case.
 */
public class WeekDayView extends AppCompatTextView {

    private WeekDayFormatter formatter;
    private int dayOfWeek;

    /**
     * Create a new view with a specific day of week. The day number will correspond the calendar week day
     *
     * @param context the current context
     * @param day     the day of the week
     */
    public WeekDayView(Context context, int day, Locale locale) {
        super(context);
        formatter = new CalendarWeekDayFormatter(locale);

        setGravity(Gravity.CENTER);
        setTextColor(ContextCompat.getColor(getContext(), com.melraren.peace.meditations.R.color.textColor));
        // The dimension is already in pixels, so COMPLEX_UNIT_PX stops it being scaled a second
        // time.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(com.melraren.peace.meditations.R.dimen.mini_ts));
        setTypeface(FontManager.getFont(getContext(), FontManager.Manrope.REGULAR));
        setTextAlignment(TEXT_ALIGNMENT_CENTER);
        setDayOfWeek(day);
    }

    /**
     * Set a new formatter for the weekday label
     *
     * @param formatter new formatter, if null the current one is kept
     */
    public void setWeekDayFormatter(WeekDayFormatter formatter) {
        this.formatter = formatter == null ? this.formatter : formatter;
        // Re-applying the stored day redraws the label with the new formatter.
        setDayOfWeek(dayOfWeek);
    }

    /**
     * Update the day of the week this view is responsible for.
     * The day will correspond with values in {@link Calendar}
     *
     * @param day a new day value
     */
    public void setDayOfWeek(int day) {
        this.dayOfWeek = day;
        CharSequence newText = formatter.format(day);
        // Upper-casing uses the device's default locale, not the locale given to the constructor.
        setText(newText.toString().toUpperCase());
    }

    public void setDayOfWeek(Calendar calendar) {
        // CalendarUtils turns the Calendar into a day value before the int overload runs.
        setDayOfWeek(CalendarUtils.getDayOfWeek(calendar));
    }
}
