/*
 * Hosts a two-tab bar that swaps the child shown in favourites_home_container between a
 * FavouritesFragment and a CustomSessionsFragment. onCreateView builds the tabs, registers this
 * fragment as their listener, and then selects the first tab. onTabSelected maps the tab position
 * to a new child fragment and hands it to placeFragment.
 */
package com.melraren.peace.meditations.home.fragments.favourites;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.tabs.TabLayout;
import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.base.BaseFragment;
import com.melraren.peace.meditations.databinding.FragmentHomeFavouritesBinding;
import com.melraren.peace.meditations.home.custom.fragments.CustomSessionsFragment;

public class HomeFavouritesFragment extends BaseFragment implements TabLayout.OnTabSelectedListener {

    FragmentHomeFavouritesBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentHomeFavouritesBinding.inflate(inflater, container, false);
        TabLayout layout = binding.favouritesHomeTab;
        layout.addTab(layout.newTab().setText(getString(R.string.favourites_tab_bar)));
        layout.addTab(layout.newTab().setText(R.string.custom));
        layout.addOnTabSelectedListener(this);
        // TabLayout already marks the first added tab as selected, so select() reports a
        // reselection rather than a selection. The direct onTabSelected call is what places the
        // first child.
        TabLayout.Tab tab = layout.getTabAt(0);
        if (tab != null) {
            tab.select();
            onTabSelected(tab);
        }
        return binding.getRoot();
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        int position = tab.getPosition();
        // Position 0 shows favourites and position 1 shows custom sessions. Any other position
        // places nothing, and each selection builds a new child instance.
        switch (position) {
            case 0:
                placeFragment(new FavouritesFragment(), R.id.favourites_home_container);
                break;
            case 1:
                placeFragment(new CustomSessionsFragment(), R.id.favourites_home_container);
                break;
        }
    }

    /**
     * Unselect and reselect do nothing, so tapping the current tab keeps its existing child.
     */
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {}

    @Override
    public void onTabReselected(TabLayout.Tab tab) {}
}
