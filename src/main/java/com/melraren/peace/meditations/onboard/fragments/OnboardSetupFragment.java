/*
 * Runs the final onboarding screen: a carousel of feature pages built from the two chosen answers,
 * plus a loading animation that advances the flow when it ends. Two observers on the
 * activity-scoped view model drive it. The setup state supplies the answers to buildFeatures,
 * which starts a repeating handler task that steps the carousel forward. The onboarding state
 * starts the animation once it reports the last step. The repeating task is cancelled when the
 * view or the fragment is destroyed.
 */
package com.melraren.peace.meditations.onboard.fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.base.BaseFragment;
import com.melraren.peace.meditations.database.asset.model.onboard.OnboardAnswer;
import com.melraren.peace.meditations.databinding.FragmentOnboardSetupBinding;
import com.melraren.peace.meditations.onboard.OnboardViewModel;
import com.melraren.peace.meditations.onboard.adapter.OnboardFeaturesPageAdapter;
import com.melraren.peace.meditations.utils.Logger;

public class OnboardSetupFragment extends BaseFragment {

	/**
	 * Milliseconds between automatic page advances.
	 */
	private static final long AUTO_SLIDE_DELAY = 3_200;

	FragmentOnboardSetupBinding binding;

	Handler autoSlideHandler = new Handler();
	Runnable autoSlideRunnable;
	OnboardViewModel viewModel;

	private void buildFeatures(OnboardAnswer question1, OnboardAnswer question2) {
		int margin = getResources().getDimensionPixelSize(R.dimen.onboard_features_page_margin);
		int padding = getResources().getDimensionPixelSize(R.dimen.onboard_features_page_padding);

		// Side padding with clipping turned off lets the neighbouring pages show at the edges,
		// spaced by the page margin.
		binding.onboardFeatures.setPagingEnabled(false);
		binding.onboardFeatures.setClipToPadding(false);
		binding.onboardFeatures.setPageMargin(margin);
		binding.onboardFeatures.setPadding(padding, 0, padding, 0);

		OnboardFeaturesPageAdapter adapter =
				new OnboardFeaturesPageAdapter(requireContext(), question1, question2);
		binding.onboardFeatures.setAdapter(adapter);

		startAutoSlide();
	}

	private void startAnimation() {
		Logger.i("Trigger loading animation");
		binding.onboardAnimation.clearAnimation();
		binding.onboardAnimation.playAnimation();

		// The listener is registered after play starts; when the animation ends, the view model
		// moves on.
		binding.onboardAnimation.addAnimatorListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				Logger.i("Loading animation end");
				viewModel.next();
			}
		});
	}

	private void startAutoSlide() {
		autoSlideRunnable = () -> {
			// The runnable can still fire after onDestroyView clears binding, so it returns here
			// without posting itself again.
			if (binding == null) {
				return;
			}

			ViewPager vp = binding.onboardFeatures;
			PagerAdapter adapter = vp.getAdapter();

			if (adapter == null) {
				return;
			}

			int current = vp.getCurrentItem();
			// Example: with three pages it moves 0 to 1 to 2 and then stays on the last page, but
			// it keeps posting itself every 3.2 seconds until its callbacks are removed.
			if (current < (adapter.getCount() - 1)) {
				++current;
				vp.setCurrentItem(current);
			}

			autoSlideHandler.postDelayed(autoSlideRunnable, AUTO_SLIDE_DELAY);
		};

		autoSlideHandler.postDelayed(autoSlideRunnable, AUTO_SLIDE_DELAY);
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		viewModel = new ViewModelProvider(requireActivity()).get(OnboardViewModel.class);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		binding = FragmentOnboardSetupBinding.inflate(inflater, container, false);

		viewModel.getOnboardState().observe(getViewLifecycleOwner(), state -> {
			// Only the last onboarding state triggers the loading animation; other states are
			// ignored.
			if ((state != null) && state.isLast()) {
				startAnimation();
			}
		});

		// Each emitted setup state builds the carousel from its first and second answers.
		viewModel.getOnboardSetupState().observe(getViewLifecycleOwner(),
				state -> buildFeatures(state.getFirst(), state.getSecond()));

		return binding.getRoot();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		// Removing the callbacks stops further advances once the view is gone. binding is cleared
		// afterwards, so a run already in progress sees null.
		if (autoSlideRunnable != null) {
			autoSlideHandler.removeCallbacks(autoSlideRunnable);
		}
		binding = null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Also cancels any pending run when the fragment itself is destroyed.
		if (autoSlideRunnable != null) {
			autoSlideHandler.removeCallbacks(autoSlideRunnable);
		}
	}

}
