/*
 * Shows a bottom sheet where the user picks an hour, a minute and weekdays for a Reminder that
 * arrives as a Parcelable argument, or a new Reminder if none is given. The hour and minute wheels
 * start from the reminder's stored time. The WeekdayView callback writes the chosen days into the
 * same reminder object and turns the save button on or off. Save combines the wheel positions into
 * a time, publishes the reminder as a fragment result under REMINDER_RQ_KEY and closes the sheet.
 */
package com.melraren.peace.meditations.profile.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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

public class ReminderTimeDialog extends BottomSheetDialogFragment implements WeekdayView.OnWeekdayChanged {

    /**
     * Request key that callers listen on for the result. The result bundle holds the reminder
     * under Reminder's canonical name, not under this key.
     */
    public static String REMINDER_RQ_KEY = "reminder.rq.key";

    Reminder reminder;
    DialogReminderTimeBinding binding;
    WheelVerticalView hourWheel;
    WheelVerticalView minuteWheel;

    public static void present(FragmentActivity activity, Reminder reminder) {
        ReminderTimeDialog dialog = new ReminderTimeDialog();

        Bundle args = new Bundle();
        // The argument key is this class's canonical name, and onCreate reads it back with the
        // same key.
        args.putParcelable(ReminderTimeDialog.class.getCanonicalName(), reminder);
        dialog.setArguments(args);

        dialog.show(activity.getSupportFragmentManager(), "reminder");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        // Opens the sheet fully expanded instead of at its default collapsed height.
        if (dialog instanceof BottomSheetDialog) {
            ((BottomSheetDialog) dialog).getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        }

        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            reminder = getArguments().getParcelable(ReminderTimeDialog.class.getCanonicalName());
        }

        // With no arguments or no parcelable, a fresh Reminder is used, so later code can treat
        // the field as non-null.
        if (reminder == null) {
            reminder = new Reminder();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DialogReminderTimeBinding.inflate(inflater, container, false);

        hourWheel = binding.dialogReminderHour;
        minuteWheel = binding.dialogReminderMinute;

        // Must run after both wheel fields are assigned, because updateWheels reads them.
        updateWheels();

        // Passing this routes each weekday change to onChanged.
        binding.dialogReminderWeekdays.setWeekdays(reminder.getWeekDays(), this);
        binding.dialogReminderSave.setOnClickListener(v -> {
            // Wheel indices are used directly as hour and minute because both adapters start at 0.
            // For example, indices 9 and 30 give 09:30 for today.
            long time = ReminderUtils.ofToday(hourWheel.getCurrentItem(), minuteWheel.getCurrentItem());
            reminder.setTime(time);

            Bundle rqBundle = new Bundle();
            rqBundle.putParcelable(Reminder.class.getCanonicalName(), reminder);
            // Posted on the parent fragment manager, which is the activity's manager when the
            // sheet is shown through present.
            getParentFragmentManager().setFragmentResult(REMINDER_RQ_KEY, rqBundle);

            dismiss();
        });

        return binding.getRoot();
    }

    @Override
    public void onChanged(String selectedDays) {
        // A null selection only disables saving. The reminder keeps its previous weekdays.
        if (selectedDays == null) {
            setSaveEnabled(false);
            return;
        }

        setSaveEnabled(true);

        reminder.setWeekDays(selectedDays);
    }

    private void setSaveEnabled(boolean enabled) {
        binding.dialogReminderSave.setEnabled(enabled);
        // A disabled button fades to 40% opacity instead of being hidden.
        binding.dialogReminderSave.animate().alpha(enabled ? 1f : 0.4f).start();
    }

    private void updateWheels() {
        Context ctx = requireContext();
        // The "%02d" format pads single digits, so 5 shows as "05".
        NumericWheelAdapter hourAdapter = new NumericWheelAdapter(ctx, 0, 23, "%02d");
        NumericWheelAdapter minuteAdapter = new NumericWheelAdapter(ctx, 0, 59, "%02d");

        hourAdapter.setTextSize(getResources().getDimensionPixelSize(R.dimen.wheel_ts));
        minuteAdapter.setTextSize(getResources().getDimensionPixelSize(R.dimen.wheel_ts));

        hourAdapter.setTextColor(ContextCompat.getColor(requireContext(), R.color.textColor));
        minuteAdapter.setTextColor(ContextCompat.getColor(requireContext(), R.color.textColor));

        hourWheel.setViewAdapter(hourAdapter);
        minuteWheel.setViewAdapter(minuteAdapter);

        // Runs after the adapters are set, so the wheels have items to select.
        updateWheelTime();

        // Tapping a visible item scrolls that wheel to it with animation.
        OnWheelClickedListener handleWheelClick = (wheel, itemIndex) -> wheel.setCurrentItem(itemIndex, true);

        hourWheel.addClickingListener(handleWheelClick);
        minuteWheel.addClickingListener(handleWheelClick);
    }

    private void updateWheelTime() {
        // The pair's first value goes to the hour wheel and its second to the minute wheel, used
        // directly as indices.
        Pair<Integer, Integer> hourMinute = UiUtils.parseReminderTime(reminder.getTime());

        hourWheel.setCurrentItem(hourMinute.first);
        minuteWheel.setCurrentItem(hourMinute.second);
    }

}
