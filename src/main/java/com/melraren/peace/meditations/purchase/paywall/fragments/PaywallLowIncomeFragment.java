/*
 * Shows the low-income paywall page, made up of a tier toggle, tier text and image, and a purchase
 * button, all driven by a PaywallViewModel shared with the host activity. onCreate gets that view
 * model, and onCreateView inflates the layout and observes loading, error and purchase-state
 * LiveData before asking for tier 4. Each toggle click goes back through updateToggle, so every
 * selection returns as a new purchase state that repaints the page. A purchased state and the
 * close button both set the page state to CLOSE instead of removing the fragment themselves.
 */
package com.melraren.peace.meditations.purchase.paywall.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.api.event.screen.ScreenName;
import com.melraren.peace.meditations.api.event.screen.ScreenView;
import com.melraren.peace.meditations.databinding.FragmentPaywallLowIncomeBinding;
import com.melraren.peace.meditations.purchase.entity.PurchaseInfo;
import com.melraren.peace.meditations.purchase.paywall.PaywallViewModel;
import com.melraren.peace.meditations.purchase.paywall.state.PaywallPageState;
import com.melraren.peace.meditations.utils.AppUtils;
import com.melraren.peace.meditations.utils.UiUtils;
import com.melraren.peace.meditations.view.toggle.ToggleType;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class PaywallLowIncomeFragment extends Hilt_PaywallLowIncomeFragment {

    FragmentPaywallLowIncomeBinding binding;

    PaywallViewModel paywallViewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to requireActivity(), so this fragment gets the same view model instance as its
        // activity; it must be set here before onCreateView uses it.
        paywallViewModel = new ViewModelProvider(requireActivity()).get(PaywallViewModel.class);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentPaywallLowIncomeBinding.inflate(inflater, container, false);

        // The swipe-refresh view only serves as a loading spinner: disabling it blocks
        // pull-to-refresh, while setRefreshing still shows the spinner.
        binding.paywallLowLoading.setEnabled(false);
        UiUtils.styleRefresh(binding.paywallLowLoading);
        // Hidden until the first purchase state arrives, because config needs the selected tier
        // and price map from that state.
        binding.paywallLowIncomeToggle.setVisibility(View.INVISIBLE);

        paywallViewModel.getLoadingState().observe(getViewLifecycleOwner(), isLoading -> {
            UiUtils.changeViewState(!isLoading, binding.paywallLowPurchaseBtn);
            binding.paywallLowLoading.setRefreshing(isLoading);
        });

        paywallViewModel.getErrorState().observe(getViewLifecycleOwner(), error -> {
            // Any non-null error disables the purchase button, and the toast message depends on
            // whether the network is connected at that moment.
            UiUtils.changeViewState(error == null, binding.paywallLowPurchaseBtn);
            if (error != null) {
                final boolean connected = AppUtils.isNetworkConnected(requireContext());
                Toast.makeText(requireContext(), connected ? R.string.google_play_error : R.string.no_connection, Toast.LENGTH_SHORT).show();
            }
        });

        paywallViewModel.getPurchasePaywallState().observe(getViewLifecycleOwner(), state -> {
            // Ignores states delivered while detached, since getString and requireActivity below
            // need an attached fragment.
            if(!isAdded()) {
                return;
            }

            if (state.isPurchased()) {
                paywallViewModel.setPaywallPageState(PaywallPageState.CLOSE);
                return;
            }

            ToggleType type = state.getToggle();
            // Text and button appear only for tier toggles; a null or non-tier toggle hides both,
            // but an image is still set below.
            if(type != null && type.isTier()) {
                binding.paywallLowText.setText(getLowIncomeText(type));
                binding.paywallLowText.setVisibility(View.VISIBLE);
                binding.paywallLowPurchaseBtn.setVisibility(View.VISIBLE);
            } else {
                binding.paywallLowText.setVisibility(View.INVISIBLE);
                binding.paywallLowPurchaseBtn.setVisibility(View.INVISIBLE);
            }

            binding.paywallLowImage.setImageResource(getLowIncomeImage(type));

            final PurchaseInfo purchaseInfo = state.getSelectedLowIncome();
            // With no selected product the label reads "$0.00", and the button is disabled further
            // down.
            final String price = purchaseInfo != null ? purchaseInfo.buildPriceString() : "$0.00";
            binding.paywallLowPurchaseBtn.setText(getString(R.string.price_for_months_access, price));

            if (purchaseInfo != null) {
                binding.paywallLowPurchaseBtn.setEnabled(true);
                binding.paywallLowPurchaseBtn.setAlpha(1f);

                // The lambda captures this state's purchaseInfo, so each new state replaces the
                // listener with the current selection.
                binding.paywallLowPurchaseBtn.setOnClickListener(v ->
                        paywallViewModel.makePurchase(requireActivity(), purchaseInfo));
            } else {
                binding.paywallLowPurchaseBtn.setEnabled(false);
                binding.paywallLowPurchaseBtn.setAlpha(0.4f);
            }

            binding.paywallLowIncomeToggle.setVisibility(View.VISIBLE);
            binding.paywallLowIncomeToggle.config(
                    type,
                    state.getLowPricesMap(),
                    toggleType -> paywallViewModel.updateToggle(toggleType)
            );
        });

        binding.paywallLowClose.setOnClickListener(v -> paywallViewModel.setPaywallPageState(PaywallPageState.CLOSE));

        // Runs after the observers are registered, so the state that tier 4 produces reaches them
        // and fills the page.
        paywallViewModel.updateToggle(ToggleType.LOW_INCOME_TIER_4);

        return binding.getRoot();
    }

    /**
     * Callers pass only tier toggles, so the parameter is non-null; any tier other than 1 to 5
     * gets the tier 6 text.
     */
    private int getLowIncomeText(@NonNull final ToggleType tier) {
        switch (tier) {
            case LOW_INCOME_TIER_1: return R.string.low_income_tier1_info;
            case LOW_INCOME_TIER_2: return R.string.low_income_tier2_info;
            case LOW_INCOME_TIER_3: return R.string.low_income_tier3_info;
            case LOW_INCOME_TIER_4: return R.string.low_income_tier4_info;
            case LOW_INCOME_TIER_5: return R.string.low_income_tier5_info;
            default: return R.string.low_income_tier6_info;
        }
    }

    /**
     * A null tier maps to the tier 1 image, which covers states that have no toggle yet; unmatched
     * tiers use image 6.
     */
    private int getLowIncomeImage(ToggleType tier) {
        if(tier == null) {
            return R.drawable.low_income_1;
        }

        switch (tier) {
            case LOW_INCOME_TIER_1: return R.drawable.low_income_1;
            case LOW_INCOME_TIER_2: return R.drawable.low_income_2;
            case LOW_INCOME_TIER_3: return R.drawable.low_income_3;
            case LOW_INCOME_TIER_4: return R.drawable.low_income_4;
            case LOW_INCOME_TIER_5: return R.drawable.low_income_5;
            default: return R.drawable.low_income_6;
        }
    }

    @Override
    public ScreenView screenView() {
        return ScreenView.of(ScreenName.LOW_INCOME);
    }
}
