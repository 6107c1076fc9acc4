/*
 * Shows a two-tab choice between the concessions application and the free option, and opens the
 * matching screen when the begin button is pressed. Selecting a tab maps its position to a
 * ConcessionOption, stores it in the option field and swaps the overview text. The begin handler
 * reads that same field, so the button always acts on whichever tab was last selected. The
 * navigation helpers (addFragment, updateTitle, showHideBackButton) come from
 * ConcessionBaseFragment.
 */
package com.melraren.peace.meditations.concession.fragments;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.tabs.TabLayout;
import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.api.concession.types.ConcessionOption;

public class ConcessionOptionFragment extends ConcessionBaseFragment implements TabLayout.OnTabSelectedListener {
    /**
     * Starts as CONCESSIONS so the begin button has a valid case even before any tab callback
     * runs.
     */
    private ConcessionOption option = ConcessionOption.CONCESSIONS;
    private TextView content;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_concession_option, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View root, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        //noinspection deprecation
        ((TextView) root.findViewById(R.id.concession_options_header)).setText(Html.fromHtml(getString(R.string.concession_options_notice)));
        content = root.findViewById(R.id.concession_option_content);
        TabLayout tabLayout = root.findViewById(R.id.concession_options_tab);
        // Tab order matters: onTabSelected turns the tab position into an option through
        // ConcessionOption.parse, so the order here must stay in step with that mapping and with
        // the switch cases below.
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.concessions)));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.free));
        // The listener is attached only after both tabs exist, so the automatic selection of the
        // first added tab is never reported to it.
        tabLayout.addOnTabSelectedListener(this);
        TabLayout.Tab tab = tabLayout.getTabAt(0);
        if (tab != null) {
            // Selecting an already selected tab only reaches onTabReselected, which does nothing,
            // so onTabSelected is called directly to set option and fill the content text for tab
            // 0.
            tab.select();
            onTabSelected(tab);
        }
        root.findViewById(R.id.concession_option_begin).setOnClickListener(view -> {
            // Each case pushes its fragment, sets the title and shows the back button; an option
            // with no case here makes the button do nothing.
            switch (option) {
                case CONCESSIONS:
                    addFragment(new ConcessionAppFragment());
                    updateTitle(getString(R.string.concessions_application));
                    showHideBackButton(true);
                    break;
                case FREE:
                    addFragment(new ConcessionFreeFragment());
                    updateTitle(getString(R.string.concession_free));
                    showHideBackButton(true);
                    break;
            }
        });
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        option = ConcessionOption.parse(tab.getPosition());
        updateViewState();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * Needs content to be bound, so it must only run after onViewCreated has looked up the view.
     */
    private void updateViewState() {
        switch (option) {
            case CONCESSIONS:
                content.setText(R.string.concession_option_overview);
                break;
            case FREE:
                content.setText(R.string.concession_option_free_overview);
                break;
        }
    }
}
