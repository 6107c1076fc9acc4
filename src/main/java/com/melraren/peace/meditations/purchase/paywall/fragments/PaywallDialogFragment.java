/*
 * Shows a purchase paywall as a dialog whose content is driven entirely by LiveData from a
 * fragment-scoped PaywallViewModel. onCreate obtains and connects the view model; onCreateView
 * inflates the binding and registers observers for loading, error, page state and purchase state.
 * These observers enable or disable the controls, show toasts, navigate or dismiss, and rebuild
 * the buttons and toggle. Clicks feed back into the view model through makePurchase, updateToggle
 * and setPaywallPageState, so closing and navigation always pass through the page-state observer.
 * The last non-purchased state is kept so screenView can describe the screen for tracking.
 */
package com.melraren.peace.meditations.purchase.paywall.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.api.event.screen.PaywallScreen;
import com.melraren.peace.meditations.api.event.screen.ScreenView;
import com.melraren.peace.meditations.api.event.screen.TrackedScreen;
import com.melraren.peace.meditations.api.purchase.PurchaseApi;
import com.melraren.peace.meditations.api.review.ReviewApi;
import com.melraren.peace.meditations.base.BaseActivity;
import com.melraren.peace.meditations.databinding.FragmentPaywallDialogBinding;
import com.melraren.peace.meditations.home.HomeActivity;
import com.melraren.peace.meditations.purchase.PurchaseActivity;
import com.melraren.peace.meditations.purchase.PurchaseViewModel;
import com.melraren.peace.meditations.purchase.entity.PurchaseInfo;
import com.melraren.peace.meditations.purchase.paywall.PaywallViewModel;
import com.melraren.peace.meditations.purchase.paywall.state.PaywallPageState;
import com.melraren.peace.meditations.purchase.paywall.state.PaywallUIState;
import com.melraren.peace.meditations.purchase.paywall.state.PurchasePaywallState;
import com.melraren.peace.meditations.utils.AppUtils;
import com.melraren.peace.meditations.utils.UiUtils;
import com.melraren.peace.meditations.view.toggle.PurchaseBtnWrapper;
import com.melraren.peace.meditations.view.toggle.ToggleType;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class PaywallDialogFragment extends Hilt_PaywallDialogFragment implements TrackedScreen {
    FragmentPaywallDialogBinding binding;
    PaywallViewModel paywallViewModel;
    /**
     * Null until the first non-purchased state is observed; screenView returns null until then.
     */
    private PurchasePaywallState paywallState;

    @Inject
    PurchaseApi purchaseApi;

    @Inject
    ReviewApi reviewApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ViewModelProvider returns the same instance after a configuration change, so connect
        // runs again on that instance when the fragment is recreated, and always before
        // onCreateView registers its observers.
        paywallViewModel = new ViewModelProvider(this).get(PaywallViewModel.class);
        paywallViewModel.connect(PurchaseViewModel.ConnectType.PAYWALL);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // auto expand the bottom dialog
        if (dialog instanceof BottomSheetDialog) {
            BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialog;
            BottomSheetBehavior<FrameLayout> behavior = bottomSheetDialog.getBehavior();
            // Opening fully expanded shows the whole paywall without the user dragging the sheet
            // up.
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentPaywallDialogBinding.inflate(inflater, container, false);

        binding.paywallDialogMore.setOnClickListener(view -> {
            PurchaseActivity.showIndividual(requireActivity());
        });

        // Loading and error both write the same enabled flag on the three buttons and the toggle,
        // so whichever emits last decides, e.g. loading=false after an error re-enables them.
        paywallViewModel.getLoadingState().observe(getViewLifecycleOwner(), isLoading -> {
            UiUtils.changeViewState(!isLoading,
                    binding.paywallDialogButton1,
                    binding.paywallDialogButton2,
                    binding.paywallDialogButton3);

            binding.paywallDialogToggle.setEnabled(!isLoading);
        });

        paywallViewModel.getErrorState().observe(getViewLifecycleOwner(), errorState -> {
            UiUtils.changeViewState(errorState == null,
                    binding.paywallDialogButton1,
                    binding.paywallDialogButton2,
                    binding.paywallDialogButton3);

            binding.paywallDialogToggle.setEnabled(errorState == null);

            if (errorState == null) {
                return;
            }
            // Set here as well as in the purchase-state observer, so the dialog can be closed even
            // when no purchase state has arrived.
            binding.paywallDialogClose.setOnClickListener(view ->
                    paywallViewModel.setPaywallPageState(PaywallPageState.CLOSE));

            // Chooses the Play error message when a network is present, otherwise the
            // no-connection message.
            boolean hasConnection = AppUtils.isNetworkConnected(requireContext());
            Toast.makeText(requireContext(), hasConnection
                    ? R.string.google_play_error : R.string.no_connection, Toast.LENGTH_SHORT).show();
        });

        // CANCEL_INFO casts the host to HomeActivity, so the dialog must be shown from that
        // activity or the cast throws; other page states are ignored here.
        paywallViewModel.getPaywallPageState().observe(getViewLifecycleOwner(), pageState -> {
            switch (pageState) {
                case CANCEL_INFO:
                    HomeActivity activity = (HomeActivity) requireActivity();
                    activity.openCancelInfo();
                    break;
                case CLOSE:
                    dismiss();
                    break;
            }
        });

        binding.paywallDialogCancelLink.setOnClickListener(view -> {
            paywallViewModel.setPaywallPageState(PaywallPageState.CANCEL_INFO);
        });

        // Built once per view and reused by every purchase-state emission below.
        UiUtils.BackedToggles toggles = UiUtils.createToggles();

        paywallViewModel.getPurchasePaywallState().observe(getViewLifecycleOwner(), paywallState -> {
            // Emissions after detach are skipped because getString and requireContext would throw.
            if (!isAdded()) {
                return;
            }

            // Closing goes through the page-state observer, which dismisses the dialog, so no
            // buttons are rebuilt for a purchased state.
            if (paywallState.isPurchased()) {
                paywallViewModel.setPaywallPageState(PaywallPageState.CLOSE);
                return;
            }

            UiUtils.BackedToggles finalToggles = toggles;

            PaywallUIState uiState = paywallState.getUiState();

            // Stored before trackScreen so screenView reports this state rather than the previous
            // one.
            this.paywallState = paywallState;
            FragmentActivity activity = getActivity();
            if (activity instanceof BaseActivity) {
                ((BaseActivity) activity).trackScreen();
            }

            binding.paywallDialogTitle.setText(getPaywallTitle(uiState));
            binding.paywallDialogSubTitle.setText(
                    Html.fromHtml(getString(getPaywallSubTitle(uiState)))
            );

            // Reset on every emission; the branches below then set button 3 to GONE or VISIBLE, or
            // leave it INVISIBLE, which still keeps its space.
            binding.paywallDialogButton3.setVisibility(View.INVISIBLE);

            // Trial layout has a single button: with the SIX_MONTH toggle its label is the
            // free-trial text, otherwise the start-today text, and it always buys the trial
            // product.
            if (uiState.isTrial()) {
                PurchaseInfo trialPurchase = paywallState.getTrialInfo();
                boolean toggleAnnual = paywallState.getToggle() == ToggleType.SIX_MONTH;

                binding.paywallDialogOr.setVisibility(View.GONE);
                binding.paywallDialogButton2.setVisibility(View.GONE);
                binding.paywallDialogButton3.setVisibility(View.GONE);

                binding.paywallDialogButton1.setText(toggleAnnual
                        ? R.string.start_free_trial_now : R.string.start_today);
                binding.paywallDialogButton1.setOnClickListener(view -> {
                    paywallViewModel.makePurchase(requireActivity(), trialPurchase);
                });

                binding.paywallDialogToggle.config(finalToggles.subscriptions(),
                        toggle -> paywallViewModel.updateToggle(toggle));
            } else {
                // With SUBSCRIPTIONS the top divider shows and button 3 stays INVISIBLE; any other
                // toggle hides the top divider and shows the bottom divider and button 3.
                boolean isSubscription = paywallState.getToggle() == ToggleType.SUBSCRIPTIONS;

                PurchaseBtnWrapper btnWrapper = paywallState.getPurchaseButtons(null);
                updateButtons(btnWrapper);

                binding.paywallDialogOr.setVisibility(isSubscription ? View.VISIBLE : View.GONE);
                binding.paywallDialogButton2.setVisibility(View.VISIBLE);

                binding.paywallDialogOrBott.setVisibility(!isSubscription ? View.VISIBLE : View.GONE);
                if (!isSubscription) {
                    binding.paywallDialogButton3.setVisibility(View.VISIBLE);
                }

                binding.paywallDialogToggle.config(finalToggles.purchases(), paywallState.getToggle(),
                        toggle -> paywallViewModel.updateToggle(toggle));
            }
            binding.paywallDialogClose.setOnClickListener(view ->
                    paywallViewModel.setPaywallPageState(PaywallPageState.CLOSE));
        });

        return binding.getRoot();
    }

    /**
     * Maps each product to its button so text and listener come from the same PurchaseInfo. A null
     * product is skipped, so that button keeps whatever text and listener it had. Because keys are
     * hashed, two equal products collapse to one entry and only the later button, e.g. button 2
     * over button 1, is configured.
     */
    private void updateButtons(PurchaseBtnWrapper wrapper) {
        Map<PurchaseInfo, Button> purchaseButtonsMap = new HashMap<>();

        purchaseButtonsMap.put(wrapper.getOne(), binding.paywallDialogButton1);
        purchaseButtonsMap.put(wrapper.getTwo(), binding.paywallDialogButton2);
        purchaseButtonsMap.put(wrapper.getThree(), binding.paywallDialogButton3);

        for (Map.Entry<PurchaseInfo, Button> purchaseBtnPair : purchaseButtonsMap.entrySet()) {
            if (purchaseBtnPair.getKey() == null) {
                continue;
            }
            Button button = purchaseBtnPair.getValue();
            button.setText(UiUtils.getButtonTitle(requireContext(), purchaseBtnPair.getKey()));

            // The lambda captures the entry itself, so each button buys its own product whatever
            // order the map iterates in.
            button.setOnClickListener(view -> {
                paywallViewModel.makePurchase(requireActivity(), purchaseBtnPair.getKey());
            });
        }
    }

    /**
     * DEFAULT, FREE_TRIAL and any state not listed share the generic title.
     */
    private @StringRes
    int getPaywallTitle(PaywallUIState paywallUIState) {
        switch (paywallUIState) {
            case LAST_CHANCE:
                return R.string.paywall_last_chance;
            case TRIAL_EXPIRED:
                return R.string.trial_expired;
            case OFFER:
                return R.string.paywall_offer_appreciate;
            case SUB_EXPIRED:
                return R.string.access_expired;
            case DEFAULT:
            case FREE_TRIAL:
            default:
                return R.string.unlock_your_potential;
        }
    }

    /**
     * Paired case by case with getPaywallTitle; the result is passed through Html.fromHtml, so
     * these strings may carry markup.
     */
    private @StringRes
    int getPaywallSubTitle(PaywallUIState paywallUIState) {
        switch (paywallUIState) {
            case LAST_CHANCE:
                return R.string.not_miss_offer;
            case TRIAL_EXPIRED:
                return R.string.get_pro_to_continue;
            case OFFER:
                return R.string.paywall_offer_half_price;
            case SUB_EXPIRED:
                return R.string.get_pro_again;
            case DEFAULT:
            case FREE_TRIAL:
            default:
                return R.string.achieve_goals;
        }
    }

    /**
     * Returns null until a purchase state has been seen; afterwards it pairs the UI state with the
     * current toggle.
     */
    @Override
    public ScreenView screenView() {
        if (paywallState == null) {
            return null;
        }

        return ScreenView.of(
                PaywallScreen.of(paywallState.getUiState(), paywallState.getToggle()));
    }
}
