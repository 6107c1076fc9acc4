/*
 * Shows a swipeable set of information pages from InfoPageAdapter in a ViewPager, with a
 * CircleIndicator bound to the pager that marks the current page.
 */
package com.melraren.peace.meditations.fragments.more;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.adapter.InfoPageAdapter;
import com.melraren.peace.meditations.fragments.base.BaseFragment;

import me.relex.circleindicator.CircleIndicator;

public class InfoFragment extends BaseFragment {

    public InfoFragment() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_info, container, false);
        configBar(view, R.string.information);

        ViewPager viewPager = view.findViewById(R.id.info_pager);
        CircleIndicator indicator = view.findViewById(R.id.info_indicator);
        viewPager.setAdapter(new InfoPageAdapter(getContext()));
        // The adapter is set before the indicator is bound, so the indicator finds the pages it
        // draws its dots for.
        indicator.setViewPager(viewPager);

        return view;
    }
}
