/*
 * Turns a list of meditation results into the figures and bar chart shown for stats. The
 * constructor sorts the list in place, and every method reads that same list. Counts and summed
 * durations give the totals, StreakCounter gives the streak, and the two average methods spread
 * the count or the time over the days since the final sorted result. init styles a BarChart,
 * buckets results into consecutive time windows ending now, and hands the chart data only when at
 * least one window has a result.
 */
package com.melraren.peace.meditations.challenge.logic;

import android.app.AlarmManager;
import android.content.Context;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.XAxis.XAxisPosition;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.EntryXComparator;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.challenge.model.XAxisValueFormatter;
import com.melraren.peace.meditations.database.room.entity.Result;
import com.melraren.peace.meditations.utils.AppUtils;
import com.melraren.peace.meditations.utils.UIUtils;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class StatsCounter {

    /**
     * These are the chart modes, and the value also indexes COLORS, so a mode outside 0 to 2 fails
     * at the color lookup in init.
     */
    private static final int DAY = 0;
    private static final int WEEK = 1;
    private static final int MONTH = 2;

    /**
     * These formatters take the default locale when the class loads, so labels keep that locale if
     * it changes later.
     */
    private static SimpleDateFormat DAY_OF_WEEK = new SimpleDateFormat("EEE", Locale.getDefault());
    private static SimpleDateFormat MONTH_FORM = new SimpleDateFormat("MMM", Locale.getDefault());

    private final List<Result> results;

    private static final String[] COLORS = new String[]{"#F7D65E", "#F7D65E", "#F7D65E"};

    public StatsCounter(List<Result> results) {
        this.results = results;
        // Sorting changes the caller's list, and avgCompleted, avgTime and fetchForWindow depend
        // on this order.
        Collections.sort(this.results);
    }

    public String getSessionsCount() {
        return String.valueOf(results.size());
    }

    public String getTotalTime() {
        long durationMillis = 0;
        for (Result result : results) {
            durationMillis += result.getDuration();
        }
        return UIUtils.formatTime(durationMillis);
    }

    public String getCurrentStreak(Context context) {
        if (context == null) {
            // A null context yields an empty string, because the plural label needs resources.
            return "";
        }
        int currentStreak = new StreakCounter(results).countStreak();
        return currentStreak + " " + context.getResources().getQuantityString(R.plurals.streak_day, currentStreak);
    }

    public String avgCompleted() {
        if (results.isEmpty()) {
            return String.valueOf(0);
        }

        int sessionsCount = results.size();
        Result last = results.get(sessionsCount - 1);
        long now = System.currentTimeMillis();

        // This gives the whole days between the final sorted result and now, with the division
        // truncating before rounding. A zero day count becomes 1, so the average never divides by
        // zero.
        int days = Math.round((now - last.getDate()) / AlarmManager.INTERVAL_DAY);
        days = days == 0 ? days + 1 : days;
        float avg = (float) sessionsCount / days;
        // Beyond one week, the daily average is scaled to a weekly figure. Example: 10 sessions
        // with 14 days elapsed give 10 / 14 = 0.714, times 7 = 5.00, and 3 sessions with 0 days
        // elapsed give 3.00.
        if (days > 7) {
            avg = avg * 7;
        }

        return String.format(Locale.getDefault(), "%.2f", avg);
    }

    public String avgTime() {
        if (results.isEmpty()) {
            return UIUtils.formatTime(0);
        }
        int sessionsCount = results.size();
        Result last = results.get(sessionsCount - 1);
        long now = System.currentTimeMillis();

        int days = Math.round((now - last.getDate()) / AlarmManager.INTERVAL_DAY);
        days = days == 0 ? days + 1 : days;

        long durationMillis = 0;
        for (Result result : results) {
            durationMillis += result.getDuration();
        }

        // This uses the same day count and weekly scaling as avgCompleted, applied to the summed
        // duration in millis, and the long division drops any remainder.
        long avg = (durationMillis / days);
        if (days > 7) {
            avg = avg * 7;
        }

        return UIUtils.formatTime(avg);
    }

    /**
     * mode picks the window size and count: DAY draws 7 daily bars, WEEK draws 12 bars of 7 days,
     * and MONTH draws 12 bars of 30 days, all ending now.
     */
    public void init(Context context, int mode, BarChart barChart) {
        configChart(context, barChart);

        List<BarEntry> entries;
        switch (mode) {
            case WEEK:
                entries = createEntries(AlarmManager.INTERVAL_DAY * 7, 12, WEEK);
                break;
            case MONTH:
                entries = createEntries(AlarmManager.INTERVAL_DAY * 30, 12, MONTH);
                break;
            case DAY:
            default:
                entries = createEntries(AlarmManager.INTERVAL_DAY, 7, DAY);
                break;
        }

        // When every bar is zero the chart gets no data, so it shows the no-data text set in
        // configChart.
        if (!hasValues(entries)) {
            return;
        }

        BarDataSet dataSet = new BarDataSet(entries, "");
        dataSet.setDrawValues(true);
        dataSet.setVisible(true);
        dataSet.setHighlightEnabled(false);
        dataSet.setValueTextColor(ContextCompat.getColor(context, R.color.textColorLight));
        dataSet.setValueFormatter(new BarDataValueFormatter());
        dataSet.setColor(UIUtils.parseColor(COLORS[mode]));

        BarData barData = new BarData(dataSet);
        barData.setHighlightEnabled(false);
        barData.setDrawValues(true);

        XAxis xAxis = barChart.getXAxis();
        XAxisValueFormatter xAxisValueFormatter = new XAxisValueFormatter();
        xAxisValueFormatter.updateDataSet(dataSet);
        xAxis.setValueFormatter(xAxisValueFormatter);

        barChart.getAxisLeft().setGranularity(1f);

        barChart.setData(barData);
        // notifyDataSetChanged makes the chart recompute its bounds from the new data.
        barChart.notifyDataSetChanged();
    }

    private List<BarEntry> createEntries(long millisInPeriod, int amount, int mode) {
        List<BarEntry> entries = new LinkedList<>();
        long startPeriod, endPeriod;

        int index = amount;
        endPeriod = System.currentTimeMillis();

        // In DAY mode the newest bar covers only today, from midnight to now, and the remaining
        // bars cover full 24-hour windows before it.
        if (mode == DAY) {
            index--;
            startPeriod = AppUtils.midnight().getTimeInMillis();
            int value = fetchForWindow(startPeriod, endPeriod);
            entries.add(new BarEntry(index, value, createLabel(endPeriod, mode)));
            // Stepping back 1 ms makes the next window end just before midnight.
            endPeriod = startPeriod - 1;
        }

        // Windows are built from newest to oldest, so x indexes count down to 0, and each label
        // comes from the window's end time. Example for WEEK: index 11 covers the last 7 days, and
        // index 10 covers the 7 days before that.
        while (index != 0) {
            index--;
            String label = createLabel(endPeriod, mode);
            startPeriod = endPeriod - millisInPeriod;

            int value = fetchForWindow(startPeriod, endPeriod);
            entries.add(new BarEntry(index, value, label));
            endPeriod = startPeriod;
        }

        // Sorting by x puts the entries oldest to newest, the ascending order the chart library
        // expects.
        Collections.sort(entries, new EntryXComparator());
        return entries;
    }

    private boolean hasValues(List<BarEntry> entries) {
        boolean hasValues = false;
        for (BarEntry barEntry : entries) {
            if (barEntry.getY() > 0) {
                hasValues = true;
                break;
            }
        }
        return hasValues;
    }

    /**
     * The start bound is inclusive, the end exclusive. The scan stops at the first miss after a hit, which is only
     * correct while results are sorted by date so matches are contiguous.
     */
    private int fetchForWindow(long startPeriod, long endPeriod) {
        int value = 0;
        for (Result result : results) {
            long date = result.getDate();
            if (date < endPeriod && date >= startPeriod) {
                value++;
            } else if(value > 0) {
                break;
            }
        }
        return value;
    }

    /**
     * Callers pass a window's end time. WEEK and MONTH bars are both labelled by month name, so
     * neighbouring weekly bars can share a label.
     */
    private String createLabel(long startPeriod, int mode) {
        String label = null;
        switch (mode) {
            case DAY:
                label = DAY_OF_WEEK.format(new Date(startPeriod));
                break;
            case MONTH:
            case WEEK:
                label = MONTH_FORM.format(new Date(startPeriod));
                break;
        }
        return label;
    }

    /**
     * Turns off the legend, description, grid, right axis and all zoom and highlight input, and
     * pins the left axis at zero so bars start from the baseline.
     */
    private void configChart(Context context, BarChart barChart) {
        int dark = ContextCompat.getColor(context, R.color.textColor);
        int light = ContextCompat.getColor(context, R.color.textColorLight);

        barChart.setNoDataText(context.getString(R.string.no_data_available));
        barChart.setNoDataTextColor(dark);

        Description chartDesc = barChart.getDescription();
        chartDesc.setEnabled(false);

        Legend chartLegend = barChart.getLegend();
        chartLegend.setEnabled(false);

        XAxis xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
        xAxis.setAxisLineColor(light);
        xAxis.setTextColor(light);
        xAxis.setAvoidFirstLastClipping(true);

        barChart.setDrawBorders(false);
        barChart.setPinchZoom(false);
        barChart.setHighlightPerDragEnabled(false);
        barChart.setHighlightPerTapEnabled(false);
        barChart.setDrawGridBackground(false);
        barChart.setScaleEnabled(false);

        YAxis yAxis = barChart.getAxisLeft();
        yAxis.setAxisMinimum(0f);
        yAxis.setDrawGridLines(false);
        yAxis.setDrawAxisLine(true);
        yAxis.setAxisLineColor(light);
        yAxis.setTextColor(light);

        YAxis yAxisRight = barChart.getAxisRight();
        yAxisRight.setDrawAxisLine(false);
        yAxisRight.setEnabled(false);

        barChart.setDrawBarShadow(false);
        barChart.setDrawValueAboveBar(true);
        barChart.setHighlightFullBarEnabled(false);
    }

    public class BarDataValueFormatter implements IValueFormatter {

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            // Zero-height bars get no label, and the others show the count as a whole number.
            return value == 0 ? "" : String.valueOf(Math.round(value));
        }

    }

}
