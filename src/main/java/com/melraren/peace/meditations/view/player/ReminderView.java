/*
 * Shows a daily reminder time picker built from two wheels, hours 0–23 and minutes 0–59, preset
 * from the reminder service's stored time. The host calls passData to supply the accent color, the
 * continue button's handler and, for reminder-ending sessions, an end image. Tapping the set
 * button saves the picked time to ReminderApi, enables and schedules it, also enables and
 * schedules the unlock and motivation services, then switches the view to its confirmation state.
 * The confirmation styling uses the color stored by passData, so passData is expected to run
 * before the user taps set.
 */
package com.melraren.peace.meditations.view.player;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.database.asset.model.Pack;
import com.melraren.peace.meditations.database.asset.model.Session;
import com.melraren.peace.meditations.database.asset.type.EndSession;
import com.melraren.peace.meditations.settings.motivation.MotivationApi;
import com.melraren.peace.meditations.settings.reminder.ReminderApi;
import com.melraren.peace.meditations.settings.unlock.UnlockApi;
import com.melraren.peace.meditations.utils.AppServices;
import com.melraren.peace.meditations.utils.AppUtils;
import com.melraren.peace.meditations.utils.UIUtils;
import com.melraren.peace.meditations.utils.image.ImageLoaderApi;
import com.melraren.peace.meditations.view.view.OnWheelClickedListener;
import com.melraren.peace.meditations.view.view.WheelVerticalView;
import com.melraren.peace.meditations.view.view.adapters.NumericWheelAdapter;

public class ReminderView extends LinearLayout implements View.OnClickListener {
    private ImageView icon;
    private TextView wasSetView;
    private TextView setView;
    private WheelVerticalView hourWheel, minuteWheel;
    private View wheelBoxView;
    private TextView continueView;
    private String color;

    private ReminderApi reminderManger;

    public ReminderView(Context context) {
        super(context);
        attachView();
    }

    public ReminderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        attachView();
    }

    public ReminderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        attachView();
    }

    /**
     * Inflates the layout as this view's own children, so the findViewById lookups below only work
     * for ids in that layout; shared by all three constructors.
     */
    private void attachView() {
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_reminder_view, this, true);
        setOnClickListener(null);
        // Consume all touches so they don't reach views underneath
        setOnTouchListener((v, event) -> true);

        icon = findViewById(R.id.reminder_icon);
        setView = findViewById(R.id.reminder_set);
        setView.setOnClickListener(this);
        wasSetView = findViewById(R.id.reminder_was_set);
        continueView = findViewById(R.id.reminder_continue);
        wheelBoxView = findViewById(R.id.reminder_wheel_box);
        hourWheel = findViewById(R.id.reminder_hour);
        minuteWheel = findViewById(R.id.reminder_minute);

        // Must be fetched before updateWheels, because updateWheelTime reads the stored time from
        // it.
        reminderManger = AppServices.get(ReminderApi.class);

        updateWheels();
    }

    /**
     * Before a reminder is set, the continue button is an outlined rounded rectangle with
     * accent-colored text; updateUiToSet later makes it a filled shape with white text.
     */
    public void passData(OnClickListener onClickListener, String color, Pack pack, Session session) {
        this.color = color;
        setView.setBackground(UIUtils.fillRect(this.color, 30));
        continueView.setBackground(UIUtils.roundRect(this.color, 5, 30));
        continueView.setTextColor(UIUtils.parseColor(this.color));
        continueView.setOnClickListener(onClickListener);

        // The icon image is only loaded when the session ends with a reminder; otherwise the icon
        // keeps whatever the layout gives it.
        if (session.getEndSession() == EndSession.REMINDER) {
            AppServices.get(ImageLoaderApi.class).loadImage(icon, AppUtils.resourcePath("SessionTickEnd", pack.getEndImage()));
        }
    }

    @Override
    public void onClick(View v) {
        // Only the set button registers this view as its click listener, so the id check filters
        // out nothing else at present.
        if (v.getId() == R.id.reminder_set) {
            updateUiToSet();

            // Wheel indexes are used directly as clock values because both adapters start at 0,
            // e.g. indexes 7 and 30 store 07:30.
            reminderManger.setTime(hourWheel.getCurrentItem(), minuteWheel.getCurrentItem());
            reminderManger.setEnabled(true);
            reminderManger.schedule();

            UnlockApi unlockApi = AppServices.get(UnlockApi.class);
            unlockApi.setUnlockEnabled(true);
            unlockApi.schedule();

            MotivationApi motivationApi = AppServices.get(MotivationApi.class);
            motivationApi.setMotivationEnabled(true);
            motivationApi.schedule();
        }
    }

    /**
     * Nothing switches back, so after one set the wheels and set button stay hidden for the life
     * of this view.
     */
    private void updateUiToSet() {
        icon.setVisibility(VISIBLE);
        wasSetView.setVisibility(VISIBLE);
        continueView.setText(R.string._continue);
        continueView.setBackground(UIUtils.fillRect(color, 30));
        continueView.setTextColor(Color.WHITE);
        wheelBoxView.setVisibility(GONE);
        setView.setVisibility(GONE);
    }

    private void updateWheels() {
        Context context = getContext();
        // The "%02d" format pads single digits, so hour 5 shows as "05".
        NumericWheelAdapter hourAdapter = new NumericWheelAdapter(context, 0, 23, "%02d");
        NumericWheelAdapter minuteAdapter = new NumericWheelAdapter(context, 0, 59, "%02d");
        hourAdapter.setTextSize(getResources().getDimensionPixelSize(R.dimen.wheel_ts));
        minuteAdapter.setTextSize(getResources().getDimensionPixelSize(R.dimen.wheel_ts));
        hourAdapter.setTextColor(ContextCompat.getColor(context, R.color.textColor));
        minuteAdapter.setTextColor(ContextCompat.getColor(context, R.color.textColor));
        hourWheel.setViewAdapter(hourAdapter);
        minuteWheel.setViewAdapter(minuteAdapter);
        updateWheelTime();

        // Tapping a visible item scrolls that wheel to it with animation instead of only reacting
        // to drags.
        OnWheelClickedListener wheelClickListener = (wheel, itemIndex) -> wheel.setCurrentItem(itemIndex, true);
        hourWheel.addClickingListener(wheelClickListener);
        minuteWheel.addClickingListener(wheelClickListener);
    }

    private void updateWheelTime() {
        // The pair holds hour first and minute second, used as wheel indexes since each adapter's
        // index equals its value.
        Pair<Integer, Integer> time = reminderManger.getDayTime();
        hourWheel.setCurrentItem(time.first);
        minuteWheel.setCurrentItem(time.second);
    }
}
