/*
 * Builds the information screen. It inflates the layout and sets up the bar and back button
 * through inherited helpers. It then fills a ViewPager with pages from InfoPageAdapter and links a
 * CircleIndicator to that pager. Hilt injects localeApi before onCreateView runs, so the adapter
 * receives a set instance together with the context.
 */
package com.melraren.peace.meditations.profile.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.api.locale.LocaleApi;
import com.melraren.peace.meditations.base.BaseFragment;
import com.melraren.peace.meditations.base.type.BackAction;
import com.melraren.peace.meditations.profile.adapter.InfoPageAdapter;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;
import me.relex.circleindicator.CircleIndicator;

@AndroidEntryPoint
public class InfoFragment extends Hilt_InfoFragment {

    /**
     * Package-private so that the members injector in this package can assign it directly.
     */
    @Inject
    LocaleApi localeApi;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View root = inflater.inflate(R.layout.fragment_info, container, false);
        configBar(root, R.string.information);
        showBackBtn(root, BackAction.BACK);

        final ViewPager pager = root.findViewById(R.id.info_pager);
        final CircleIndicator indicator = root.findViewById(R.id.info_indicator);

        // The adapter is attached first so that setViewPager on the next line finds a page count
        // to draw its dots from.
        pager.setAdapter(new InfoPageAdapter(requireContext(), localeApi));
        indicator.setViewPager(pager);
        return root;
    }
}
