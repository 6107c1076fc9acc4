// Stand-in for MPAndroidChart 3.0.x IDataSet: what the chart and the formatters read from a data set.
package com.github.mikephil.charting.interfaces.datasets;

import android.graphics.Typeface;

import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;

public interface IDataSet<T extends Entry> {

    T getEntryForXValue(float xValue, float closestToY, DataSet.Rounding rounding);

    int getEntryCount();

    T getEntryForIndex(int index);

    int getColor(int index);

    boolean isVisible();

    void setDrawValues(boolean enabled);

    boolean isDrawValuesEnabled();

    void setHighlightEnabled(boolean enabled);

    boolean isHighlightEnabled();

    IValueFormatter getValueFormatter();

    int getValueTextColor();

    Typeface getValueTypeface();
}
