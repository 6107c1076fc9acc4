/*
 * Shows a screen of four tappable choices. Each choice moves the activity-scoped paywall view
 * model to a different page state, so whatever observes that state switches pages. The second
 * choice also prepares the offer data.
 */
package com.melraren.peace.meditations.purchase.paywall.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.melraren.peace.meditations.databinding.FragmentPaywallBounceBinding;
import com.melraren.peace.meditations.purchase.paywall.PaywallViewModel;
import com.melraren.peace.meditations.purchase.paywall.state.PaywallPageState;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class PaywallBounceFragment extends Hilt_PaywallBounceFragment {

    FragmentPaywallBounceBinding binding;
    PaywallViewModel paywallViewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Scoping to the activity gives this fragment the same PaywallViewModel instance as its
        // host and sibling screens. onCreate runs before onCreateView, so the model is set before
        // any listener can fire.
        paywallViewModel = new ViewModelProvider(requireActivity()).get(PaywallViewModel.class);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Passing false leaves attaching the root to the container to the fragment manager.
        binding = FragmentPaywallBounceBinding.inflate(inflater, container, false);

        binding.paywallBounceOne.setOnClickListener(view -> {
            paywallViewModel.setPaywallPageState(PaywallPageState.UPFRONT);
        });

        binding.paywallBounceTwo.setOnClickListener(view -> {
            // The state switches to OFFER first, then the offer data is prepared, on every tap.
            paywallViewModel.setPaywallPageState(PaywallPageState.OFFER);

            paywallViewModel.preparePaywallOfferState();
        });

        binding.paywallBounceThree.setOnClickListener(view -> {
            paywallViewModel.setPaywallPageState(PaywallPageState.FEEDBACK_REQUEST);
        });

        binding.paywallBounceFour.setOnClickListener(view -> {
            paywallViewModel.setPaywallPageState(PaywallPageState.FEEDBACK_LOOKING);
        });

        return binding.getRoot();
    }
}
