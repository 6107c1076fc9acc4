/*
 * Shows the allow-notifications screen through its view binding. Tapping the begin button calls
 * the checkNotificationsAllowed method inherited from the base fragment.
 */
package com.melraren.peace.meditations.menu.fragments;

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
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentAllowNotificationsBinding.inflate(inflater, container, false);
        binding.allowNotificationsBegin.setOnClickListener(view -> checkNotificationsAllowed());
        return binding.getRoot();
    }
}
