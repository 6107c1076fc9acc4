/*
 * Wraps seven weekday checkboxes in typed, final fields. inflate adds the layout's views straight
 * into a caller-supplied parent and binds that parent. The binding's root is therefore the
 * caller's container rather than a view of its own. bind looks up each checkbox by id among the
 * root's descendants and throws, naming the first id not found.
 */
package com.melraren.peace.meditations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.melraren.peace.meditations.R;

public final class LayoutWeekdayBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final MaterialCheckBox weekdayFriday;

  @NonNull
  public final MaterialCheckBox weekdayMonday;

  @NonNull
  public final MaterialCheckBox weekdaySaturday;

  @NonNull
  public final MaterialCheckBox weekdaySunday;

  @NonNull
  public final MaterialCheckBox weekdayThursday;

  @NonNull
  public final MaterialCheckBox weekdayTuesday;

  @NonNull
  public final MaterialCheckBox weekdayWednesday;

  private LayoutWeekdayBinding(@NonNull View rootView, @NonNull MaterialCheckBox weekdayFriday,
      @NonNull MaterialCheckBox weekdayMonday, @NonNull MaterialCheckBox weekdaySaturday,
      @NonNull MaterialCheckBox weekdaySunday, @NonNull MaterialCheckBox weekdayThursday,
      @NonNull MaterialCheckBox weekdayTuesday, @NonNull MaterialCheckBox weekdayWednesday) {
    this.rootView = rootView;
    this.weekdayFriday = weekdayFriday;
    this.weekdayMonday = weekdayMonday;
    this.weekdaySaturday = weekdaySaturday;
    this.weekdaySunday = weekdaySunday;
    this.weekdayThursday = weekdayThursday;
    this.weekdayTuesday = weekdayTuesday;
    this.weekdayWednesday = weekdayWednesday;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWeekdayBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is required because the views are added straight into it and it becomes the
    // binding's root; without this check, a null parent would fail later with a less clear error.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, LayoutInflater attaches the new views to parent and
    // returns parent, so the result is not used here.
    inflater.inflate(R.layout.layout_weekday, parent);
    // Binding parent makes getRoot return the caller's container. The lookups also search any
    // views the container held before this call.
    return bind(parent);
  }

  @NonNull
  public static LayoutWeekdayBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failing one can be reported below.
    int id;
    missingId: {
      // Lookups run in alphabetical order of day name, not week order. If several days are
      // missing, the one reported is the first in this order, for example Friday before Monday.
      id = R.id.weekday_friday;
      MaterialCheckBox weekdayFriday = ViewBindings.findChildViewById(rootView, id);
      if (weekdayFriday == null) {
        break missingId;
      }

      id = R.id.weekday_monday;
      MaterialCheckBox weekdayMonday = ViewBindings.findChildViewById(rootView, id);
      if (weekdayMonday == null) {
        break missingId;
      }

      id = R.id.weekday_saturday;
      MaterialCheckBox weekdaySaturday = ViewBindings.findChildViewById(rootView, id);
      if (weekdaySaturday == null) {
        break missingId;
      }

      id = R.id.weekday_sunday;
      MaterialCheckBox weekdaySunday = ViewBindings.findChildViewById(rootView, id);
      if (weekdaySunday == null) {
        break missingId;
      }

      id = R.id.weekday_thursday;
      MaterialCheckBox weekdayThursday = ViewBindings.findChildViewById(rootView, id);
      if (weekdayThursday == null) {
        break missingId;
      }

      id = R.id.weekday_tuesday;
      MaterialCheckBox weekdayTuesday = ViewBindings.findChildViewById(rootView, id);
      if (weekdayTuesday == null) {
        break missingId;
      }

      id = R.id.weekday_wednesday;
      MaterialCheckBox weekdayWednesday = ViewBindings.findChildViewById(rootView, id);
      if (weekdayWednesday == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed.
      return new LayoutWeekdayBinding(rootView, weekdayFriday, weekdayMonday, weekdaySaturday,
          weekdaySunday, weekdayThursday, weekdayTuesday, weekdayWednesday);
    }
    // Converts the numeric id into its resource name so the message identifies the missing
    // checkbox.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
