/*
 * Formats y-axis ticks by the trend data type fixed at construction: TIME values are read as
 * milliseconds and shown as whole minutes with an "m" suffix, and any other type as a truncated
 * integer.
 */
package com.melraren.peace.meditations.progress.formatter;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.melraren.peace.meditations.progress.model.TrendDataType;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class YAxisValueFormatter implements IAxisValueFormatter {

    private final TrendDataType dataType;

    public YAxisValueFormatter(TrendDataType dataType) {
        this.dataType = dataType;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axisBase) {
        if (dataType == TrendDataType.TIME) {
            // The fraction is dropped first, then the value is divided by 60000 as a long, so
            // 150000 shows as "2m" and anything under a minute as "0m".
            return String.format(Locale.getDefault(), "%dm", ((int) value) / TimeUnit.MINUTES.toMillis(1));
        } else {
            return String.valueOf((int) value);
        }
    }
}
