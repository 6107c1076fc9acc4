/*
 * Gives typed access to twenty-two required views of the fragment_history layout, held under a
 * LinearLayout root. Besides framework and AndroidX widgets, it binds a BarChart, a
 * MaterialCalendarView and two ToggleView instances. The layout must therefore declare views of
 * those types, or subclasses of them, at the matching ids. The inflate overloads inflate the
 * layout and pass its root to bind, which looks up every id in alphabetical order and throws a
 * NullPointerException naming the first one it cannot find. A returned binding therefore holds no
 * null field, and each field is assigned once in the private constructor.
 */
package com.melraren.peace.meditations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.BarChart;
import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.view.calendar.MaterialCalendarView;
import com.melraren.peace.meditations.view.styled.StyledTextView;
import com.melraren.peace.meditations.view.toggle.ToggleView;

public final class FragmentHistoryBinding implements ViewBinding {
  /**
   * Typed as LinearLayout so getRoot can return it without a cast; bind performs the one cast.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * If the view at history_barchart is not a BarChart, the implicit cast on assignment in bind
   * throws ClassCastException rather than returning null.
   */
  @NonNull
  public final BarChart historyBarchart;

  /**
   * The best-streak fields come in two parallel sets, one plain and one with the every-other-day
   * suffix. Each set has its own start and end text fields and a LinearLayout window field.
   */
  @NonNull
  public final StyledTextView historyBestStreak;

  @NonNull
  public final StyledTextView historyBestStreakEnd;

  @NonNull
  public final StyledTextView historyBestStreakEveryOtherDay;

  @NonNull
  public final StyledTextView historyBestStreakEveryOtherDayEnd;

  @NonNull
  public final StyledTextView historyBestStreakEveryOtherDayStart;

  @NonNull
  public final LinearLayout historyBestStreakEveryOtherDayWindow;

  @NonNull
  public final StyledTextView historyBestStreakStart;

  @NonNull
  public final LinearLayout historyBestStreakWindow;

  @NonNull
  public final MaterialCalendarView historyCalendar;

  @NonNull
  public final RecyclerView historyChallenges;

  @NonNull
  public final StyledTextView historyChallengesAll;

  @NonNull
  public final StyledTextView historyChallengesEmpty;

  @NonNull
  public final ToggleView historyChartRange;

  @NonNull
  public final ImageView historyChartSegmentedBtn;

  @NonNull
  public final ImageView historyChartSolidBtn;

  @NonNull
  public final ToggleView historyChartType;

  @NonNull
  public final StyledTextView historyCompletedAll;

  @NonNull
  public final StyledTextView historyCurrentStreak;

  @NonNull
  public final StyledTextView historyCurrentStreakEveryOtherDay;

  @NonNull
  public final StyledTextView historyTotalsSessions;

  @NonNull
  public final StyledTextView historyTotalsTime;

  /**
   * Parameter order follows the field declarations and the lookup order in bind. Many parameters
   * share the StyledTextView type, so swapping two arguments would still compile; the call in bind
   * must keep this order.
   */
  private FragmentHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull BarChart historyBarchart, @NonNull StyledTextView historyBestStreak,
      @NonNull StyledTextView historyBestStreakEnd,
      @NonNull StyledTextView historyBestStreakEveryOtherDay,
      @NonNull StyledTextView historyBestStreakEveryOtherDayEnd,
      @NonNull StyledTextView historyBestStreakEveryOtherDayStart,
      @NonNull LinearLayout historyBestStreakEveryOtherDayWindow,
      @NonNull StyledTextView historyBestStreakStart,
      @NonNull LinearLayout historyBestStreakWindow,
      @NonNull MaterialCalendarView historyCalendar, @NonNull RecyclerView historyChallenges,
      @NonNull StyledTextView historyChallengesAll, @NonNull StyledTextView historyChallengesEmpty,
      @NonNull ToggleView historyChartRange, @NonNull ImageView historyChartSegmentedBtn,
      @NonNull ImageView historyChartSolidBtn, @NonNull ToggleView historyChartType,
      @NonNull StyledTextView historyCompletedAll, @NonNull StyledTextView historyCurrentStreak,
      @NonNull StyledTextView historyCurrentStreakEveryOtherDay,
      @NonNull StyledTextView historyTotalsSessions, @NonNull StyledTextView historyTotalsTime) {
    this.rootView = rootView;
    this.historyBarchart = historyBarchart;
    this.historyBestStreak = historyBestStreak;
    this.historyBestStreakEnd = historyBestStreakEnd;
    this.historyBestStreakEveryOtherDay = historyBestStreakEveryOtherDay;
    this.historyBestStreakEveryOtherDayEnd = historyBestStreakEveryOtherDayEnd;
    this.historyBestStreakEveryOtherDayStart = historyBestStreakEveryOtherDayStart;
    this.historyBestStreakEveryOtherDayWindow = historyBestStreakEveryOtherDayWindow;
    this.historyBestStreakStart = historyBestStreakStart;
    this.historyBestStreakWindow = historyBestStreakWindow;
    this.historyCalendar = historyCalendar;
    this.historyChallenges = historyChallenges;
    this.historyChallengesAll = historyChallengesAll;
    this.historyChallengesEmpty = historyChallengesEmpty;
    this.historyChartRange = historyChartRange;
    this.historyChartSegmentedBtn = historyChartSegmentedBtn;
    this.historyChartSolidBtn = historyChartSolidBtn;
    this.historyChartType = historyChartType;
    this.historyCompletedAll = historyCompletedAll;
    this.historyCurrentStreak = historyCurrentStreak;
    this.historyCurrentStreakEveryOtherDay = historyCurrentStreakEveryOtherDay;
    this.historyTotalsSessions = historyTotalsSessions;
    this.historyTotalsTime = historyTotalsTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same root instance that bind received, typed as LinearLayout.
    return rootView;
  }

  @NonNull
  public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is inflated without parent layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout root itself, which bind needs. Attaching is
    // done below and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHistoryBinding bind(@NonNull View rootView) {
    // Tracks the id of the lookup in progress so the error path can name it after a break.
    int id;
    // Every lookup breaks to the code after this labelled block when it returns null; the return
    // inside is reached only when all twenty-two views resolve. If history_calendar is missing,
    // the nine lookups before it succeed and the exception names history_calendar.
    missingId: {
      id = R.id.history_barchart;
      BarChart historyBarchart = ViewBindings.findChildViewById(rootView, id);
      if (historyBarchart == null) {
        break missingId;
      }

      id = R.id.history_best_streak;
      StyledTextView historyBestStreak = ViewBindings.findChildViewById(rootView, id);
      if (historyBestStreak == null) {
        break missingId;
      }

      id = R.id.history_best_streak_end;
      StyledTextView historyBestStreakEnd = ViewBindings.findChildViewById(rootView, id);
      if (historyBestStreakEnd == null) {
        break missingId;
      }

      id = R.id.history_best_streak_every_other_day;
      StyledTextView historyBestStreakEveryOtherDay = ViewBindings.findChildViewById(rootView, id);
      if (historyBestStreakEveryOtherDay == null) {
        break missingId;
      }

      id = R.id.history_best_streak_every_other_day_end;
      StyledTextView historyBestStreakEveryOtherDayEnd = ViewBindings.findChildViewById(rootView, id);
      if (historyBestStreakEveryOtherDayEnd == null) {
        break missingId;
      }

      id = R.id.history_best_streak_every_other_day_start;
      StyledTextView historyBestStreakEveryOtherDayStart = ViewBindings.findChildViewById(rootView, id);
      if (historyBestStreakEveryOtherDayStart == null) {
        break missingId;
      }

      // This lookup and history_best_streak_window expect LinearLayout containers rather than text
      // views.
      id = R.id.history_best_streak_every_other_day_window;
      LinearLayout historyBestStreakEveryOtherDayWindow = ViewBindings.findChildViewById(rootView, id);
      if (historyBestStreakEveryOtherDayWindow == null) {
        break missingId;
      }

      id = R.id.history_best_streak_start;
      StyledTextView historyBestStreakStart = ViewBindings.findChildViewById(rootView, id);
      if (historyBestStreakStart == null) {
        break missingId;
      }

      id = R.id.history_best_streak_window;
      LinearLayout historyBestStreakWindow = ViewBindings.findChildViewById(rootView, id);
      if (historyBestStreakWindow == null) {
        break missingId;
      }

      // Custom calendar type; a view of another type at this id fails the implicit cast instead of
      // yielding null.
      id = R.id.history_calendar;
      MaterialCalendarView historyCalendar = ViewBindings.findChildViewById(rootView, id);
      if (historyCalendar == null) {
        break missingId;
      }

      id = R.id.history_challenges;
      RecyclerView historyChallenges = ViewBindings.findChildViewById(rootView, id);
      if (historyChallenges == null) {
        break missingId;
      }

      id = R.id.history_challenges_all;
      StyledTextView historyChallengesAll = ViewBindings.findChildViewById(rootView, id);
      if (historyChallengesAll == null) {
        break missingId;
      }

      id = R.id.history_challenges_empty;
      StyledTextView historyChallengesEmpty = ViewBindings.findChildViewById(rootView, id);
      if (historyChallengesEmpty == null) {
        break missingId;
      }

      // history_chart_range and history_chart_type are separate ToggleView lookups, so each must
      // exist under its own id.
      id = R.id.history_chart_range;
      ToggleView historyChartRange = ViewBindings.findChildViewById(rootView, id);
      if (historyChartRange == null) {
        break missingId;
      }

      // Both chart buttons are bound as plain ImageView, so any ImageView subclass in the layout
      // satisfies the cast.
      id = R.id.history_chart_segmented_btn;
      ImageView historyChartSegmentedBtn = ViewBindings.findChildViewById(rootView, id);
      if (historyChartSegmentedBtn == null) {
        break missingId;
      }

      id = R.id.history_chart_solid_btn;
      ImageView historyChartSolidBtn = ViewBindings.findChildViewById(rootView, id);
      if (historyChartSolidBtn == null) {
        break missingId;
      }

      id = R.id.history_chart_type;
      ToggleView historyChartType = ViewBindings.findChildViewById(rootView, id);
      if (historyChartType == null) {
        break missingId;
      }

      id = R.id.history_completed_all;
      StyledTextView historyCompletedAll = ViewBindings.findChildViewById(rootView, id);
      if (historyCompletedAll == null) {
        break missingId;
      }

      id = R.id.history_current_streak;
      StyledTextView historyCurrentStreak = ViewBindings.findChildViewById(rootView, id);
      if (historyCurrentStreak == null) {
        break missingId;
      }

      id = R.id.history_current_streak_every_other_day;
      StyledTextView historyCurrentStreakEveryOtherDay = ViewBindings.findChildViewById(rootView, id);
      if (historyCurrentStreakEveryOtherDay == null) {
        break missingId;
      }

      // The two totals views are the last lookups, so they are reported missing only if all
      // earlier ones resolved.
      id = R.id.history_totals_sessions;
      StyledTextView historyTotalsSessions = ViewBindings.findChildViewById(rootView, id);
      if (historyTotalsSessions == null) {
        break missingId;
      }

      id = R.id.history_totals_time;
      StyledTextView historyTotalsTime = ViewBindings.findChildViewById(rootView, id);
      if (historyTotalsTime == null) {
        break missingId;
      }

      // Arguments are passed in constructor order, and the cast requires the layout root to be a
      // LinearLayout.
      return new FragmentHistoryBinding((LinearLayout) rootView, historyBarchart, historyBestStreak,
          historyBestStreakEnd, historyBestStreakEveryOtherDay, historyBestStreakEveryOtherDayEnd,
          historyBestStreakEveryOtherDayStart, historyBestStreakEveryOtherDayWindow,
          historyBestStreakStart, historyBestStreakWindow, historyCalendar, historyChallenges,
          historyChallengesAll, historyChallengesEmpty, historyChartRange,
          historyChartSegmentedBtn, historyChartSolidBtn, historyChartType, historyCompletedAll,
          historyCurrentStreak, historyCurrentStreakEveryOtherDay, historyTotalsSessions,
          historyTotalsTime);
    }
    // Reached only by a break. The resource name of the failed id replaces the bare integer in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing keeps every @NonNull field of a returned binding true to its annotation.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
