/*
 * Gives typed access to the bar chart and title view of the layout_stat_page layout, whose root
 * must be a LinearLayout. Either inflate overload builds the tree and delegates to bind, which
 * finds stat_page_chart and then stat_page_title. bind either returns the binding or throws a
 * NullPointerException naming the first missing id.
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

import com.github.mikephil.charting.charts.BarChart;
import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.view.styled.StyledTextView;

public final class LayoutStatPageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BarChart statPageChart;

  @NonNull
  public final StyledTextView statPageTitle;

  private LayoutStatPageBinding(@NonNull LinearLayout rootView, @NonNull BarChart statPageChart,
      @NonNull StyledTextView statPageTitle) {
    this.rootView = rootView;
    this.statPageChart = statPageChart;
    this.statPageTitle = statPageTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutStatPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutStatPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false still lets the parent supply layout params. The later manual add
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_stat_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutStatPageBinding bind(@NonNull View rootView) {
    int id;
    // If stat_page_chart is found but stat_page_title is not, id is R.id.stat_page_title at the
    // break.
    missingId: {
      id = R.id.stat_page_chart;
      BarChart statPageChart = ViewBindings.findChildViewById(rootView, id);
      if (statPageChart == null) {
        break missingId;
      }

      id = R.id.stat_page_title;
      StyledTextView statPageTitle = ViewBindings.findChildViewById(rootView, id);
      if (statPageTitle == null) {
        break missingId;
      }

      // Casting throws ClassCastException if the root is not a LinearLayout.
      return new LayoutStatPageBinding((LinearLayout) rootView, statPageChart, statPageTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
