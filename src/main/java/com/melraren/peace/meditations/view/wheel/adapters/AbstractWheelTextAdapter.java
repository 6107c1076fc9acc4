package com.melraren.peace.meditations.view.wheel.adapters;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.melraren.peace.meditations.R;

/**
 * Items of a wheel shown as text, all in one size and color. Until they are set, these are the
 * app's wheel text size and text color.
 */
public abstract class AbstractWheelTextAdapter {

    private int textSize;
    private int textColor;

    protected AbstractWheelTextAdapter(Context context) {
        textSize = context.getResources().getDimensionPixelSize(R.dimen.wheel_ts);
        textColor = ContextCompat.getColor(context, R.color.textColor);
    }

    public abstract int getItemsCount();

    public abstract CharSequence getItemText(int index);

    public int getTextSize() {
        return textSize;
    }

    /** @param textSize in pixels. */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }
}
