/*
 * Runs a settings screen where the user switches free-content, streak and motivation notifications
 * on or off and manages a list of custom reminder times. Reading, saving and deleting reminders
 * are posted as jobs through jobApi. Their callbacks pass through runOnUiThread before touching
 * views or scheduling. The reminders field holds the last query result. It decides whether the
 * motivation switch schedules one generic motivation notification or each saved reminder. Times
 * chosen in ReminderTimeDialog come back as a fragment result; they are saved, rescheduled and
 * then queried again so the list redraws.
 */
package com.melraren.peace.meditations.profile.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.api.AppServices;
import com.melraren.peace.meditations.api.event.screen.ScreenName;
import com.melraren.peace.meditations.api.event.screen.ScreenView;
import com.melraren.peace.meditations.api.job.JobApi;
import com.melraren.peace.meditations.api.notifications.NotificationsApi;
import com.melraren.peace.meditations.api.notifications.entities.NotificationContentType;
import com.melraren.peace.meditations.api.purchase.PurchaseApi;
import com.melraren.peace.meditations.api.reminder.ReminderApi;
import com.melraren.peace.meditations.api.unlock.UnlockApi;
import com.melraren.peace.meditations.base.type.BackAction;
import com.melraren.peace.meditations.database.jobs.reminder.DeleteReminder;
import com.melraren.peace.meditations.database.jobs.reminder.QueryReminders;
import com.melraren.peace.meditations.database.jobs.reminder.UpdateReminder;
import com.melraren.peace.meditations.database.room.AppDatabase;
import com.melraren.peace.meditations.database.room.entity.Reminder;
import com.melraren.peace.meditations.databinding.FragmentNotificationBinding;
import com.melraren.peace.meditations.profile.adapter.RemindersAdapter;
import com.melraren.peace.meditations.profile.dialog.ReminderTimeDialog;
import com.melraren.peace.meditations.utils.AppUtils;
import com.melraren.peace.meditations.utils.Logger;

import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;

/**
 * Acts as its own listener for the three switches, as the observer that QueryReminders reports to,
 * and as the callback target for the reminder list's edit and delete actions.
 */
public class NotificationsFragment extends Hilt_NotificationsFragment
    implements View.OnClickListener, CompoundButton.OnCheckedChangeListener,
    Observer<List<Reminder>>, RemindersAdapter.OnReminderSelected {

  private FragmentNotificationBinding binding;

  @Inject
  AppDatabase database;

  @Inject
  NotificationsApi notificationsApi;
  @Inject
  JobApi jobApi;

  /**
   * Mirrors the last list delivered to onChanged; updateUi compares the new list against it to
   * detect empty/non-empty transitions.
   */
  private final List<Reminder> reminders = new LinkedList<>();
  /**
   * Fetched from AppServices in onCreate rather than injected, so these stay null until onCreate
   * runs; onCreateView relies on unlockApi and purchaseApi being set.
   */
  private ReminderApi reminderApi;
  private UnlockApi unlockApi;
  private PurchaseApi purchaseApi;

  @Override
  public void onResume() {
    super.onResume();
    // Checked on every resume so the battery warning disappears once the user lifts the
    // restriction in system settings and comes back.
    updatePowerModeView();
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    reminderApi = AppServices.get(ReminderApi.class);
    unlockApi = AppServices.get(UnlockApi.class);
    purchaseApi = AppServices.get(PurchaseApi.class);
  }

  @Nullable
  @Override
  public View onCreateView(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState
  ) {
    binding = FragmentNotificationBinding.inflate(inflater, container, false);
    configBar(binding.getRoot(), R.string.notifications);
    showBackBtn(binding.getRoot(), BackAction.BACK);

    final SwitchCompat notificationFreeContentSwitch = binding.notificationFreeContentSwitch;
    // Shown as on only when both the notification setting and the unlock setting agree it is
    // enabled.
    notificationFreeContentSwitch.setChecked(
        notificationsApi.isEnabled(NotificationContentType.FREE_CONTENT) &&
        unlockApi.isNotificationEnabled()
    );
    // Attached after setChecked so restoring the saved state does not fire onCheckedChanged and
    // reschedule anything.
    notificationFreeContentSwitch.setOnCheckedChangeListener(this);

    final SwitchCompat notificationStreakSwitch = binding.notificationStreakSwitch;
    notificationStreakSwitch.setChecked(notificationsApi.isEnabled(NotificationContentType.STREAK));
    notificationStreakSwitch.setOnCheckedChangeListener(this);

    final SwitchCompat notificationMotivationSwitch = binding.notificationMotivationSwitch;
    notificationMotivationSwitch.setChecked(
        notificationsApi.isEnabled(NotificationContentType.MOTIVATION)
    );
    notificationMotivationSwitch.setOnCheckedChangeListener(this);

    if (purchaseApi.isPremium()) {
      binding.freeContent.setVisibility(View.GONE);
    }

    queryReminders();

    // The lifecycle owner is this fragment, so the listener is dropped with it. The bundle carries
    // the reminder under its class's canonical name; after the update job saves it, onUpdated
    // reschedules the result and the list is queried again.
    getParentFragmentManager().setFragmentResultListener(
        ReminderTimeDialog.REMINDER_RQ_KEY,
        this, (s, bundle) -> {
          final Reminder reminder = bundle.getParcelable(Reminder.class.getCanonicalName());
          jobApi.postJob(new UpdateReminder(reminder, database.reminderDao(), updated -> {
            onUpdated(updated);
            queryReminders();
          }));
        }
    );

    return binding.getRoot();
  }

  private void queryReminders() {
    jobApi.postJob(new QueryReminders(database.reminderDao(), this));
  }

  @Override
  public void onChanged(List<Reminder> items) {
    // Checked before requireActivity, which throws once the fragment has no host.
    if (isInactive()) {
      return;
    }
    requireActivity().runOnUiThread(() -> updateUi(items));
  }

  public void onUpdated(Reminder reminder) {
    if (isInactive()) {
      return;
    }
    requireActivity().runOnUiThread(() -> {
      Logger.i("Reminder updated. Reschedule: %s", reminder);
      // While motivation is off the saved reminder is left unscheduled; turning the switch on
      // later schedules every reminder in the list.
      if (notificationsApi.isEnabled(NotificationContentType.MOTIVATION)) {
        reminderApi.schedule(reminder);
      }
    });
  }

  public void onDeleted(Reminder reminder) {
    if (isInactive()) {
      return;
    }
    requireActivity().runOnUiThread(() -> {
      Logger.i("Reminder deleted. Cancel: %s", reminder);
      reminderApi.cancel(reminder);
    });
  }

  @Override
  public void onEdit(Reminder reminder) {
    // Edits and deletes are ignored while motivation is off, matching the dimmed list drawn by
    // updateUiState.
    if (!notificationsApi.isEnabled(NotificationContentType.MOTIVATION)) return;
    ReminderTimeDialog.present(requireActivity(), reminder);
  }

  @Override
  public void onDelete(Reminder reminder) {
    if (!notificationsApi.isEnabled(NotificationContentType.MOTIVATION)) return;
    // On completion the list is queried again first, then the deleted reminder's schedule is
    // cancelled.
    jobApi.postJob(new DeleteReminder(reminder, database.reminderDao(), deleted -> {
      queryReminders();
      onDeleted(deleted);
    }));
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    // Reverting with setChecked(false) fires this method again with isChecked false, so that
    // switch's off branch runs before the permission request.
    if (isChecked && !AppUtils.areNotificationsAllowed(requireContext())) {
      buttonView.setChecked(false);
      requestNotifications();
      return;
    }

    final int id = buttonView.getId();
    if (id == R.id.notification_free_content_switch) {
      // When unlocking is blocked the switch still moves, but nothing is stored or scheduled.
      if (unlockApi.hasUnlockBlocked()) {
        return;
      }
      unlockApi.setNotificationEnabled(isChecked);
      unlockApi.schedule();
      notificationsApi.setEnabled(NotificationContentType.FREE_CONTENT, isChecked);
      if (isChecked) {
        notificationsApi.schedule(NotificationContentType.FREE_CONTENT);
      } else {
        notificationsApi.cancel(NotificationContentType.FREE_CONTENT);
      }
    } else if (id == R.id.notification_streak_switch) {
      notificationsApi.setEnabled(NotificationContentType.STREAK, isChecked);
      if (isChecked) {
        // Only the flag is stored here; nothing is scheduled for the streak in this method.
        Logger.i("App restart is required to schedule streak");
      } else {
        notificationsApi.cancelStreak();
      }
    } else if (id == R.id.notification_motivation_switch) {
      notificationsApi.setEnabled(NotificationContentType.MOTIVATION, isChecked);
      // Custom reminders replace the generic motivation notification: with two saved reminders,
      // turning on schedules both and not the generic one; with none, only the generic one is
      // scheduled.
      final List<Reminder> reminders = this.reminders;
      if (isChecked) {
        if (reminders.isEmpty()) {
          notificationsApi.schedule(NotificationContentType.MOTIVATION);
        } else {
          for (Reminder reminder : this.reminders) {
            reminderApi.schedule(reminder);
          }
        }
      } else {
        if (reminders.isEmpty()) {
          notificationsApi.cancel(NotificationContentType.MOTIVATION);
        } else {
          for (Reminder reminder : this.reminders) {
            reminderApi.cancel(reminder);
          }
        }
      }
      // Re-dims or restores the reminder list to match the new motivation state.
      updateUiState();
    }
  }

  /**
   * Handles transitions between an empty and a non-empty list. Going from 0 to 1 reminder cancels
   * the generic motivation notification, since the custom time replaces it. Going from 1 to 0
   * schedules the generic one again if motivation is enabled. A fresh adapter is built on every
   * delivery.
   */
  private void updateUi(List<Reminder> reminders) {
    final boolean hadReminders = !this.reminders.isEmpty();
    final boolean hasReminders = !reminders.isEmpty();
    if (hasReminders) {
      binding.notificationsCustomize.setVisibility(View.GONE);
      binding.notificationsRemindersView.setVisibility(View.VISIBLE);
      binding.notificationsReminders.setLayoutManager(new LinearLayoutManager(requireContext()));
      binding.notificationsReminders.setAdapter(new RemindersAdapter(reminders, this));
      binding.notificationsAddReminder.setOnClickListener(
          v -> ReminderTimeDialog.present(requireActivity(), null)
      );
      if (!hadReminders) {
        notificationsApi.cancel(NotificationContentType.MOTIVATION);
      }
    } else {
      binding.notificationsCustomize.setVisibility(View.VISIBLE);
      binding.notificationsCustomize.setOnClickListener(
          v -> ReminderTimeDialog.present(requireActivity(), null)
      );
      binding.notificationsRemindersView.setVisibility(View.GONE);
      if (hadReminders) {
        if (notificationsApi.isEnabled(NotificationContentType.MOTIVATION)) {
          notificationsApi.schedule(NotificationContentType.MOTIVATION);
        }
      }
    }
    // Replaced only after hadReminders has been read from the old contents; swapping earlier would
    // hide every transition.
    this.reminders.clear();
    this.reminders.addAll(reminders);
    updateUiState();
  }

  private void updateUiState() {
    final boolean enabled = notificationsApi.isEnabled(NotificationContentType.MOTIVATION);
    // With no reminders the list view is hidden, so there is nothing to dim.
    if (reminders.isEmpty()) {
      return;
    }
    // An alpha of 0.4 shows the add button and list as disabled while motivation is off; 1.0
    // restores them.
    binding.notificationsAddReminder.animate().alpha(enabled ? 1.0F : 0.4F).start();
    binding.notificationsAddReminder.setEnabled(enabled);
    binding.notificationsReminders.animate().alpha(enabled ? 1.0F : 0.4F).start();
    binding.notificationsReminders.setEnabled(enabled);
  }

  private void updatePowerModeView() {
    final boolean restrictedBackground = AppUtils.isBackgroundRestricted(requireContext());
    Logger.i("Power save mode: %s", restrictedBackground);
    binding.notificationsBatteryLimitsView.setVisibility(
        restrictedBackground ? View.VISIBLE : View.GONE
    );
    // Hands off to AppUtils.openSettings; onResume re-runs this check when the user returns.
    binding.notificationsBatteryAllowBtn.setOnClickListener(
        v -> AppUtils.openSettings(requireActivity())
    );
  }

  @Override
  public ScreenView screenView() {
    // Identifies this screen as NOTIFICATIONS.
    return ScreenView.of(ScreenName.NOTIFICATIONS);
  }
}
