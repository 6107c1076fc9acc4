/*
 * Builds the streak settings screen: a two-option toggle for the streak type, three switches for
 * where the streak appears, and one switch for streak notifications. Starting states are read from
 * StreakApi and NotificationsApi before the listeners are attached, so filling the views saves
 * nothing. A type change goes through the activity-scoped HomeViewModel. Switch changes go
 * straight to the APIs in onCheckedChanged, which picks the setting by view id.
 */
package com.melraren.peace.meditations.profile.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.api.event.screen.ScreenName;
import com.melraren.peace.meditations.api.event.screen.ScreenView;
import com.melraren.peace.meditations.api.notifications.NotificationsApi;
import com.melraren.peace.meditations.api.notifications.entities.NotificationContentType;
import com.melraren.peace.meditations.api.streak.StreakApi;
import com.melraren.peace.meditations.api.streak.type.StreakAppearance;
import com.melraren.peace.meditations.api.streak.type.StreakType;
import com.melraren.peace.meditations.base.type.BackAction;
import com.melraren.peace.meditations.databinding.FragmentStreakSettingsBinding;
import com.melraren.peace.meditations.home.HomeViewModel;
import com.melraren.peace.meditations.home.events.HomeEvent;
import com.melraren.peace.meditations.utils.AppUtils;
import com.melraren.peace.meditations.utils.Logger;
import com.melraren.peace.meditations.view.toggle.ToggleItem;
import com.melraren.peace.meditations.view.toggle.ToggleType;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;

import org.greenrobot.eventbus.EventBus;

@AndroidEntryPoint
public class StreakSettingsFragment extends Hilt_StreakSettingsFragment implements CompoundButton.OnCheckedChangeListener {
    FragmentStreakSettingsBinding binding;
    HomeViewModel homeViewModel;

    @Inject
    StreakApi streakApi;

    @Inject
    NotificationsApi notificationsApi;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The ViewModel is scoped to the activity, so fragments that ask requireActivity() for
        // HomeViewModel get this same instance.
        homeViewModel = new ViewModelProvider(requireActivity()).get(HomeViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentStreakSettingsBinding.inflate(inflater, container, false);

        configBar(binding.getRoot(), R.string.streaks);
        showBackBtn(binding.getRoot(), BackAction.BACK);

        // The stored type picks both the preselected toggle entry, through getToggle(), and the
        // starting hint text.
        StreakType selectedStreakType = streakApi.getSelectedType();
        // There are two options. Each ToggleType chosen here is turned back into a StreakType by
        // StreakType.with in updateStreakType.
        final ToggleItem[] studyStreakTypes = {
                new ToggleItem(R.string.streak_every_day, ToggleType.ONE_SESSION),
                new ToggleItem(R.string.streak_every_o_day, ToggleType.EVERY_OTHER_DAY)
        };
        binding.streakToggle.setEnabled(true);
        binding.streakToggle.config(studyStreakTypes,
                selectedStreakType.getToggle(), this::updateStreakType);
        binding.streakToggleHint.setText(selectedStreakType.getInfo());

        // Each switch is checked from stored state before its listener is set. In the opposite
        // order, every view creation would write the stored value back, and for the top bar it
        // would also post a TOP_BAR_UPDATE event.
        binding.streakTopBar.setChecked(streakApi.isAppearanceEnabled(StreakAppearance.TOP_BAR));
        binding.streakTopBar.setOnCheckedChangeListener(this);

        binding.streakEndSession.setChecked(streakApi.isAppearanceEnabled(StreakAppearance.END_OF_SESSION));
        binding.streakEndSession.setOnCheckedChangeListener(this);

        binding.streakHistory.setChecked(streakApi.isAppearanceEnabled(StreakAppearance.HISTORY));
        binding.streakHistory.setOnCheckedChangeListener(this);

        binding.streakNotification.setChecked(notificationsApi.isEnabled(NotificationContentType.STREAK));
        binding.streakNotification.setOnCheckedChangeListener(this);

        return binding.getRoot();
    }

    /**
     * The fragment does not save the type itself; it hands the ToggleType to homeViewModel. It
     * derives a StreakType only to refresh the hint text under the toggle.
     */
    private void updateStreakType(final ToggleType toggleType) {
        final StreakType streakType = StreakType.with(toggleType);
        homeViewModel.triggerStreakType(toggleType);
        binding.streakToggleHint.setText(streakType.getInfo());
    }

    @Override
    public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
        // Turning on the notification switch is refused while notifications are
        // disallowed. setChecked(false) calls this method again with isChecked false, and that
        // call saves the off state for the item.
        if (isChecked && buttonView.getId() == R.id.streak_notification
                && !AppUtils.areNotificationsAllowed(requireContext())) {
            buttonView.setChecked(false);
            requestNotifications();
            return;
        }

        // All four switches share this listener, so the view id decides which setting is written.
        // Any other id is ignored.
        final int itemId = buttonView.getId();
        if (itemId == R.id.streak_notification) {
            notificationsApi.setEnabled(NotificationContentType.STREAK, isChecked);
            if (isChecked) {
                // Turning notifications on only stores the flag. Nothing is scheduled here; the
                // log notes that a restart is needed for that.
                Logger.i("App restart is required to schedule streak");
            } else {
                // Turning notifications off also cancels the streak notification at once, which
                // has no counterpart when turning it on.
                notificationsApi.cancelStreak();
            }
        } else if (itemId == R.id.streak_top_bar) {
            streakApi.setStreakAppearance(StreakAppearance.TOP_BAR, isChecked);
            // Only the top-bar change posts an event. The end-of-session and history settings are
            // only stored.
            EventBus.getDefault().post(new HomeEvent<>(HomeEvent.Call.TOP_BAR_UPDATE));
        } else if (itemId == R.id.streak_end_session) {
            streakApi.setStreakAppearance(StreakAppearance.END_OF_SESSION, isChecked);
        } else if (itemId == R.id.streak_history) {
            streakApi.setStreakAppearance(StreakAppearance.HISTORY, isChecked);
        }
    }

    /**
     * Reports this screen as STREAKS.
     */
    @Override
    public ScreenView screenView() {
        return ScreenView.of(ScreenName.STREAKS);
    }
}
