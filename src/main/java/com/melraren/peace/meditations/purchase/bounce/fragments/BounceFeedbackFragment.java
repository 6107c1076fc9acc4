/*
 * Shows a feedback screen with a fixed title and a message containing a clickable link; the link
 * sets result code 6 on the host activity and finishes it, while the close button finishes it
 * without setting a result here.
 */
package com.melraren.peace.meditations.purchase.bounce.fragments;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.databinding.FragmentPaywallFeedbackBinding;

public class BounceFeedbackFragment extends Hilt_BounceFeedbackFragment {
  FragmentPaywallFeedbackBinding binding;

  @Override
  public View onCreateView(
    final LayoutInflater inflater,
    final ViewGroup container,
    final Bundle savedInstanceState) {
    binding = FragmentPaywallFeedbackBinding.inflate(inflater, container, false);

    binding.paywallFeedbackTitle.setText(R.string.we_understand);
    setTextViewHTML(
      binding.paywallFeedbackMessage,
      getString(R.string.paywall_feedback_request),
      new ClickableSpan() {
        @Override
        public void onClick(final View widget) {
          // The result is set before finish() so the activity that launched this one receives it.
          requireActivity().setResult(6);
          requireActivity().finish();
        }
      });

    binding.paywallFeedbackClose.setOnClickListener(view -> requireActivity().finish());

    return binding.getRoot();
  }
}
