/*
 * Bottom-sheet dialog for creating or editing a reminder, with hour and minute wheels, a weekday
 * picker and a Save button. present puts the reminder, or null, into the arguments. onCreate reads
 * it back, or makes a new Reminder, before onCreateView uses it, so the reminder is never null
 * there. Weekday changes go straight into the reminder and switch Save on or off. Save turns the
 * wheel positions into a time, posts the reminder as a fragment result and dismisses the dialog.
 */
package com.melraren.peace.meditations.menu.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.api.reminder.ReminderUtils;
import com.melraren.peace.meditations.database.room.entity.Reminder;
import com.melraren.peace.meditations.databinding.DialogReminderTimeBinding;
import com.melraren.peace.meditations.utils.UiUtils;
import com.melraren.peace.meditations.view.weekday.WeekdayView;
import com.melraren.peace.meditations.view.wheel.OnWheelClickedListener;
import com.melraren.peace.meditations.view.wheel.WheelVerticalView;
import com.melraren.peace.meditations.view.wheel.adapters.NumericWheelAdapter;

public class ReminderTimeDialog extends BottomSheetDialogFragment
        implements WeekdayView.OnWeekdayChanged {

    /**
     * Request key for the result posted to the parent fragment manager. Inside the result bundle
     * the reminder is stored under Reminder's canonical class name.
     */
    public static String REMINDER_RQ_KEY = "reminder.rq.key";

    DialogReminderTimeBinding binding;
    Reminder reminder;

    WheelVerticalView hourWheel;
    WheelVerticalView minuteWheel;


    public static void present(@NonNull final FragmentActivity activity,
                               @Nullable final Reminder reminder) {
        final ReminderTimeDialog dialog = new ReminderTimeDialog();
        final Bundle bundle = new Bundle();
        // The argument is keyed by this class's canonical name. A null reminder is stored as is,
        // and onCreate then replaces it with a new one.
        bundle.putParcelable(ReminderTimeDialog.class.getCanonicalName(), reminder);
        dialog.setArguments(bundle);
        dialog.show(activity.getSupportFragmentManager(), "reminder");
    }

    /**
     * A disabled Save button is faded to 40% opacity and an enabled one back to full, both
     * animated.
     */
    private void setSaveEnabled(boolean enabled) {
        binding.dialogReminderSave.setEnabled(enabled);
        binding.dialogReminderSave.animate().alpha(enabled ? 1f : 0.4f).start();
    }

    private void updateWheelTime() {
        // Both wheels start at 0, so an item index equals the hour or minute it shows. For
        // example, a parsed pair of 7 and 30 selects "07" on the hour wheel and "30" on the minute
        // wheel.
        final Pair<Integer, Integer> time = UiUtils.parseReminderTime(reminder.getTime());
        hourWheel.setCurrentItem(time.first);
        minuteWheel.setCurrentItem(time.second);
    }

    private void updateWheels() {
        final Context context = requireContext();
        // Covers 0 to 23 as 24 zero-padded items, and the minute adapter covers 0 to 59 as 60
        // items.
        final NumericWheelAdapter hourAdapter = new NumericWheelAdapter(context, 0, 23, "%02d");
        final NumericWheelAdapter minuteAdapter = new NumericWheelAdapter(context, 0, 59, "%02d");
        hourAdapter.setTextSize(getResources().getDimensionPixelSize(R.dimen.wheel_ts));
        minuteAdapter.setTextSize(getResources().getDimensionPixelSize(R.dimen.wheel_ts));
        hourAdapter.setTextColor(ContextCompat.getColor(requireContext(), R.color.textColor));
        minuteAdapter.setTextColor(ContextCompat.getColor(requireContext(), R.color.textColor));

        hourWheel.setViewAdapter(hourAdapter);
        minuteWheel.setViewAdapter(minuteAdapter);
        // Runs after the adapters are set, so the selected indexes refer to the 24 and 60 items
        // above.
        updateWheelTime();

        // Tapping an item scrolls the wheel to it
        final OnWheelClickedListener listener = (wheel, itemIndex) -> wheel.setCurrentItem(itemIndex, true);
        hourWheel.addClickingListener(listener);
        minuteWheel.addClickingListener(listener);
    }

    @Override
    public void onChanged(@Nullable String weekdays) {
        // A null value disables Save and leaves the reminder's weekdays as they were. Any non-null
        // string is stored and enables Save again.
        if (weekdays == null) {
            setSaveEnabled(false);
            return;
        }
        setSaveEnabled(true);
        reminder.setWeekDays(weekdays);
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null)
            reminder = getArguments().getParcelable(ReminderTimeDialog.class.getCanonicalName());
        // Covers both missing arguments and a null reminder passed to present.
        if (reminder == null) reminder = new Reminder();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        if (dialog instanceof BottomSheetDialog) {
            BottomSheetDialog sheetDialog = (BottomSheetDialog) dialog;
            @NonNull BottomSheetBehavior<FrameLayout> behavior = sheetDialog.getBehavior();
            // The sheet opens fully expanded instead of at its peek height, so the whole form
            // shows at once.
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = DialogReminderTimeBinding.inflate(inflater, container, false);
        hourWheel = binding.dialogReminderHour;
        minuteWheel = binding.dialogReminderMinute;
        updateWheels();

        // Passes this dialog as the listener, so weekday edits come back through onChanged.
        binding.dialogReminderWeekdays.setWeekdays(reminder.getWeekDays(), this);
        binding.dialogReminderSave.setOnClickListener(view -> {
            // The wheel indexes are the chosen hour and minute. ReminderUtils.ofToday turns them
            // into the long time stored in the reminder.
            final long time = ReminderUtils.ofToday(hourWheel.getCurrentItem(),
                    minuteWheel.getCurrentItem());
            reminder.setTime(time);
            final Bundle bundle = new Bundle();
            bundle.putParcelable(Reminder.class.getCanonicalName(), reminder);
            // The result is posted before dismiss, under REMINDER_RQ_KEY, for whoever listens on
            // the parent fragment manager.
            getParentFragmentManager().setFragmentResult(REMINDER_RQ_KEY, bundle);
            dismiss();
        });
        return binding.getRoot();
    }
}
