package com.melraren.peace.meditations.view.wheel.adapters;

import android.content.Context;

/**
 * The whole numbers from minValue to maxValue, both included. Item 0 is minValue.
 */
public class NumericWheelAdapter extends AbstractWheelTextAdapter {

    private final int minValue;
    private final int maxValue;
    private final String format;

    /**
     * @param format a {@link String#format} pattern for one int, such as "%02d", or null for the
     *               plain number
     */
    public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
        super(context);
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    @Override
    public int getItemsCount() {
        return maxValue - minValue + 1;
    }

    @Override
    public CharSequence getItemText(int index) {
        int value = minValue + index;
        return format == null ? String.valueOf(value) : String.format(format, value);
    }
}
