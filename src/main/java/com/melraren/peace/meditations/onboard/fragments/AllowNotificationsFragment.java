/*
 * Shows the notification step of onboarding. Its begin button hands off to
 * checkNotificationsAllowed, inherited from BaseFragment, and the fragment keeps no other state.
 */
package com.melraren.peace.meditations.onboard.fragments;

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

		// The listener belongs to the inflated view, so it is set again each time the view is
		// recreated.
		binding.allowNotificationsBegin.setOnClickListener(view -> checkNotificationsAllowed());

		return binding.getRoot();
	}

}
