/*
 * Shows the notification settings screen: three switches for free content, streak and motivation
 * notifications, and a list of user reminders read from the database. Database work is posted as
 * jobs through JobApi, and their callbacks return to the fragment through onChanged, onUpdated and
 * onDeleted, which move to the UI thread. The reminders field holds the last query result and
 * decides whether motivation uses the single MOTIVATION notification (no reminders) or one
 * scheduled notification per reminder. Reminder edits come back from ReminderTimeDialog as a
 * fragment result, are saved, rescheduled and then queried again.
 */
package com.melraren.peace.meditations.menu.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.api.AppServices;
import com.melraren.peace.meditations.api.job.JobApi;
import com.melraren.peace.meditations.api.notifications.NotificationsApi;
import com.melraren.peace.meditations.api.notifications.entities.NotificationContentType;
import com.melraren.peace.meditations.api.purchase.PurchaseApi;
import com.melraren.peace.meditations.api.reminder.ReminderApi;
import com.melraren.peace.meditations.api.unlock.UnlockApi;
import com.melraren.peace.meditations.base.BaseFragment;
import com.melraren.peace.meditations.base.type.BackAction;
import com.melraren.peace.meditations.database.jobs.reminder.DeleteReminder;
import com.melraren.peace.meditations.database.jobs.reminder.QueryReminders;
import com.melraren.peace.meditations.database.jobs.reminder.UpdateReminder;
import com.melraren.peace.meditations.database.room.AppDatabase;
import com.melraren.peace.meditations.database.room.entity.Reminder;
import com.melraren.peace.meditations.databinding.FragmentNotificationBinding;
import com.melraren.peace.meditations.menu.adapter.RemindersAdapter;
import com.melraren.peace.meditations.menu.dialog.ReminderTimeDialog;
import com.melraren.peace.meditations.utils.AppUtils;
import com.melraren.peace.meditations.utils.Logger;

import java.util.LinkedList;
import java.util.List;

public class NotificationsFragment extends BaseFragment implements
        View.OnClickListener, CompoundButton.OnCheckedChangeListener,
        Observer<List<Reminder>>, RemindersAdapter.OnReminderSelected {

    /**
     * Set in onCreateView; every UI method reads its views through it.
     */
    private FragmentNotificationBinding binding;

    /**
     * Service fields are looked up from AppServices in onCreate, before onCreateView uses them.
     */
    private ReminderApi reminderApi;
    private UnlockApi unlockApi;
    private NotificationsApi notificationsApi;
    private PurchaseApi purchaseApi;
    private AppDatabase database;
    private JobApi jobApi;

    /**
     * Copy of the last reminder list delivered to updateUi; it starts empty, so the first
     * non-empty query counts as an empty-to-filled change.
     */
    private final List<Reminder> reminders = new LinkedList<>();

    /**
     * Results arrive asynchronously in onChanged, because this fragment is passed as the query's
     * observer.
     */
    private void queryReminders() {
        jobApi.postJob(new QueryReminders(database.reminderDao(), this));
    }

    /**
     * Works out transitions against the previous list: filled to empty with motivation enabled
     * restores the single MOTIVATION notification, and empty to filled cancels it because each
     * reminder then carries its own notification.
     */
    private void updateUi(@SuppressWarnings("NullableProblems") List<Reminder> reminders) {
        // Read before the list is replaced at the end, so it reflects the state shown before this
        // update.
        boolean wasEmpty = this.reminders.isEmpty();

        if (reminders.isEmpty()) {
            binding.notificationsCustomize.setVisibility(View.VISIBLE);
            binding.notificationsCustomize.setOnClickListener(
                    view -> ReminderTimeDialog.present(requireActivity(), null));
            binding.notificationsRemindersView.setVisibility(View.GONE);

            if (!wasEmpty && notificationsApi.isEnabled(NotificationContentType.MOTIVATION))
                notificationsApi.schedule(NotificationContentType.MOTIVATION);

        } else {
            binding.notificationsCustomize.setVisibility(View.GONE);
            binding.notificationsRemindersView.setVisibility(View.VISIBLE);

            // A new adapter is built on each update, holding the incoming list rather than the
            // field.
            binding.notificationsReminders.setLayoutManager(new LinearLayoutManager(requireContext()));
            binding.notificationsReminders.setAdapter(new RemindersAdapter(reminders, this));

            binding.notificationsAddReminder.setOnClickListener(
                    view -> ReminderTimeDialog.present(requireActivity(), null));

            if (wasEmpty) notificationsApi.cancel(NotificationContentType.MOTIVATION);
        }

        // The field is refreshed only after the transition checks above have used the old
        // contents.
        this.reminders.clear();
        this.reminders.addAll(reminders);

        updateUiState();
    }

    /**
     * With no reminders there is nothing to dim; otherwise the add button and list fade to 0.4
     * alpha and stop responding while motivation is disabled.
     */
    private void updateUiState() {
        boolean enabled = notificationsApi.isEnabled(NotificationContentType.MOTIVATION);

        if (reminders.isEmpty()) return;

        binding.notificationsAddReminder.animate()
                .alpha(enabled ? 1f : 0.4f)
                .start();
        binding.notificationsAddReminder.setEnabled(enabled);

        binding.notificationsReminders.animate()
                .alpha(enabled ? 1f : 0.4f)
                .start();
        binding.notificationsReminders.setEnabled(enabled);
    }

    @Override
    public void onChanged(List<Reminder> reminders) {
        // Skips results that arrive after the fragment is no longer active, so requireActivity
        // cannot fail.
        if (isInactive()) return;
        requireActivity().runOnUiThread(() -> updateUi(reminders));
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Turning a switch on without system notification permission reverts it and asks for
        // permission; setChecked(false) calls this listener again with isChecked false, which runs
        // that switch's off path.
        if (isChecked && !AppUtils.areNotificationsAllowed(requireContext())) {
            buttonView.setChecked(false);
            requestNotifications();
            return;
        }

        int id = buttonView.getId();
        if (id == R.id.notification_free_content_switch) {
            // While unlocking is blocked, nothing is stored or scheduled for free content.
            if (unlockApi.hasUnlockBlocked()) return;

            unlockApi.setNotificationEnabled(isChecked);
            unlockApi.schedule();

            notificationsApi.setEnabled(NotificationContentType.FREE_CONTENT, isChecked);
            if (isChecked) notificationsApi.schedule(NotificationContentType.FREE_CONTENT);
            else notificationsApi.cancel(NotificationContentType.FREE_CONTENT);

        } else if (id == R.id.notification_streak_switch) {
            // Turning streak on only stores the flag; turning it off cancels at once.
            notificationsApi.setEnabled(NotificationContentType.STREAK, isChecked);
            if (isChecked) Logger.i("App restart is required to schedule streak");
            else notificationsApi.cancelStreak();

        } else if (id == R.id.notification_motivation_switch) {
            notificationsApi.setEnabled(NotificationContentType.MOTIVATION, isChecked);
            // Example: with two reminders, enabling schedules both reminders and not the single
            // MOTIVATION notification; with none, MOTIVATION is scheduled.
            if (isChecked) {
                if (reminders.isEmpty()) notificationsApi.schedule(NotificationContentType.MOTIVATION);
                else for (Reminder reminder : reminders) reminderApi.schedule(reminder);
            } else {
                if (reminders.isEmpty()) notificationsApi.cancel(NotificationContentType.MOTIVATION);
                else for (Reminder reminder : reminders) reminderApi.cancel(reminder);
            }

            // Refreshes the dimming of the add button and list to match the new motivation state.
            updateUiState();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        reminderApi = AppServices.get(ReminderApi.class);
        unlockApi = AppServices.get(UnlockApi.class);

        notificationsApi = AppServices.get(NotificationsApi.class);
        purchaseApi = AppServices.get(PurchaseApi.class);

        database = AppServices.get(AppDatabase.class);
        jobApi = AppServices.get(JobApi.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentNotificationBinding.inflate(inflater, container, false);
        configBar(binding.getRoot(), R.string.notifications);
        showBackBtn(binding.getRoot(), BackAction.BACK);

        SwitchCompat switch1 = binding.notificationFreeContentSwitch;
        boolean freeContent = notificationsApi.isEnabled(NotificationContentType.FREE_CONTENT);
        boolean unlockNotifications = unlockApi.isNotificationEnabled();
        // Free content shows as on only when both the notification flag and the unlock flag are
        // set.
        switch1.setChecked(freeContent && unlockNotifications);
        // Listeners are attached after setChecked so the initial state does not run
        // onCheckedChanged.
        switch1.setOnCheckedChangeListener(this);

        SwitchCompat switch2 = binding.notificationStreakSwitch;
        boolean streak = notificationsApi.isEnabled(NotificationContentType.STREAK);
        switch2.setChecked(streak);
        switch2.setOnCheckedChangeListener(this);

        SwitchCompat switch3 = binding.notificationMotivationSwitch;
        boolean motivation = notificationsApi.isEnabled(NotificationContentType.MOTIVATION);
        switch3.setChecked(motivation);
        switch3.setOnCheckedChangeListener(this);
        if (purchaseApi.isPremium()) {
            binding.freeContent.setVisibility(View.GONE);
        }

        // Fills the reminder list; updateUi runs when the query returns.
        queryReminders();

        getParentFragmentManager().setFragmentResultListener(
                ReminderTimeDialog.REMINDER_RQ_KEY,
                this, (requestKey, bundle) -> {
                    // The dialog puts the reminder under its class's canonical name as key.
                    Reminder reminder = bundle.getParcelable(Reminder.class.getCanonicalName());
                    jobApi.postJob(new UpdateReminder(reminder, database.reminderDao(),
                            updatedReminder -> {
                                // Reschedules the saved reminder, then queries again so the list
                                // shows the change.
                                onUpdated(updatedReminder);
                                queryReminders();
                            }));
                });

        return binding.getRoot();
    }

    /**
     * Ignored while motivation is off, matching the dimmed, disabled list.
     */
    @Override
    public void onDelete(Reminder reminder) {
        boolean enabled = notificationsApi.isEnabled(NotificationContentType.MOTIVATION);
        if (!enabled) return;
        // After deletion the list is reloaded and the reminder's scheduled notification is
        // cancelled.
        jobApi.postJob(new DeleteReminder(reminder, database.reminderDao(), deletedReminder -> {
            queryReminders();
            onDeleted(deletedReminder);
        }));
    }

    public void onDeleted(Reminder reminder) {
        if (isInactive()) return;
        requireActivity().runOnUiThread(() -> {
            Logger.i("Reminder deleted. Cancel: %s", reminder);
            reminderApi.cancel(reminder);
        });
    }

    /**
     * Edits are ignored while motivation is off; otherwise the dialog opens with this reminder to
     * change its time.
     */
    @Override
    public void onEdit(Reminder reminder) {
        boolean enabled = notificationsApi.isEnabled(NotificationContentType.MOTIVATION);
        if (!enabled) return;
        ReminderTimeDialog.present(requireActivity(), reminder);
    }

    /**
     * Called from the save job's callback; the reminder is rescheduled only while motivation is
     * enabled.
     */
    public void onUpdated(Reminder reminder) {
        if (isInactive()) return;

        requireActivity().runOnUiThread(() -> {
            Logger.i("Reminder updated. Reschedule: %s", reminder);
            if (notificationsApi.isEnabled(NotificationContentType.MOTIVATION))
                reminderApi.schedule(reminder);
        });
    }
}
