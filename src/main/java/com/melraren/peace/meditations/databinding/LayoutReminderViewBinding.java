/*
 * Binds layout_reminder_view, a LinearLayout root containing two WheelVerticalView fields, a
 * nested LinearLayout, an ImageView and three StyledTextView children. inflate produces the tree
 * unattached, attaches it to the parent only on request, and passes it to bind. bind resolves
 * seven ids in a fixed order and builds the binding only when all exist. Otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package com.melraren.peace.meditations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.view.styled.StyledTextView;
import com.melraren.peace.meditations.view.wheel.WheelVerticalView;

public final class LayoutReminderViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final StyledTextView reminderContinue;

  @NonNull
  public final WheelVerticalView reminderHour;

  @NonNull
  public final ImageView reminderIcon;

  @NonNull
  public final WheelVerticalView reminderMinute;

  @NonNull
  public final StyledTextView reminderSet;

  @NonNull
  public final StyledTextView reminderWasSet;

  /**
   * Found by id under the root, unlike rootView, which is the root itself even though both are
   * LinearLayouts.
   */
  @NonNull
  public final LinearLayout reminderWheelBox;

  private LayoutReminderViewBinding(@NonNull LinearLayout rootView,
      @NonNull StyledTextView reminderContinue, @NonNull WheelVerticalView reminderHour,
      @NonNull ImageView reminderIcon, @NonNull WheelVerticalView reminderMinute,
      @NonNull StyledTextView reminderSet, @NonNull StyledTextView reminderWasSet,
      @NonNull LinearLayout reminderWheelBox) {
    this.rootView = rootView;
    this.reminderContinue = reminderContinue;
    this.reminderHour = reminderHour;
    this.reminderIcon = reminderIcon;
    this.reminderMinute = reminderMinute;
    this.reminderSet = reminderSet;
    this.reminderWasSet = reminderWasSet;
    this.reminderWheelBox = reminderWheelBox;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutReminderViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is involved, so the returned root is detached and the caller must add it to a
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutReminderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; whether the view joins parent depends only on attachToParent.
    View root = inflater.inflate(R.layout.layout_reminder_view, parent, false);
    // A true flag with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutReminderViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is not found.
    int id;
    missingId: {
      // Check order continue, hour, icon, minute, set, was_set, wheel_box decides which id the
      // exception names when several views are absent.
      id = R.id.reminder_continue;
      StyledTextView reminderContinue = ViewBindings.findChildViewById(rootView, id);
      if (reminderContinue == null) {
        break missingId;
      }

      // Hour and minute wheels are separate lookups, so a layout with only one of them still fails
      // at the absent one.
      id = R.id.reminder_hour;
      WheelVerticalView reminderHour = ViewBindings.findChildViewById(rootView, id);
      if (reminderHour == null) {
        break missingId;
      }

      id = R.id.reminder_icon;
      ImageView reminderIcon = ViewBindings.findChildViewById(rootView, id);
      if (reminderIcon == null) {
        break missingId;
      }

      id = R.id.reminder_minute;
      WheelVerticalView reminderMinute = ViewBindings.findChildViewById(rootView, id);
      if (reminderMinute == null) {
        break missingId;
      }

      id = R.id.reminder_set;
      StyledTextView reminderSet = ViewBindings.findChildViewById(rootView, id);
      if (reminderSet == null) {
        break missingId;
      }

      id = R.id.reminder_was_set;
      StyledTextView reminderWasSet = ViewBindings.findChildViewById(rootView, id);
      if (reminderWasSet == null) {
        break missingId;
      }

      // The nested box is checked last, so it is reported only when all six earlier views were
      // found.
      id = R.id.reminder_wheel_box;
      LinearLayout reminderWheelBox = ViewBindings.findChildViewById(rootView, id);
      if (reminderWheelBox == null) {
        break missingId;
      }

      // Casting the root to LinearLayout happens after all seven lookups; a root of another type
      // throws ClassCastException here.
      return new LayoutReminderViewBinding((LinearLayout) rootView, reminderContinue, reminderHour,
          reminderIcon, reminderMinute, reminderSet, reminderWasSet, reminderWheelBox);
    }
    // The id still set at the break is turned into its package:type/entry name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
