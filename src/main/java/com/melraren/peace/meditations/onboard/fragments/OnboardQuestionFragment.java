/*
 * Shows one onboarding question and up to six answer buttons, chosen by the question type given in
 * the arguments. The factory method stores the type in a Bundle, and onCreate reads it back and
 * gets the activity-scoped view model. onCreateView observes the onboarding state and fills the
 * screen from the question for that type. Tapping an answer reports the type and the answer back
 * to the view model.
 */
package com.melraren.peace.meditations.onboard.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.melraren.peace.meditations.base.BaseFragment;
import com.melraren.peace.meditations.database.asset.model.onboard.OnboardAnswer;
import com.melraren.peace.meditations.database.asset.model.onboard.OnboardQuestion;
import com.melraren.peace.meditations.databinding.FragmentOnboardQuestionBinding;
import com.melraren.peace.meditations.onboard.OnboardViewModel;
import com.melraren.peace.meditations.onboard.state.OnboardQuestionType;

import java.util.Collections;
import java.util.LinkedList;
import java.util.Queue;

public class OnboardQuestionFragment extends BaseFragment {

	FragmentOnboardQuestionBinding binding;

	OnboardQuestionType type;
	OnboardViewModel viewModel;

	public static OnboardQuestionFragment instance(OnboardQuestionType type) {
		OnboardQuestionFragment fragment = new OnboardQuestionFragment();

		Bundle data = new Bundle();
		// Arguments survive fragment recreation, unlike a constructor parameter. The canonical
		// class name is the key, and onCreate reads the type back with the same key.
		data.putSerializable(OnboardQuestionType.class.getCanonicalName(), type);
		fragment.setArguments(data);

		return fragment;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		viewModel = new ViewModelProvider(requireActivity()).get(OnboardViewModel.class);

		// Requires the fragment to be built through instance(); otherwise getArguments returns
		// null.
		type = (OnboardQuestionType) getArguments().getSerializable(OnboardQuestionType.class.getCanonicalName());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		binding = FragmentOnboardQuestionBinding.inflate(inflater, container, false);

		viewModel.getOnboardState().observe(getViewLifecycleOwner(), state -> {
			// States marked first or last are ignored; only the states in between are read for a
			// question.
			if ((state == null) || state.isFirst() || state.isLast()) {
				return;
			}

			OnboardQuestion data = state.getQuestion(type);
			binding.onboardQuestion.setText(data.getQuestion());

			/*
			 * (!) NB: If there are less than 6 answers to show,
			 * the missing answers' button will be hidden.
			 */
			Collections.sort(data.getAnswers());
			// Sorting uses the answers' natural ordering, and the queue lets each button take the
			// next answer in that order.
			Queue<OnboardAnswer> answers = new LinkedList<>(data.getAnswers());
			Button[] buttons = {
					binding.onboardAnswer1,
					binding.onboardAnswer2,
					binding.onboardAnswer3,
					binding.onboardAnswer4,
					binding.onboardAnswer5,
					binding.onboardAnswer6
			};
			for (Button button : buttons) {
				OnboardAnswer answer = answers.poll();

				// Example: with four answers, buttons 1 to 4 get texts and buttons 5 and 6 are
				// hidden; answers beyond the sixth are never shown.
				if (answer == null) {
					button.setVisibility(View.GONE);

				} else {
					button.setText(answer.getAnswer());
					// answer is a fresh local on each pass, so each listener reports its own
					// answer.
					button.setOnClickListener(view -> viewModel.next(type, answer));
				}
			}
		});

		return binding.getRoot();
	}

}
