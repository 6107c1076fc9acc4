/*
 * Shows the feedback page of the paywall flow and drives its text from the page state held in the
 * activity-scoped PaywallViewModel. Each emitted state chooses a title and a message whose
 * clickable span sets an activity result code and then moves the state to CLOSE. The close button
 * moves to CLOSE without setting a result.
 */
package com.melraren.peace.meditations.purchase.paywall.fragments;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.databinding.FragmentPaywallFeedbackBinding;
import com.melraren.peace.meditations.purchase.paywall.PaywallViewModel;
import com.melraren.peace.meditations.purchase.paywall.state.PaywallPageState;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class PaywallFeedbackFragment extends Hilt_PaywallFeedbackFragment {
    FragmentPaywallFeedbackBinding binding;
    PaywallViewModel paywallViewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to the activity, so this fragment reads and writes the same page state as the
        // activity and any other fragment that uses it.
        paywallViewModel = new ViewModelProvider(requireActivity()).get(PaywallViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentPaywallFeedbackBinding.inflate(inflater, container, false);
        // The observer is tied to the view lifecycle, so it stops when the view is destroyed and
        // is added again on the next onCreateView.
        paywallViewModel.getPaywallPageState().observe(getViewLifecycleOwner(), paywallPageState -> {
            // Switching on a null enum would throw a NullPointerException.
            if (paywallPageState == null) return;
            // Any other state leaves the title and message unchanged.
            switch (paywallPageState) {
                case FEEDBACK_REQUEST:
                    binding.paywallFeedbackTitle.setText(R.string.we_understand);
                    setTextViewHTML(binding.paywallFeedbackMessage, getString(R.string.paywall_feedback_request), new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            // Result 6 marks this link, as against 8 for the FEEDBACK_LOOKING
                            // link.
                            requireActivity().setResult(6);
                            paywallViewModel.setPaywallPageState(PaywallPageState.CLOSE);
                        }
                    });
                    break;
                case FEEDBACK_LOOKING:
                    binding.paywallFeedbackTitle.setText(R.string.no_problem);
                    setTextViewHTML(binding.paywallFeedbackMessage, getString(R.string.paywall_feedback_looking), new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            requireActivity().setResult(8);
                            paywallViewModel.setPaywallPageState(PaywallPageState.CLOSE);
                        }
                    });
                    break;
            }
            // The listener is set again on every emission, including states that match neither
            // case.
            binding.paywallFeedbackClose.setOnClickListener((v) -> paywallViewModel.setPaywallPageState(PaywallPageState.CLOSE));
        });
        return binding.getRoot();
    }

}
