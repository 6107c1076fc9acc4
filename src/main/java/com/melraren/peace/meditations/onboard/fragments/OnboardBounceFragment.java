/*
 * Shows the bounce offer screen that the onboarding flow can move to. It shares the
 * activity-scoped OnboardViewModel and PurchaseViewModel. Loading and error states enable or
 * disable the main button, and an error also shows a toast. The onboard purchase state either
 * closes onboarding or fills in the button label, the highlight text and the purchase action from
 * the trial offer. The close button moves to CLOSE and both cancel controls move to CANCEL_INFO,
 * which the activity handles.
 */
package com.melraren.peace.meditations.onboard.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.databinding.FragmentOnboardBounceBinding;
import com.melraren.peace.meditations.onboard.OnboardViewModel;
import com.melraren.peace.meditations.onboard.state.OnboardState;
import com.melraren.peace.meditations.purchase.PurchaseViewModel;
import com.melraren.peace.meditations.purchase.entity.PurchaseInfo;
import com.melraren.peace.meditations.purchase.state.PurchaseErrorState;
import com.melraren.peace.meditations.purchase.state.PurchaseOnboardState;
import com.melraren.peace.meditations.utils.AppUtils;
import com.melraren.peace.meditations.utils.UiUtils;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class OnboardBounceFragment extends Hilt_OnboardBounceFragment {

    OnboardViewModel onboardViewModel;
    PurchaseViewModel purchaseViewModel;

    FragmentOnboardBounceBinding binding;

    public OnboardBounceFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Using the activity as the scope returns the same instances the activity and the other
        // onboarding fragments use.
        onboardViewModel = new ViewModelProvider(requireActivity()).get(OnboardViewModel.class);
        purchaseViewModel = new ViewModelProvider(requireActivity()).get(PurchaseViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentOnboardBounceBinding.inflate(inflater, container, false);
        // Disabled so the indicator only reflects purchase loading through setRefreshing below.
        binding.onboardBounceLoading.setEnabled(false);
        UiUtils.styleRefresh(binding.onboardBounceLoading);

        purchaseViewModel.getLoadingState().observe(getViewLifecycleOwner(), loading -> {
            // The buy button is turned off while a purchase request is loading.
            UiUtils.changeViewState(!loading, binding.onboardBounceBtn);
            binding.onboardBounceLoading.setRefreshing(loading);
        });

        purchaseViewModel.getErrorState().observe(getViewLifecycleOwner(), (PurchaseErrorState state) -> {
            // A null error enables the button again. A non-null error disables it and picks the
            // toast text by connectivity: the store error if the device is online, the
            // no-connection text if not.
            UiUtils.changeViewState(state == null, binding.onboardBounceBtn);
            if (state != null) {
                boolean hasConnection = AppUtils.isNetworkConnected(requireContext());
                int message = hasConnection ? R.string.google_play_error : R.string.no_connection;
                Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show();
            }
        });

        purchaseViewModel.getPurchaseOnboardState().observe(getViewLifecycleOwner(), (PurchaseOnboardState state) -> {
            // Skips updates that arrive when the fragment is no longer attached.
            if (!isAdded()) return;
            if (state.isPurchased()) {
                onboardViewModel.moveToState(OnboardState.CLOSE);
            } else {
                PurchaseInfo info = state.getTrialInfo();
                // Without trial info, the button keeps its layout label and gets no purchase
                // listener from this path.
                if (info == null) return;

                boolean allowsTrial = state.isFreeTrialAllowed();
                int label = allowsTrial ? R.string.start_free_trial_now : R.string.upgrade_premium;
                binding.onboardBounceBtn.setText(label);

                // The chosen text is formatted with the offer price, and line breaks become
                // spaces, so a two-line resource shows as one line here.
                int highlight = allowsTrial ? R.string.offer_7_days_free : R.string.only_every_six_month;
                String subText = getString(highlight, info.price()).replace("\n", " ");
                binding.onboardBounceHighlight.setText(subText);

                // Set again on each emission, so a click always buys the latest offer info.
                binding.onboardBounceBtn.setOnClickListener(v -> purchaseViewModel.makePurchase(requireActivity(), info));
            }
        });

        // The link and the cancel button below lead to the same cancel-info state.
        binding.onboardPaywallCancelLink.setOnClickListener(v -> onboardViewModel.moveToState(OnboardState.CANCEL_INFO));

        binding.onboardBounceCancelBtn.setOnClickListener(v -> onboardViewModel.moveToState(OnboardState.CANCEL_INFO));
        // Moves straight to CLOSE without buying, so the activity finishes with the ONBOARD result
        // code.
        binding.onboardBounceClose.setOnClickListener(v -> onboardViewModel.moveToState(OnboardState.CLOSE));

        return binding.getRoot();
    }

}
