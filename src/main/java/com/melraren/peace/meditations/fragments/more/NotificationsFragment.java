/*
 * Runs a notification settings screen with three switches (daily reminder, motivation, new
 * content) and an hour and minute wheel picker for the daily reminder time. Settings are read from
 * and written to ReminderApi, MotivationApi and UnlockApi, all obtained through AppServices. Each
 * change is stored first and the matching schedule method is called after it. The change-time link
 * opens and closes the wheel box. The set button saves the wheels' selection, closes the box and
 * refreshes the "set for" label. Each time the daily reminder is rescheduled, the unlock schedule
 * is also rescheduled, but only if unlock is enabled.
 */
package com.melraren.peace.meditations.fragments.more;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.fragments.base.BaseFragment;
import com.melraren.peace.meditations.settings.motivation.MotivationApi;
import com.melraren.peace.meditations.settings.reminder.ReminderApi;
import com.melraren.peace.meditations.settings.unlock.UnlockApi;
import com.melraren.peace.meditations.utils.AppServices;
import com.melraren.peace.meditations.utils.UIUtils;
import com.melraren.peace.meditations.view.view.OnWheelClickedListener;
import com.melraren.peace.meditations.view.view.WheelVerticalView;
import com.melraren.peace.meditations.view.view.adapters.NumericWheelAdapter;

import java.util.Locale;

public class NotificationsFragment extends BaseFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Records whether the user has opened the wheel box. Turning the daily switch off hides the
     * box but leaves this flag as it is, so turning the switch back on shows the box again.
     */
    private boolean changeReminderTime = false;

    private View wheelBoxView;
    private View setView;
    private View changeTimeView;
    private TextView setForTv;

    private SwitchCompat contentSwitch;
    private SwitchCompat bootsSwitch;

    private WheelVerticalView hourWheel;
    private WheelVerticalView minuteWheel;

    /**
     * Both services are resolved in onCreate and must be set before onCreateView reads them.
     * turnUnlock and updateUnlockTime look up their own local UnlockApi instead of using this
     * field.
     */
    private ReminderApi reminderApi;
    private UnlockApi unlockApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        reminderApi = AppServices.get(ReminderApi.class);
        unlockApi = AppServices.get(UnlockApi.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notification, container, false);
        configBar(view, R.string.notifications);

        // The enabled state is read once, so the label, the wheel box and the switch all start
        // from the same value.
        boolean dailyIsEnabled = reminderApi.isEnabled();

        setForTv = view.findViewById(R.id.notification_set_text);

        changeTimeView = view.findViewById(R.id.notification_change_time);
        changeTimeView.setOnClickListener(this);
        wheelBoxView = view.findViewById(R.id.notification_wheel_box);
        hourWheel = view.findViewById(R.id.notification_reminder_hour);
        minuteWheel = view.findViewById(R.id.notification_reminder_minute);

        setView = view.findViewById(R.id.notification_set_reminder);
        setView.setOnClickListener(this);

        // These calls come after every findViewById because they touch the wheels, setForTv,
        // changeTimeView, wheelBoxView and setView.
        updateWheels();
        updateSetTime();
        updateDailyReminderUI(dailyIsEnabled);

        SwitchCompat dailySwitch = view.findViewById(R.id.notification_daily_switch);
        // The switch is checked before its listener is attached, so setting the initial state does
        // not trigger onCheckedChanged and cause a reschedule.
        dailySwitch.setChecked(dailyIsEnabled);
        dailySwitch.setOnCheckedChangeListener(this);

        bootsSwitch = view.findViewById(R.id.notification_motivation_switch);
        bootsSwitch.setChecked(AppServices.get(MotivationApi.class).isMotivationEnabled());
        bootsSwitch.setOnCheckedChangeListener(this);

        contentSwitch = view.findViewById(R.id.notification_new_content_switch);
        contentSwitch.setChecked(unlockApi.isUnlockEnabled());
        contentSwitch.setOnCheckedChangeListener(this);

        return view;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.notification_change_time:
                // The wheels are reset to the stored time on every toggle, so a selection scrolled
                // but not confirmed is thrown away.
                changeReminderTime = !changeReminderTime;
                updateWheelTime();
                showHideReminderBox(changeReminderTime);
                break;
            case R.id.notification_set_reminder:
                // A wheel index equals the value it shows, because both adapters start at 0. For
                // example, index 7 on the hour wheel and 30 on the minute wheel store 07:30.
                reminderApi.setTime(hourWheel.getCurrentItem(), minuteWheel.getCurrentItem());
                changeReminderTime = false;
                showHideReminderBox(false);
                updateSetTime();
                reminderApi.schedule();
                updateUnlockTime();
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.notification_daily_switch:
                reminderApi.setEnabled(isChecked);
                updateDailyReminderUI(isChecked);
                reminderApi.schedule();
                updateUnlockTime();
                // Turning the daily reminder on also checks the other two switches. A switch that
                // was off fires onCheckedChanged and so runs turnMotivation or turnUnlock. A
                // switch that was already on does not fire. Turning the daily reminder off leaves
                // both switches unchanged.
                if (isChecked) {
                    bootsSwitch.setChecked(true);
                    contentSwitch.setChecked(true);
                }
                break;
            case R.id.notification_motivation_switch:
                turnMotivation(isChecked);
                break;
            case R.id.notification_new_content_switch:
                turnUnlock(isChecked);
                break;
        }
    }

    private void updateWheels() {
        Context context = getContext();
        // The ranges are 0–23 hours and 0–59 minutes. "%02d" pads single digits, so 5 is shown as
        // "05".
        NumericWheelAdapter hourAdapter = new NumericWheelAdapter(context, 0, 23, "%02d");
        NumericWheelAdapter minuteAdapter = new NumericWheelAdapter(context, 0, 59, "%02d");

        hourAdapter.setTextSize(getResources().getDimensionPixelSize(R.dimen.wheel_ts));
        minuteAdapter.setTextSize(getResources().getDimensionPixelSize(R.dimen.wheel_ts));

        hourAdapter.setTextColor(ContextCompat.getColor(context, R.color.textColor));
        minuteAdapter.setTextColor(ContextCompat.getColor(context, R.color.textColor));

        hourWheel.setViewAdapter(hourAdapter);
        minuteWheel.setViewAdapter(minuteAdapter);

        updateWheelTime();

        // One listener instance serves both wheels. A tap makes the tapped item the current one.
        OnWheelClickedListener wheelClickedListener = (wheel, itemIndex) -> wheel.setCurrentItem(itemIndex, true);
        hourWheel.addClickingListener(wheelClickedListener);
        minuteWheel.addClickingListener(wheelClickedListener);
    }

    private void updateWheelTime() {
        // first is the hour and second is the minute, and each is used directly as a wheel index.
        Pair<Integer, Integer> time = reminderApi.getDayTime();
        hourWheel.setCurrentItem(time.first);
        minuteWheel.setCurrentItem(time.second);
    }

    private void updateSetTime() {
        // The stored long value is formatted by UIUtils.formatReminderTime and then placed into
        // the set_for format string.
        long reminderTime = reminderApi.getTime();
        setForTv.setText(String.format(
                Locale.getDefault(),
                getString(R.string.set_for),
                UIUtils.formatReminderTime(reminderTime)));
    }

    private void showHideReminderBox(boolean show) {
        int visibility = show ? View.VISIBLE : View.GONE;
        wheelBoxView.setVisibility(visibility);
        setView.setVisibility(visibility);
    }

    /**
     * The box appears only when the daily reminder is on and change mode is open.
     */
    private void updateDailyReminderUI(boolean isChecked) {
        int visibility = isChecked ? View.VISIBLE : View.GONE;
        changeTimeView.setVisibility(visibility);
        setForTv.setVisibility(visibility);
        showHideReminderBox(changeReminderTime && isChecked);
    }

    private void turnMotivation(Boolean isChecked) {
        MotivationApi motivationApi = AppServices.get(MotivationApi.class);
        motivationApi.setMotivationEnabled(isChecked);
        motivationApi.schedule();
    }

    /**
     * isChecked is the boxed primitive passed from onCheckedChanged.
     */
    private void turnUnlock(Boolean isChecked) {
        UnlockApi unlockApi = AppServices.get(UnlockApi.class);
        // For a user who has purchased, the switch still flips on screen, but nothing is stored,
        // reset or scheduled.
        if (unlockApi.isUserPurchased()) {
            return;
        }
        unlockApi.setUnlockEnabled(isChecked);
        unlockApi.resetCounter();
        unlockApi.schedule();
    }

    private void updateUnlockTime() {
        UnlockApi unlockApi = AppServices.get(UnlockApi.class);
        if (unlockApi.isUnlockEnabled()) {
            unlockApi.schedule();
        }
    }
}
