/*
 * Shows the onboarding intro screen and advances the flow when its button is pressed. The view
 * model is fetched with the activity as owner, so this fragment shares one OnboardViewModel with
 * the other onboarding fragments of that activity.
 */
package com.melraren.peace.meditations.onboard.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.melraren.peace.meditations.base.BaseFragment;
import com.melraren.peace.meditations.databinding.FragmentOnboardIntroBinding;
import com.melraren.peace.meditations.onboard.OnboardViewModel;

public class OnboardIntroFragment extends BaseFragment {

	FragmentOnboardIntroBinding binding;

	OnboardViewModel viewModel;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		viewModel = new ViewModelProvider(requireActivity()).get(OnboardViewModel.class);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		binding = FragmentOnboardIntroBinding.inflate(inflater, container, false);

		// Passes null for both the question type and the answer, since the intro screen answers no
		// question.
		binding.onboardBegin.setOnClickListener(view -> viewModel.next(null, null));

		return binding.getRoot();
	}

}
