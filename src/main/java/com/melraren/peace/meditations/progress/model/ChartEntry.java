/*
 * Builds the chart data for one period's bar from the sessions in that period. stackEntries groups
 * sessions by their metadata status color and sums either a count or the durations per color.
 * bar() turns those sums into a stacked BarEntry and attaches this record as its data, while
 * colors() parses the same color keys into colors. Both rebuild the map from the same extras, so
 * each segment value is paired with its color by iteration order.
 */
package com.melraren.peace.meditations.progress.model;

import android.content.Context;

import com.github.mikephil.charting.data.BarEntry;
import com.melraren.peace.meditations.utils.UiUtils;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public record ChartEntry(int index, String label, List<SessionExtra> extras,
                         long start, long end) {
    public BarEntry bar(TrendDataType dataType) {
        // The index becomes the x position, and the per-color sums become the stacked y values.
        return new BarEntry(this.index(), this.stackedValue(dataType), this);
    }

    public List<Integer> colors(Context context, TrendBarType barType, TrendDataType dataType) {
        // SOLID returns null rather than a list, so only stacked bars get per-segment colors.
        if (barType == TrendBarType.SOLID) {
            return null;
        }

        List<Integer> colors = new LinkedList<>();
        Map<String, Float> stack = this.stackEntries(dataType);
        for (Map.Entry<String, Float> entry : stack.entrySet()) {
            String color = entry.getKey();
            colors.add(UiUtils.parseColorSafe(context, color));
        }

        return colors;
    }

    // Sums the values of the sessions per status color.
    private Map<String, Float> stackEntries(TrendDataType dataType) {
        Map<String, Float> periodStat = new HashMap<>();

        for (SessionExtra extra : this.extras) {
            float value;
            // SESSIONS counts each session as 1, and any other type adds its duration; two
            // sessions with color A and one with color B give {A: 2, B: 1}.
            if (dataType == TrendDataType.SESSIONS) {
                value = 1;
            } else {
                value = extra.result().getDuration();
            }

            SessionMetadata currentMetadata = extra.metadata();
            // Sessions without metadata have no color key, so they are left out of every segment.
            if (currentMetadata == null) {
                continue;
            }

            String statusColor = currentMetadata.statusColor();
            Float get = periodStat.get(statusColor);
            if (get == null) {
                periodStat.put(statusColor, value);
            } else {
                periodStat.put(statusColor, get + value);
            }
        }

        return periodStat;
    }

    private float[] stackedValue(TrendDataType dataType) {
        Map<String, Float> stack = this.stackEntries(dataType);
        // No extras, or no extras with metadata, gives a zero-length array.
        float[] array = new float[stack.values().size()];

        int i = 0;
        for (Map.Entry<String, Float> entry : stack.entrySet()) {
            array[i++] = entry.getValue();
        }

        return array;
    }

    private float value(TrendDataType dataType) {
        int val;
        List<SessionExtra> extras = this.extras;
        // TIME sums durations in a long and casts the total to int; any other type counts all
        // extras, including those without metadata.
        if (dataType == TrendDataType.TIME) {
            long value = 0L;
            for (SessionExtra extra : extras) {
                value += extra.result().getDuration();
            }
            val = (int) value;
        } else val = extras.size();

        return val;
    }
}
