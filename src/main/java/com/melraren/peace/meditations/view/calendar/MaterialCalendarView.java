package com.melraren.peace.meditations.view.calendar;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.core.content.ContextCompat;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.utils.FontManager;
import com.melraren.peace.meditations.view.calendar.model.CalendarDay;
import com.melraren.peace.meditations.view.calendar.view.CalendarPagerView;
import com.melraren.peace.meditations.view.calendar.view.DayViewDecorator;
import com.melraren.peace.meditations.view.calendar.view.MonthView;
import com.melraren.peace.meditations.view.calendar.view.WeekView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * A month calendar (a week with mcv_calendarMode="week"): a header with the month and arrows to
 * the page before and after, above one page of days, starting on the current month.
 * The selected days are drawn with their repeats and session circles. Unless the selection mode
 * is none, a tap on a day reports it to the listener, as the selected day of that date if there is
 * one, and leaves the selection as it is.
 */
@AndroidEntryPoint
public class MaterialCalendarView extends Hilt_MaterialCalendarView {

    public static final int SELECTION_MODE_NONE = 0;
    public static final int SELECTION_MODE_SINGLE = 1;

    public static final int SHOW_NONE = 0;
    public static final int SHOW_OTHER_MONTHS = 1;
    public static final int SHOW_OUT_OF_RANGE = 2;
    public static final int SHOW_DECORATED_DISABLED = 4;
    public static final int SHOW_ALL = 7;

    /**
     * Flags for which days outside the month, out of range or disabled by a decorator are shown.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef(flag = true, value = {SHOW_NONE, SHOW_OTHER_MONTHS, SHOW_OUT_OF_RANGE, SHOW_DECORATED_DISABLED, SHOW_ALL})
    public @interface ShowOtherDates {
    }

    public interface OnDateSelectedListener {
        void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected);
    }

    private final boolean weekMode;
    private final int firstDayOfWeek;
    private final boolean showWeekDays;
    @ShowOtherDates
    private final int showOtherDates;
    private final Locale locale = Locale.getDefault();
    private final TextView title;

    private CalendarDay firstViewDay;
    private CalendarPagerView page;
    private int selectionMode = SELECTION_MODE_SINGLE;
    // Keyed by date, as CalendarDay equality is; the value keeps the caller's repeats and extras.
    private final Map<CalendarDay, CalendarDay> selectedDates = new HashMap<>();
    private final List<DayViewDecorator> decorators = new ArrayList<>();
    private OnDateSelectedListener listener;

    public MaterialCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaterialCalendarView);
        weekMode = a.getInt(R.styleable.MaterialCalendarView_mcv_calendarMode, 0) == 1;
        firstDayOfWeek = a.getInt(R.styleable.MaterialCalendarView_mcv_firstDayOfWeek,
                Calendar.getInstance(locale).getFirstDayOfWeek());
        showWeekDays = a.getBoolean(R.styleable.MaterialCalendarView_mcv_showWeekdays, true);
        showOtherDates = a.getInt(R.styleable.MaterialCalendarView_mcv_showOtherDates, SHOW_DECORATED_DISABLED);
        a.recycle();

        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER_VERTICAL);
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setTextColor(ContextCompat.getColor(context, R.color.textColor));
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.medium_ts));
        title.setTypeface(FontManager.getFont(context, FontManager.Manrope.BOLD));
        header.addView(arrow(R.drawable.ic_arrow_back, -1));
        header.addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        header.addView(arrow(R.drawable.ic_arrow_next, 1));
        addView(header, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        Calendar calendar = CalendarDay.today().getCalendar();
        if (!weekMode) {
            calendar.set(Calendar.DAY_OF_MONTH, 1);
        }
        showPage(CalendarDay.from(calendar.getTimeInMillis()));
    }

    public static boolean showOtherMonths(@ShowOtherDates int showOtherDates) {
        return (showOtherDates & SHOW_OTHER_MONTHS) != 0;
    }

    public static boolean showOutOfRange(@ShowOtherDates int showOtherDates) {
        return (showOtherDates & SHOW_OUT_OF_RANGE) != 0;
    }

    public static boolean showDecoratedDisabled(@ShowOtherDates int showOtherDates) {
        return (showOtherDates & SHOW_DECORATED_DISABLED) != 0;
    }

    /**
     * @param mode {@link #SELECTION_MODE_NONE} to ignore taps, {@link #SELECTION_MODE_SINGLE} to
     *             report them
     */
    public void setSelectionMode(int mode) {
        selectionMode = mode;
    }

    public void clearSelection() {
        selectedDates.clear();
        updatePage();
    }

    /**
     * Selects the day, replacing a selected day of the same date, or unselects its date.
     */
    public void setDateSelected(CalendarDay day, boolean selected) {
        selectedDates.remove(day);
        if (selected) {
            selectedDates.put(day, day);
        }
        updatePage();
    }

    public void setOnDateChangedListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }

    public void addDecorator(DayViewDecorator decorator) {
        decorators.add(decorator);
        updatePage();
    }

    /**
     * Called by a page when one of its days is tapped.
     */
    public void onDateClicked(CalendarDay date) {
        if (selectionMode == SELECTION_MODE_NONE || listener == null) {
            return;
        }
        CalendarDay selected = selectedDates.get(date);
        listener.onDateSelected(this, selected != null ? selected : date, selected != null);
    }

    private ImageView arrow(int drawable, int step) {
        ImageView arrow = new ImageView(getContext());
        arrow.setImageResource(drawable);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        arrow.setPadding(padding, padding, padding, padding);
        arrow.setOnClickListener(v -> {
            Calendar calendar = firstViewDay.getCalendar();
            calendar.add(weekMode ? Calendar.WEEK_OF_YEAR : Calendar.MONTH, step);
            showPage(CalendarDay.from(calendar.getTimeInMillis()));
        });
        return arrow;
    }

    private void showPage(CalendarDay first) {
        firstViewDay = first;
        if (page != null) {
            removeView(page);
        }
        page = weekMode ? new WeekView(this, first, firstDayOfWeek, showWeekDays, locale)
                : new MonthView(this, first, firstDayOfWeek, showWeekDays, locale);
        addView(page, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        title.setText(new SimpleDateFormat("LLLL yyyy", locale).format(first.getDate()));
        updatePage();
    }

    private void updatePage() {
        page.update(showOtherDates, selectedDates, decorators);
    }
}
