/*
 * Wraps the item_reminder layout, a LinearLayout root with delete and edit icons and two text
 * views for a time and weekdays. inflate builds the tree and passes it to bind, which resolves the
 * four children by id in a fixed order and throws with the first missing one's resource name, so a
 * returned binding has every field set.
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

public final class ItemReminderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView reminderDelete;

  @NonNull
  public final ImageView reminderEdit;

  @NonNull
  public final StyledTextView reminderTime;

  @NonNull
  public final StyledTextView reminderWeekdays;

  private ItemReminderBinding(@NonNull LinearLayout rootView, @NonNull ImageView reminderDelete,
      @NonNull ImageView reminderEdit, @NonNull StyledTextView reminderTime,
      @NonNull StyledTextView reminderWeekdays) {
    this.rootView = rootView;
    this.reminderDelete = reminderDelete;
    this.reminderEdit = reminderEdit;
    this.reminderTime = reminderTime;
    this.reminderWeekdays = reminderWeekdays;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReminderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the LinearLayout root for bind; addView below
    // attaches it only when asked.
    View root = inflater.inflate(R.layout.item_reminder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReminderBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // Order is delete, edit, time, weekdays; with edit and weekdays both absent, the break at
      // edit fires and only its id is reported.
      id = R.id.reminder_delete;
      ImageView reminderDelete = ViewBindings.findChildViewById(rootView, id);
      if (reminderDelete == null) {
        break missingId;
      }

      id = R.id.reminder_edit;
      ImageView reminderEdit = ViewBindings.findChildViewById(rootView, id);
      if (reminderEdit == null) {
        break missingId;
      }

      id = R.id.reminder_time;
      StyledTextView reminderTime = ViewBindings.findChildViewById(rootView, id);
      if (reminderTime == null) {
        break missingId;
      }

      id = R.id.reminder_weekdays;
      StyledTextView reminderWeekdays = ViewBindings.findChildViewById(rootView, id);
      if (reminderWeekdays == null) {
        break missingId;
      }

      // Each argument here was checked non-null above, matching the @NonNull fields; a root that
      // is not a LinearLayout throws ClassCastException at this cast.
      return new ItemReminderBinding((LinearLayout) rootView, reminderDelete, reminderEdit,
          reminderTime, reminderWeekdays);
    }
    // The id left from the failed step becomes a readable resource name in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
