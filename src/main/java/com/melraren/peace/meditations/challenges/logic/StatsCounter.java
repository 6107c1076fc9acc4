/*
 * Turns a list of session results into summary strings and a bar chart. The constructor sorts the
 * list once, and every later method reads that order: the averages take the last element as the
 * starting date, and fetchForWindow stops early once matches end. init styles the chart, builds
 * one bar per time window through createEntries, fetchForWindow and createLabel, then hands the
 * bars to the chart with formatters that put the stored labels under the x axis and hide zero
 * counts. The summary methods can run in any order, since each recomputes from the same list.
 */
package com.melraren.peace.meditations.challenges.logic;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.EntryXComparator;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.api.AppServices;
import com.melraren.peace.meditations.api.locale.LocaleApi;
import com.melraren.peace.meditations.api.streak.StreakApi;
import com.melraren.peace.meditations.challenges.model.XAxisValueFormatter;
import com.melraren.peace.meditations.database.room.entity.Result;
import com.melraren.peace.meditations.utils.AppUtils;
import com.melraren.peace.meditations.utils.UiUtils;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class StatsCounter {
  /**
   * Filter codes accepted by init and passed on to createEntries and createLabel; init treats any
   * other filter value like DAY.
   */
  private static final int DAY = 0;
  private static final int WEEK = 1;
  private static final int MONTH = 2;
  private final List<Result> results;
  /**
   * App locale from the service registry, used for the weekday and month labels and for the
   * average-count text.
   */
  private final Locale locale = AppServices.get(LocaleApi.class).getLocaleInstance();
  private final SimpleDateFormat dayOfWeek = new SimpleDateFormat("EEE", locale);
  private final SimpleDateFormat monthForm = new SimpleDateFormat("MMM", locale);

  public StatsCounter(List<Result> results) {
    this.results = results;
    // Sorts the caller's own list in place, not a copy, so the caller sees the new order too.
    Collections.sort(results);
  }

  /**
   * Styles the chart and its axes and turns off touch, zoom and highlighting; the no-data text set
   * here is what appears when init returns without setting data.
   */
  private void configChart(Context context, BarChart barChart) {
    int color = ContextCompat.getColor(context, R.color.textColor);

    barChart.setNoDataText(context.getString(R.string.no_data_available));
    barChart.setNoDataTextColor(color);

    barChart.getDescription().setEnabled(false);
    barChart.getLegend().setEnabled(false);

    XAxis xAxis = barChart.getXAxis();
    xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
    xAxis.setDrawGridLines(false);
    xAxis.setDrawAxisLine(true);
    xAxis.setAxisLineColor(color);
    xAxis.setTextColor(color);
    xAxis.setAvoidFirstLastClipping(true);

    barChart.setDrawBorders(false);
    barChart.setPinchZoom(false);
    barChart.setHighlightPerDragEnabled(false);
    barChart.setHighlightPerTapEnabled(false);
    barChart.setDrawGridBackground(false);
    barChart.setScaleEnabled(false);

    YAxis leftAxis = barChart.getAxisLeft();
    leftAxis.setAxisMinimum(0f);
    leftAxis.setDrawGridLines(false);
    leftAxis.setDrawAxisLine(true);
    leftAxis.setAxisLineColor(color);
    leftAxis.setTextColor(color);

    YAxis rightAxis = barChart.getAxisRight();
    rightAxis.setDrawAxisLine(false);
    rightAxis.setEnabled(false);

    barChart.setDrawBarShadow(false);

    barChart.setDrawValueAboveBar(true);
    barChart.setHighlightFullBarEnabled(false);
  }

  /**
   * Builds count bars, each counting the results in one window of timeOffset milliseconds, walking
   * back from now. Bars get x positions from count - 1 down to 0 and are then sorted by x, so the
   * newest window sits at the right. For WEEK with count 12, the first window is [now - 7 days,
   * now) at x 11, and the last one is eleven weeks earlier at x 0.
   */
  private List<BarEntry> createEntries(long timeOffset, int count, int type) {
    List<BarEntry> bars = new LinkedList<>();
    long start = System.currentTimeMillis(); // current time
    long end;

    long time = start;
    // The day view starts with a partial bar running from today's midnight up to now at x count -
    // 1. With 7 bars, today is x 6 and the loop below adds six full days at x 5 down to 0.
    if (type == DAY) {
      // add current day
      time = AppUtils.midnight(null).getTimeInMillis();
      end = start;
      int days = fetchForWindow(time, end);
      bars.add(new BarEntry(count - 1, days, createLabel(end, type)));
      count -= 1;
      time--; // we don't want intersections
    }

    while (count != 0) {
      count--;
      end = time;
      // The label comes from the window's end time, so after the step above each full-day bar is
      // named by the weekday of its last millisecond.
      String date = createLabel(end, type);

      // The next window ends where this one starts; with the half-open ranges in fetchForWindow, a
      // result on the shared bound is counted only once.
      time = end - timeOffset;

      int results = fetchForWindow(time, end);
      bars.add(new BarEntry(count, results, date));
    }
    Collections.sort(bars, new EntryXComparator());
    return bars;
  }

  /**
   * Returns a short weekday name for DAY and a short month name for WEEK and MONTH, both in the
   * app locale; any other type gives null.
   */
  private String createLabel(long time, int type) {
    String date = null;

    switch (type) {
      case DAY: {
        date = dayOfWeek.format(new Date(time));
        break;
      }
      case WEEK:
      case MONTH: {
        date = monthForm.format(new Date(time));
        break;
      }
    }

    return date;
  }

  /**
   * Counts results from from up to, not including, to, so a result on a bound counts once. It
   * stops at the first miss after a match, which relies on the sorted list keeping matching dates
   * together.
   */
  private int fetchForWindow(long from, long to) {
    int counter = 0;
    for (Result result : results) {
      long date = result.getDate();
      if (date < to && date >= from) {
        counter++;
      } else if (counter > 0) {
        break;
      }
    }
    return counter;
  }

  /**
   * True when at least one bar has a count above zero; an empty list gives false.
   */
  private boolean hasValues(List<BarEntry> data) {
    for (Entry entry : data) {
      if (entry.getY() > 0) {
        return true;
      }
    }
    return false;
  }

  /**
   * Returns results per day when the span is seven days or less, and per week beyond that. The
   * span is now minus the last result's date, rounded to whole days and raised to 1 if it rounds
   * to 0. For 10 results over 14 days, 10 / 14 = 0.714, and times 7 gives "5.00"; 3 results over 2
   * days give "1.50".
   */
  public String avgCompleted() {
    if (results.isEmpty()) {
      return String.valueOf(0);
    }

    int count = results.size();
    Result first = results.get(count - 1);
    long startDate = first.getDate();

    long now = System.currentTimeMillis();

    int days = Math.round((now - startDate) / (float) TimeUnit.DAYS.toMillis(1));
    if (days == 0) {
      days++;
    }

    float completed = (float) count / days;

    if (days > 7) {
      // average data for week
      completed *= 7;
    }

    return String.format(locale, "%.2f", completed);
  }

  /**
   * Uses the same span and scaling as avgCompleted, applied to the summed durations with integer
   * division, so remainders are dropped: a total of 3600000 over 14 days gives 257142, and times 7
   * that is 1799994.
   */
  public String avgTime() {
    if (results.isEmpty()) {
      return UiUtils.formatTime(0L);
    }

    int count = results.size();
    Result first = results.get(count - 1);
    long startDate = first.getDate();

    long now = System.currentTimeMillis();

    int days = Math.round((now - startDate) / (float) TimeUnit.DAYS.toMillis(1));
    if (days == 0) {
      days++;
    }

    long totalDuration = 0;

    for (Result result : results) {
      totalDuration += result.getDuration();
    }

    long result = totalDuration / days;

    if (days > 7) {
      // average data for week
      result *= 7;
    }

    return UiUtils.formatTime(result);
  }

  /**
   * Without a context it returns an empty string. Otherwise StreakApi derives the day count from
   * these results and the selected streak type, and the plural form matches that count.
   */
  public String getCurrentStreak(Context context, StreakApi streakApi) {
    if (context == null) {
      return "";
    }

    int days = streakApi.parseCurrent(streakApi.getSelectedType(), streakApi.createDaysMap(results)).getDays();
    String period = context.getResources().getQuantityString(R.plurals.streak_day, days);
    return String.format(Locale.getDefault(), "%d %s", days, period);
  }

  public String getSessionsCount() {
    return String.valueOf(results.size());
  }

  public String getTotalTime() {
    long value = 0;
    for (Result result : results) {
      value += result.getDuration();
    }
    return UiUtils.formatTime(value);
  }

  /**
   * WEEK gives 12 bars of 7 days, MONTH gives 12 bars of 30 days, and DAY or any unknown value
   * gives 7 daily bars. When every bar is zero, it returns before setData, so the chart stays
   * empty and shows its no-data text.
   */
  public void init(Context context, int filterType, BarChart chart) {
    configChart(context, chart);

    List<BarEntry> bars;

    switch (filterType) {
      case WEEK: {
        bars = createEntries(TimeUnit.DAYS.toMillis(7), 12, WEEK);
        break;
      }
      case MONTH: {
        bars = createEntries(TimeUnit.DAYS.toMillis(30), 12, MONTH);
        break;
      }
      case DAY:
      default: {
        bars = createEntries(TimeUnit.DAYS.toMillis(1), 7, DAY);
        break;
      }
    }

    if (!hasValues(bars)) {
      return;
    }

    BarDataSet set = new BarDataSet(bars, "");
    set.setDrawValues(true);
    set.setVisible(true);
    set.setHighlightEnabled(false);
    set.setValueTextColor(ContextCompat.getColor(context, R.color.textColor));
    set.setValueFormatter(new BarDataValueFormatter());
    set.setColor(ContextCompat.getColor(context, R.color.accent));

    BarData data = new BarData(set);
    data.setHighlightEnabled(false);
    data.setDrawValues(true);

    XAxis xAxis = chart.getXAxis();
    // The axis formatter reads each bar's label from its entry data, so it must be given this same
    // data set.
    XAxisValueFormatter formatter = new XAxisValueFormatter();
    formatter.updateDataSet(set);
    xAxis.setValueFormatter(formatter);
    // Counts are whole numbers, so a granularity of 1 keeps the left axis from showing fractional
    // steps.
    chart.getAxisLeft().setGranularity(1f);

    chart.setData(data);
    chart.notifyDataSetChanged();
  }

  /**
   * Shows nothing over zero-height bars and shows every other value rounded to a whole number.
   */
  public static class BarDataValueFormatter implements IValueFormatter {

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
      if (value == 0) {
        return "";
      }
      return String.valueOf(Math.round(value));
    }
  }
}
