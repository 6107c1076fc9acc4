/*
 * Renders the onboarding paywall from states on the activity-scoped PurchaseViewModel and reports
 * navigation through OnboardViewModel. The loading and error observers enable or disable the buy
 * button and the plan toggle, and an error also shows a toast chosen by network connectivity. Each
 * purchase state either closes onboarding once purchased, or relabels the button and price line
 * for the selected plan and rebinds the button to buy that plan. Toggle taps go back to the
 * PurchaseViewModel, and the close and cancel-info links move the onboarding state.
 */
package com.melraren.peace.meditations.onboard.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.api.event.screen.ScreenName;
import com.melraren.peace.meditations.api.event.screen.ScreenView;
import com.melraren.peace.meditations.base.BaseFragment;
import com.melraren.peace.meditations.databinding.FragmentOnboardPaywallBinding;
import com.melraren.peace.meditations.onboard.OnboardViewModel;
import com.melraren.peace.meditations.onboard.state.OnboardState;
import com.melraren.peace.meditations.purchase.PurchaseViewModel;
import com.melraren.peace.meditations.purchase.entity.PurchaseInfo;
import com.melraren.peace.meditations.purchase.state.PurchaseErrorState;
import com.melraren.peace.meditations.purchase.state.PurchaseOnboardState;
import com.melraren.peace.meditations.utils.AppUtils;
import com.melraren.peace.meditations.utils.UiUtils;
import com.melraren.peace.meditations.view.toggle.ToggleType;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * Shows the paywall for the onboarding flow:
 * <li>Free trial offer on the six-month plan, if allowed.</li>
 * <li>No trial on monthly plan.</li>
 * Closes onboarding once the user has purchased.
 */
@AndroidEntryPoint
public class OnboardPaywallFragment extends Hilt_OnboardPaywallFragment {
    /**
     * Both view models are fetched from requireActivity() in onCreate, so they are shared with the
     * host activity and exist before onCreateView starts observing them.
     */
    OnboardViewModel onboardViewModel;
    PurchaseViewModel purchaseViewModel;
    FragmentOnboardPaywallBinding binding;
    /**
     * Stays null until the first non-purchased purchase state arrives; screenView reads it to pick
     * the paywall variant.
     */
    private Boolean trialOffered;

    public OnboardPaywallFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        onboardViewModel = new ViewModelProvider(requireActivity()).get(OnboardViewModel.class);
        purchaseViewModel = new ViewModelProvider(requireActivity()).get(PurchaseViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Not attached to the container here, because the fragment manager adds the returned root
        // itself.
        binding = FragmentOnboardPaywallBinding.inflate(inflater, container, false);

        // Handle loading & error states.
        binding.onboardPaywallLoading.setEnabled(false);
        UiUtils.styleRefresh(binding.onboardPaywallLoading);

        // While loading, both the button and the toggle are disabled, so a second purchase or a
        // plan switch can't start mid-load.
        purchaseViewModel.getLoadingState().observe(getViewLifecycleOwner(), isLoading -> {
            UiUtils.changeViewState(!isLoading, binding.onboardPaywallBtn);
            binding.onboardPaywallToggle.setEnabled(!isLoading);
            binding.onboardPaywallLoading.setRefreshing(isLoading);
        });

        purchaseViewModel.getErrorState().observe(getViewLifecycleOwner(), state -> {
            // A null error re-enables the controls; since this and the loading observer write the
            // same views, whichever fires last decides their state.
            UiUtils.changeViewState(state == null, binding.onboardPaywallBtn);
            binding.onboardPaywallToggle.setEnabled(state == null);

            if (state != null) {
                boolean isConnected = AppUtils.isNetworkConnected(requireContext());
                // Connected maps to google_play_error, offline to no_connection.
                int errorText = isConnected ? R.string.google_play_error : R.string.no_connection;
                Toast.makeText(requireContext(), errorText, Toast.LENGTH_SHORT).show();
            }
        });

        // Handle button event.
        purchaseViewModel.getPurchaseOnboardState().observe(getViewLifecycleOwner(), state -> {
            if (!isAdded()) {
                return;
            }

            // A purchased state returns before trialOffered is set, so if the first state is
            // already purchased, screenView keeps returning null.
            if (state.isPurchased()) {
                onboardViewModel.moveToState(OnboardState.CLOSE);
                return;
            }

            boolean isSixMonths = state.getToggle() == ToggleType.SIX_MONTH;
            boolean isTrial = state.isFreeTrialAllowed();
            this.trialOffered = isTrial;
            // Called after trialOffered is assigned, so screenView gives a non-null value for this
            // tracking.
            trackScreen();

            PurchaseInfo buttonInfo = state.getButtonInfo(null);
            // Without button info, the text and click listener from the previous state stay in
            // place.
            if (buttonInfo == null) {
                return;
            }

            // Handle two scenarios: trial on six-months vs only subscription.
            int buttonText = isTrial && isSixMonths ? R.string.start_free_trial_now : R.string.start_today;
            binding.onboardPaywallBtn.setText(buttonText);

            // Six months with a trial gives offer_7_days_free, six months without one gives
            // only_every_six_month, and monthly always gives subscription_per_month; newlines in
            // the formatted text become spaces.
            int descText = isSixMonths ? isTrial ? R.string.offer_7_days_free : R.string.only_every_six_month : R.string.subscription_per_month;
            String priceText = getString(descText, buttonInfo.price()).replace("\n", " ");
            binding.onboardPaywallHighlight.setText(priceText);

            // Replaced on every state, so a click buys with the buttonInfo captured from the
            // latest state.
            binding.onboardPaywallBtn.setOnClickListener(v -> purchaseViewModel.makePurchase(requireActivity(), buttonInfo));
        });
        binding.onboardPaywallClose.setOnClickListener(v -> onboardViewModel.moveToState(OnboardState.BOUNCE));

        // Subscription plan toggle.
        binding.onboardPaywallToggle.config(UiUtils.createToggles().subscriptions(), type -> purchaseViewModel.updateToggle(type));

        // Show info on how to cancel a subscription.
        binding.onboardPaywallCancelLink.setOnClickListener(v -> onboardViewModel.moveToState(OnboardState.CANCEL_INFO));

        return binding.getRoot();
    }

    @Override
    public ScreenView screenView() {
        // Null means no purchase state has been handled yet.
        if (trialOffered == null) { // UI is not ready yet.
            return null;
        } else {
            return ScreenView.of(trialOffered ? ScreenName.PAYWALL_TRIAL : ScreenName.PAYWALL_NORMAL);
        }
    }
}
