/*
 * Shows six answer buttons in random order, labelling them with BounceQuestion values in
 * declaration order. Tapping one reports its question to the view model shared with the host
 * activity.
 */
package com.melraren.peace.meditations.purchase.bounce.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.lifecycle.ViewModelProvider;

import com.melraren.peace.meditations.databinding.FragmentBounceQuestionsBinding;
import com.melraren.peace.meditations.purchase.bounce.BounceTrialViewModel;
import com.melraren.peace.meditations.purchase.bounce.state.BounceQuestion;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class BounceQuestionsFragment extends Hilt_BounceQuestionsFragment {
  FragmentBounceQuestionsBinding binding;
  List<Button> buttons = new LinkedList<>();
  BounceTrialViewModel bounceTrialViewModel;

  @Override
  public void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    bounceTrialViewModel = new ViewModelProvider(requireActivity())
      .get(BounceTrialViewModel.class);
  }

  @Override
  public View onCreateView(
    final LayoutInflater inflater,
    final ViewGroup container,
    final Bundle savedInstanceState) {
    binding = FragmentBounceQuestionsBinding.inflate(inflater, container, false);

    buttons.add(binding.bounceQuestionBtn1);
    buttons.add(binding.bounceQuestionBtn2);
    buttons.add(binding.bounceQuestionBtn3);
    buttons.add(binding.bounceQuestionBtn4);
    buttons.add(binding.bounceQuestionBtn5);
    buttons.add(binding.bounceQuestionBtn6);

    // Shuffling the buttons before assigning questions changes which screen position shows each
    // question every time the view is created.
    Collections.shuffle(buttons);

    // Each question takes the next button from this queue. If there are more questions than the
    // six buttons, poll returns null and the extra questions are skipped. If there are fewer, the
    // leftover buttons keep their layout text and get no listener.
    final Queue<Button> buttonQueue = new LinkedList<>(buttons);

    for (final BounceQuestion question : BounceQuestion.values()) {
      final Button button = buttonQueue.poll();
      if (button == null) {
        continue;
      }
      button.setText(question.getTitle());
      // The lambda captures the loop's question, so each button reports its own value rather than
      // the last one.
      button.setOnClickListener(view -> {
        bounceTrialViewModel.setBounceQuestion(question);
      });
    }

    return binding.getRoot();
  }
}
