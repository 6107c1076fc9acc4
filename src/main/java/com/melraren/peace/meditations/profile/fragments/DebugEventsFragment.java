/*
 * Shows the event log as a plain text list, scrolled to its last row. onCreate looks up EventApi
 * through AppServices. onCreateView then reads the logged records once, turns each into its
 * toString text, and binds that list through an ArrayAdapter using the platform's single-line item
 * layout. The list is a snapshot taken when the view is built, and nothing here refreshes it.
 */
package com.melraren.peace.meditations.profile.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.api.AppServices;
import com.melraren.peace.meditations.api.event.EventApi;
import com.melraren.peace.meditations.api.event.data.EventRecord;
import com.melraren.peace.meditations.base.BaseFragment;
import com.melraren.peace.meditations.base.type.BackAction;
import com.melraren.peace.meditations.databinding.FragmentDebugEventsBinding;

import java.util.LinkedList;
import java.util.List;

public class DebugEventsFragment extends BaseFragment {

    FragmentDebugEventsBinding binding;
    EventApi eventApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resolved here because the lifecycle runs onCreate before onCreateView, where eventApi is
        // first read.
        eventApi = AppServices.get(EventApi.class);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        binding = FragmentDebugEventsBinding.inflate(inflater, container, false);
        configBar(binding.getRoot(), R.string.debug_events);
        showBackBtn(binding.getRoot(), BackAction.BACK);
        final List<EventRecord> loggedEvents = eventApi.getLoggedEvents();
        final List<String> prepared = prepareEvents(loggedEvents);
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(
                requireContext(),
                android.R.layout.simple_list_item_1,
                prepared
        );
        binding.debugEventsList.setAdapter(adapter);
        // Skipped when the log is empty, since there is no last row to select.
        if (!prepared.isEmpty()) {
            // Selects the final entry so the list opens at the end of the log as getLoggedEvents
            // returned it; with 5 records this is index 4.
            binding.debugEventsList.setSelection(prepared.size() - 1);
        }
        return binding.getRoot();
    }

    /**
     * Keeps the input order; an empty log gives an empty list.
     */
    private List<String> prepareEvents(List<EventRecord> loggedEvents) {
        final List<String> result = new LinkedList<>();
        for (EventRecord record : loggedEvents) {
            result.add(record.toString());
        }
        return result;
    }

}
