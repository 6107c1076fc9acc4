/*
 * Shows the completed sessions held in the activity-wide ProgressViewModel: the toolbar title, the
 * session count, the total time and a list. An observer on the session list state rebuilds all of
 * these on each emission. A second observer keeps the sort icon in step with the current order.
 * The sort button only asks the view model to toggle, and the change reaches the screen again
 * through that observer. Both observers use the view lifecycle, so they stop when the view is
 * destroyed.
 */
package com.melraren.peace.meditations.progress.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.util.Pair;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.api.locale.LocaleApi;
import com.melraren.peace.meditations.databinding.FragmentSessionsListBinding;
import com.melraren.peace.meditations.progress.ProgressViewModel;
import com.melraren.peace.meditations.progress.adapter.SessionsListAdapter;
import com.melraren.peace.meditations.progress.model.SessionExtra;
import com.melraren.peace.meditations.progress.sort.ProgressSortOrder;
import com.melraren.peace.meditations.progress.state.SessionListState;
import com.melraren.peace.meditations.utils.AppUtils;
import com.melraren.peace.meditations.utils.UiUtils;
import com.melraren.peace.meditations.view.calendar.model.CalendarDay;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class SessionsListFragment extends Hilt_SessionsListFragment {

    @Inject
    LocaleApi localeApi;

    FragmentSessionsListBinding binding;
    ProgressViewModel progressViewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to the activity rather than the fragment, so the state is shared with other
        // screens in the same activity and survives this fragment's recreation.
        progressViewModel = new ViewModelProvider(requireActivity()).get(ProgressViewModel.class);
    }

    @Override
    public View onCreateView(
        LayoutInflater inflater,
        ViewGroup container,
        Bundle savedInstanceState
    ) {
        binding = FragmentSessionsListBinding.inflate(inflater, container, false);
        binding.toolbarHome.setOnClickListener(view -> onHome());

        progressViewModel
            .getSessionListState()
            .observe(
                getViewLifecycleOwner(),
                (SessionListState state) -> {
                    CalendarDay day = state.getDay();
                    // The pattern gives the day number, the full month name and a four-digit year,
                    // in the locale supplied by localeApi.
                    SimpleDateFormat format = new SimpleDateFormat("d MMMM yyyy", localeApi.getLocaleInstance());

                    // A range is used only when no single day is set. A set day takes priority,
                    // and with neither the title falls back to the completed string.
                    if (state.getRange() != null && day == null) {
                        Pair<CalendarDay, CalendarDay> range = state.getRange();

                        if (isSameDay(range)) {
                            Calendar calendar = range.first.getCalendar();
                            binding.toolbarTitle.setText(format.format(calendar.getTime()));
                        } else {
                            binding.toolbarTitle.setText(format.format(range.first.getDate()));
                            binding.toolbarArrow.setVisibility(View.VISIBLE);
                            binding.toolbarTitle2.setVisibility(View.VISIBLE);
                            binding.toolbarTitle2.setText(format.format(range.second.getDate()));
                        }
                    } else if (day != null) binding.toolbarTitle.setText(
                        format.format(day.getDate())
                    ); else binding.toolbarTitle.setText(R.string.completed);

                    List<SessionExtra> sessions = state.getSessions();

                    binding.sessionsListTotal.setText(String.valueOf(sessions.size()));
                    binding.sessionsListTime.setText(
                        UiUtils.formatProgressTime(state.timeInSeconds())
                    );

                    // A new layout manager and adapter are made on every emission, so the whole
                    // list is rebuilt from the latest sessions.
                    binding.sessionsList.setLayoutManager(new LinearLayoutManager(getContext()));
                    binding.sessionsList.setAdapter(new SessionsListAdapter(sessions, localeApi.getLocaleInstance()));
                }
            );

        progressViewModel
            .getSessionListOderState()
            .observe(
                getViewLifecycleOwner(),
                (ProgressSortOrder sessionListOrder) -> {
                    // The icon comes from the order itself, so it changes only when the view model
                    // emits a new order after toggleSortOrder.
                    binding.toolbarSort.setImageResource(sessionListOrder.getIcon());
                }
            );
        binding.toolbarSort.setOnClickListener(view ->
            progressViewModel.toggleSortOrder()
        );

        return binding.getRoot();
    }

    /**
     * Decides whether a range covers one calendar day, treating an end at the next midnight as
     * inside the first day.
     */
    private boolean isSameDay(Pair<CalendarDay, CalendarDay> range) {
        Calendar firstCalendar = range.first.getCalendar();
        Calendar secondCalendar = range.second.getCalendar();

        if (AppUtils.isSameDay(firstCalendar, secondCalendar)) return true;

        // A range ending exactly at midnight still counts as a single day
        secondCalendar.add(Calendar.SECOND, -1);
        // For a start at 00:00 on one day and an end at 00:00 the next day, taking one second off
        // gives 23:59:59 of the first day, so this returns true.
        return AppUtils.isSameDay(firstCalendar, secondCalendar);
    }
}
