/*
 * Shows streak statistics in a bottom sheet that opens fully expanded. All content is filled in
 * from HomeViewModel's streak state, observed for the life of the view. That state sets the
 * streak-type toggle, the current and best counts with their plural labels, a status message and
 * the date range of the best streak. Choosing a toggle option reports the new type back to the
 * view model through triggerStreakType.
 */
package com.melraren.peace.meditations.home.dialog.streak;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.api.locale.LocaleApi;
import com.melraren.peace.meditations.api.streak.type.StreakType;
import com.melraren.peace.meditations.databinding.DialogStreakBinding;
import com.melraren.peace.meditations.home.HomeViewModel;
import com.melraren.peace.meditations.utils.Logger;
import com.melraren.peace.meditations.utils.UiUtils;
import com.melraren.peace.meditations.view.calendar.model.CalendarDay;
import com.melraren.peace.meditations.view.toggle.ToggleItem;
import com.melraren.peace.meditations.view.toggle.ToggleType;

import java.util.Locale;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class StreakDialogFragment extends Hilt_StreakDialogFragment {
    DialogStreakBinding binding;
    private HomeViewModel homeViewModel;
    @Inject
    LocaleApi localeApi;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The sheet is set to expanded only when the base class returns a BottomSheetDialog. Any
        // other dialog type is returned unchanged.
        if (dialog instanceof BottomSheetDialog) {
            final BottomSheetDialog sheetDialog = (BottomSheetDialog) dialog;
            BottomSheetBehavior<FrameLayout> behavior = sheetDialog.getBehavior();
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model is scoped to the activity, so this dialog reads the same streak state as
        // the home screen that opened it.
        homeViewModel = new ViewModelProvider(requireActivity()).get(HomeViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DialogStreakBinding.inflate(inflater, container, false);
        binding.streakClose
                .setOnClickListener(v -> dismiss());
        homeViewModel.getStreakState()
                .observe(getViewLifecycleOwner(), streakState -> {
                    if (streakState == null) return;

                    StreakType streakType = streakState.getStreakType();
                    Logger.i("Present streak data for type %s", streakType);

                    ToggleItem[] configData = new ToggleItem[]{
                            new ToggleItem(R.string.streak_every_day, ToggleType.ONE_SESSION),
                            new ToggleItem(R.string.streak_every_o_day, ToggleType.EVERY_OTHER_DAY),
                    };

                    // The toggle is rebuilt on every state emission and preselects the option from
                    // the current streak type. A user choice goes back through the view model,
                    // which can emit a new state that comes here again.
                    binding.streakToggle.config(configData, streakType.getToggle(), toggle -> homeViewModel.triggerStreakType(toggle));
                    binding.streakToggle.setEnabled(true);

                    binding.streakHighlight.setText(streakType.getInfo());

                    int currentAmount = streakState.getCurrent();
                    // The quantity string picks the plural form from the count itself. The number
                    // is formatted with the device's default locale, while dates below use the
                    // app's locale from LocaleApi.
                    String currentDays = getResources().getQuantityString(R.plurals.streak_day, currentAmount);
                    binding.streakCurrentValue.setText(String.format(Locale.getDefault(), "%d %s", currentAmount, currentDays));

                    boolean isCompleted = streakState.isCompleted();
                    // A completed state always shows the "tomorrow" message. Otherwise a count of
                    // 0 shows the start message and any other count shows the keep-going message.
                    if (isCompleted) {
                        binding.streakCurrentInfo.setText(R.string.current_streak_tomorrow);
                    } else {
                        binding.streakCurrentInfo.setText(currentAmount == 0 ? R.string.current_streak_start : R.string.current_streak_keep_going);
                    }

                    int bestAmount = streakState.getBest();
                    String bestDays = getResources().getQuantityString(R.plurals.streak_day, bestAmount);
                    binding.streakBestValue.setText(String.format(Locale.getDefault(), "%d %s", bestAmount, bestDays));
                    Locale locale = localeApi.getLocaleSupport().getLocale();

                    CalendarDay from = streakState.getStart();
                    CalendarDay to = streakState.getEnd();
                    // If either end of the range is missing, the text is cleared. A one-day
                    // streak, where start equals end, shows a single date. Any other range shows
                    // both dates separated by two spaces, a dash and two more spaces.
                    if (from == null || to == null) {
                        binding.streakBestRange.setText(null);
                    } else if (from.equals(to)) {
                        binding.streakBestRange.setText(UiUtils.formatStreakRange(from.getCalendar(), locale));
                    } else {
                        binding.streakBestRange.setText(String.format(Locale.getDefault(), "%s  -  %s", UiUtils.formatStreakRange(from.getCalendar(), locale), UiUtils.formatStreakRange(to.getCalendar(), locale)));
                    }
                });
        return binding.getRoot();
    }
}
