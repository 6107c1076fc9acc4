/*
 * Holds typed references to the reminder-time dialog's views: an hour wheel, a minute wheel, a
 * save button and a weekday picker, all under a FrameLayout root. Both inflate overloads load the
 * layout and pass the new root to bind. bind looks up each child by id and builds the instance
 * only when all four are found. Callers therefore get either a complete binding or an exception,
 * never a partly filled one.
 */
package com.melraren.peace.meditations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.view.styled.StyledButton;
import com.melraren.peace.meditations.view.weekday.WeekdayView;
import com.melraren.peace.meditations.view.wheel.WheelVerticalView;

public final class DialogReminderTimeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final WheelVerticalView dialogReminderHour;

  @NonNull
  public final WheelVerticalView dialogReminderMinute;

  @NonNull
  public final StyledButton dialogReminderSave;

  @NonNull
  public final WeekdayView dialogReminderWeekdays;

  private DialogReminderTimeBinding(@NonNull FrameLayout rootView,
      @NonNull WheelVerticalView dialogReminderHour, @NonNull WheelVerticalView dialogReminderMinute,
      @NonNull StyledButton dialogReminderSave, @NonNull WeekdayView dialogReminderWeekdays) {
    this.rootView = rootView;
    this.dialogReminderHour = dialogReminderHour;
    this.dialogReminderMinute = dialogReminderMinute;
    this.dialogReminderSave = dialogReminderSave;
    this.dialogReminderWeekdays = dialogReminderWeekdays;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReminderTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no container layout params and stays detached until the
    // caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReminderTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, because the parent only supplies layout params and attaching
    // is left to the explicit addView below, so parent must be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.dialog_reminder_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReminderTimeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step overwrites id before its null check, so a break leaves id naming the first missing
    // view; e.g. with both minute and save absent, the block stops at minute and the message names
    // dialog_reminder_minute.
    missingId: {
      id = R.id.dialog_reminder_hour;
      WheelVerticalView dialogReminderHour = ViewBindings.findChildViewById(rootView, id);
      if (dialogReminderHour == null) {
        break missingId;
      }

      id = R.id.dialog_reminder_minute;
      WheelVerticalView dialogReminderMinute = ViewBindings.findChildViewById(rootView, id);
      if (dialogReminderMinute == null) {
        break missingId;
      }

      id = R.id.dialog_reminder_save;
      StyledButton dialogReminderSave = ViewBindings.findChildViewById(rootView, id);
      if (dialogReminderSave == null) {
        break missingId;
      }

      id = R.id.dialog_reminder_weekdays;
      WeekdayView dialogReminderWeekdays = ViewBindings.findChildViewById(rootView, id);
      if (dialogReminderWeekdays == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a FrameLayout; any other root type throws
      // ClassCastException here.
      return new DialogReminderTimeBinding((FrameLayout) rootView, dialogReminderHour,
          dialogReminderMinute, dialogReminderSave, dialogReminderWeekdays);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
