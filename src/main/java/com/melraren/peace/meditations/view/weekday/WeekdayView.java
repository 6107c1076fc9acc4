package com.melraren.peace.meditations.view.weekday;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.melraren.peace.meditations.databinding.LayoutWeekdayBinding;

/**
 * A row of seven checkboxes, one a day in {@link WeekDay} order, that edits a reminder's weekdays.
 */
public class WeekdayView extends LinearLayout {

    private final CompoundButton[] days;
    private OnWeekdayChanged listener;

    public WeekdayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        LayoutWeekdayBinding binding = LayoutWeekdayBinding.inflate(LayoutInflater.from(context), this);
        days = new CompoundButton[]{binding.weekdayMonday, binding.weekdayTuesday,
                binding.weekdayWednesday, binding.weekdayThursday, binding.weekdayFriday,
                binding.weekdaySaturday, binding.weekdaySunday};
        for (CompoundButton day : days) {
            day.setOnCheckedChangeListener((button, checked) -> notifyChanged());
        }
    }

    /**
     * Checks the days that weekdays selects and reports them to listener, then each change the
     * user makes.
     */
    public void setWeekdays(String weekdays, OnWeekdayChanged listener) {
        this.listener = null;
        for (WeekDay day : WeekDay.values()) {
            days[day.ordinal()].setChecked(day.allowed(weekdays));
        }
        this.listener = listener;
        notifyChanged();
    }

    private void notifyChanged() {
        if (listener == null) {
            return;
        }
        String[] flags = new String[days.length];
        boolean any = false;
        for (int i = 0; i < days.length; i++) {
            flags[i] = days[i].isChecked() ? "1" : "0";
            any |= days[i].isChecked();
        }
        listener.onChanged(any ? TextUtils.join(",", flags) : null);
    }

    public interface OnWeekdayChanged {
        /**
         * @param selectedDays the days as "1,0,1,0,0,0,0" from Monday, or null when none is
         *                     selected
         */
        void onChanged(String selectedDays);
    }
}
