/*
 * Shows the what's-free screen. Its one wired control, the leave-review button, opens the address
 * from AppUtils.buildAlternativeReview through AppUtils.followToBrowser.
 */
package com.melraren.peace.meditations.fragments.purchase;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.fragments.base.BaseFragment;
import com.melraren.peace.meditations.utils.AppUtils;

public class WhatsFreeFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_whats_free, container, false);

        // getContext() is read when the click happens, not when the view is created.
        view.findViewById(R.id.whats_free_leave_review).setOnClickListener((v) -> {
            AppUtils.followToBrowser(getContext(), AppUtils.buildAlternativeReview());
        });

        return view;
    }
}
