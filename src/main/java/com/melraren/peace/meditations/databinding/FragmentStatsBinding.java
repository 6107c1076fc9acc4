/*
 * Gives typed access to the seven named views of the fragment_stats layout: five StatView fields,
 * a ViewPager and a CircleIndicator, under a LinearLayout root. The inflate overloads create the
 * tree and pass it to bind. bind finds each view in a fixed order and either builds the binding
 * through the private constructor or throws a NullPointerException naming the first id it could
 * not find.
 */
package com.melraren.peace.meditations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.challenges.view.StatView;

import me.relex.circleindicator.CircleIndicator;

public final class FragmentStatsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final StatView statAvgComplete;

  @NonNull
  public final StatView statAvgTime;

  @NonNull
  public final ViewPager statChartPager;

  @NonNull
  public final StatView statComplete;

  @NonNull
  public final CircleIndicator statIndicator;

  @NonNull
  public final StatView statStreak;

  @NonNull
  public final StatView statTime;

  private FragmentStatsBinding(@NonNull LinearLayout rootView,
      @NonNull StatView statAvgComplete, @NonNull StatView statAvgTime,
      @NonNull ViewPager statChartPager, @NonNull StatView statComplete,
      @NonNull CircleIndicator statIndicator, @NonNull StatView statStreak,
      @NonNull StatView statTime) {
    this.rootView = rootView;
    this.statAvgComplete = statAvgComplete;
    this.statAvgTime = statAvgTime;
    this.statChartPager = statChartPager;
    this.statComplete = statComplete;
    this.statIndicator = statIndicator;
    this.statStreak = statStreak;
    this.statTime = statTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStatsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false, so the parent only contributes layout params and the returned
    // root is the inflated view. Attaching follows by hand and needs a non-null parent when the
    // flag is true.
    View root = inflater.inflate(R.layout.fragment_stats, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStatsBinding bind(@NonNull View rootView) {
    // Lives outside the labeled block so its last value survives a break and names the failed
    // lookup.
    int id;
    // Lookups run in this order: stat_avg_complete, stat_avg_time, stat_chart_pager,
    // stat_complete, stat_indicator, stat_streak, stat_time. If only stat_indicator is absent, the
    // first four succeed, id becomes R.id.stat_indicator, the break fires and the last two are
    // never looked up.
    missingId: {
      id = R.id.stat_avg_complete;
      StatView statAvgComplete = ViewBindings.findChildViewById(rootView, id);
      if (statAvgComplete == null) {
        break missingId;
      }

      id = R.id.stat_avg_time;
      StatView statAvgTime = ViewBindings.findChildViewById(rootView, id);
      if (statAvgTime == null) {
        break missingId;
      }

      id = R.id.stat_chart_pager;
      ViewPager statChartPager = ViewBindings.findChildViewById(rootView, id);
      if (statChartPager == null) {
        break missingId;
      }

      id = R.id.stat_complete;
      StatView statComplete = ViewBindings.findChildViewById(rootView, id);
      if (statComplete == null) {
        break missingId;
      }

      id = R.id.stat_indicator;
      CircleIndicator statIndicator = ViewBindings.findChildViewById(rootView, id);
      if (statIndicator == null) {
        break missingId;
      }

      id = R.id.stat_streak;
      StatView statStreak = ViewBindings.findChildViewById(rootView, id);
      if (statStreak == null) {
        break missingId;
      }

      id = R.id.stat_time;
      StatView statTime = ViewBindings.findChildViewById(rootView, id);
      if (statTime == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here.
      return new FragmentStatsBinding((LinearLayout) rootView, statAvgComplete, statAvgTime,
          statChartPager, statComplete, statIndicator, statStreak, statTime);
    }
    // Reached only after a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
