/*
 * Exposes the ten named views of the fragment_notification layout, whose root is a ScrollView:
 * three SwitchCompat toggles, an add-reminder ImageView, two StyledButtons, a RecyclerView of
 * reminders and three LinearLayout sections. The inflate overloads build the tree and pass it to
 * bind. bind looks the views up one by one, in the same order the constructor takes them, and
 * aborts at the first absent id. A binding therefore exists only when all ten views were found, so
 * callers may use every field without null checks. getRoot returns the ScrollView for the host to
 * display.
 */
package com.melraren.peace.meditations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.view.styled.StyledButton;

public final class FragmentNotificationBinding implements ViewBinding {
  /**
   * The root is a ScrollView, so getRoot returns that type and every other view is found among its
   * descendants.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout freeContent;

  /**
   * The three switches share a type and only their ids distinguish them. Swapping their arguments
   * in the constructor call would cross-wire them without any error.
   */
  @NonNull
  public final SwitchCompat notificationFreeContentSwitch;

  @NonNull
  public final SwitchCompat notificationMotivationSwitch;

  @NonNull
  public final SwitchCompat notificationStreakSwitch;

  @NonNull
  public final ImageView notificationsAddReminder;

  @NonNull
  public final StyledButton notificationsBatteryAllowBtn;

  @NonNull
  public final LinearLayout notificationsBatteryLimitsView;

  @NonNull
  public final StyledButton notificationsCustomize;

  @NonNull
  public final RecyclerView notificationsReminders;

  @NonNull
  public final LinearLayout notificationsRemindersView;

  /**
   * Parameters follow the lookup order in bind. Adding a view means adding a field, a parameter,
   * an assignment and a lookup, each in the matching position.
   */
  private FragmentNotificationBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout freeContent, @NonNull SwitchCompat notificationFreeContentSwitch,
      @NonNull SwitchCompat notificationMotivationSwitch,
      @NonNull SwitchCompat notificationStreakSwitch,
      @NonNull ImageView notificationsAddReminder,
      @NonNull StyledButton notificationsBatteryAllowBtn,
      @NonNull LinearLayout notificationsBatteryLimitsView,
      @NonNull StyledButton notificationsCustomize, @NonNull RecyclerView notificationsReminders,
      @NonNull LinearLayout notificationsRemindersView) {
    this.rootView = rootView;
    this.freeContent = freeContent;
    this.notificationFreeContentSwitch = notificationFreeContentSwitch;
    this.notificationMotivationSwitch = notificationMotivationSwitch;
    this.notificationStreakSwitch = notificationStreakSwitch;
    this.notificationsAddReminder = notificationsAddReminder;
    this.notificationsBatteryAllowBtn = notificationsBatteryAllowBtn;
    this.notificationsBatteryLimitsView = notificationsBatteryLimitsView;
    this.notificationsCustomize = notificationsCustomize;
    this.notificationsReminders = notificationsReminders;
    this.notificationsRemindersView = notificationsRemindersView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching, so it gets layout params from parent, and it is
    // added only when attachToParent is true. A true flag with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNotificationBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. After a break, it still names the view that was not
    // found.
    int id;
    missingId: {
      id = R.id.free_content;
      LinearLayout freeContent = ViewBindings.findChildViewById(rootView, id);
      if (freeContent == null) {
        break missingId;
      }

      // If free_content exists but notification_free_content_switch does not, the block exits
      // here. The message ends in id/notification_free_content_switch even if later views are also
      // absent.
      id = R.id.notification_free_content_switch;
      SwitchCompat notificationFreeContentSwitch = ViewBindings.findChildViewById(rootView, id);
      if (notificationFreeContentSwitch == null) {
        break missingId;
      }

      id = R.id.notification_motivation_switch;
      SwitchCompat notificationMotivationSwitch = ViewBindings.findChildViewById(rootView, id);
      if (notificationMotivationSwitch == null) {
        break missingId;
      }

      id = R.id.notification_streak_switch;
      SwitchCompat notificationStreakSwitch = ViewBindings.findChildViewById(rootView, id);
      if (notificationStreakSwitch == null) {
        break missingId;
      }

      id = R.id.notifications_add_reminder;
      ImageView notificationsAddReminder = ViewBindings.findChildViewById(rootView, id);
      if (notificationsAddReminder == null) {
        break missingId;
      }

      id = R.id.notifications_battery_allow_btn;
      StyledButton notificationsBatteryAllowBtn = ViewBindings.findChildViewById(rootView, id);
      if (notificationsBatteryAllowBtn == null) {
        break missingId;
      }

      // The battery limits section and its allow button are looked up separately, so a layout that
      // has the button but lacks the section still fails here.
      id = R.id.notifications_battery_limits_view;
      LinearLayout notificationsBatteryLimitsView = ViewBindings.findChildViewById(rootView, id);
      if (notificationsBatteryLimitsView == null) {
        break missingId;
      }

      id = R.id.notifications_customize;
      StyledButton notificationsCustomize = ViewBindings.findChildViewById(rootView, id);
      if (notificationsCustomize == null) {
        break missingId;
      }

      id = R.id.notifications_reminders;
      RecyclerView notificationsReminders = ViewBindings.findChildViewById(rootView, id);
      if (notificationsReminders == null) {
        break missingId;
      }

      id = R.id.notifications_reminders_view;
      LinearLayout notificationsRemindersView = ViewBindings.findChildViewById(rootView, id);
      if (notificationsRemindersView == null) {
        break missingId;
      }

      // Reached only after all ten checks pass. The ScrollView cast throws ClassCastException if
      // the layout root has another type.
      return new FragmentNotificationBinding((ScrollView) rootView, freeContent,
          notificationFreeContentSwitch, notificationMotivationSwitch, notificationStreakSwitch,
          notificationsAddReminder, notificationsBatteryAllowBtn, notificationsBatteryLimitsView,
          notificationsCustomize, notificationsReminders, notificationsRemindersView);
    }
    // getResourceName maps the int id back to its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
