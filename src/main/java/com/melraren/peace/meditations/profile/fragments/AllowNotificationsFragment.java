/*
 * Shows a screen whose begin button runs the notification-permission check inherited from
 * BaseFragment.
 */
package com.melraren.peace.meditations.profile.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melraren.peace.meditations.base.BaseFragment;
import com.melraren.peace.meditations.databinding.FragmentAllowNotificationsBinding;

public class AllowNotificationsFragment extends BaseFragment {

    FragmentAllowNotificationsBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentAllowNotificationsBinding.inflate(inflater, container, false);

        // checkNotificationsAllowed comes from BaseFragment, which decides what happens next.
        binding.allowNotificationsBegin.setOnClickListener((v) -> checkNotificationsAllowed());

        return binding.getRoot();
    }
}
