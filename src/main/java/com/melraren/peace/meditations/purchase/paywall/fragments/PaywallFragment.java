/*
 * Renders a paywall screen from state held in an activity-scoped view model and sends user actions
 * back to it. Three LiveData streams drive the view: loading and error states enable or disable
 * the purchase buttons and plan toggle, and the paywall state picks the title, subtitle, buttons,
 * badges and close behaviour. A trial state shows a single purchase button, while other states
 * fill up to three buttons from the state's purchase options. Clicks call back into the view model
 * to buy, switch the toggle or change the page state. The last received state is kept so analytics
 * can describe the screen.
 */
package com.melraren.peace.meditations.purchase.paywall.fragments;

import static android.view.View.GONE;
import static android.view.View.INVISIBLE;
import static android.view.View.VISIBLE;
import static android.widget.Toast.LENGTH_SHORT;
import static android.widget.Toast.makeText;
import static com.melraren.peace.meditations.purchase.paywall.state.PaywallPageState.BOUNCE;
import static com.melraren.peace.meditations.purchase.paywall.state.PaywallPageState.CLOSE;
import static com.melraren.peace.meditations.purchase.paywall.state.PaywallUIState.OFFER;
import static com.melraren.peace.meditations.utils.AppUtils.isNetworkConnected;
import static com.melraren.peace.meditations.utils.UiUtils.changeViewState;
import static com.melraren.peace.meditations.utils.UiUtils.getButtonTitle;
import static com.melraren.peace.meditations.utils.UiUtils.styleRefresh;
import static com.melraren.peace.meditations.view.toggle.ToggleType.SIX_MONTH;
import static com.melraren.peace.meditations.view.toggle.ToggleType.SUBSCRIPTIONS;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.api.event.screen.PaywallScreen;
import com.melraren.peace.meditations.api.event.screen.ScreenView;
import com.melraren.peace.meditations.base.BaseActivity;
import com.melraren.peace.meditations.databinding.FragmentPaywallBinding;
import com.melraren.peace.meditations.purchase.entity.PurchaseInfo;
import com.melraren.peace.meditations.purchase.paywall.PaywallViewModel;
import com.melraren.peace.meditations.purchase.paywall.state.PaywallPageState;
import com.melraren.peace.meditations.purchase.paywall.state.PaywallUIState;
import com.melraren.peace.meditations.purchase.paywall.state.PurchasePaywallState;
import com.melraren.peace.meditations.utils.UiUtils;
import com.melraren.peace.meditations.utils.UiUtils.BackedToggles;
import com.melraren.peace.meditations.view.badge.BadgeView;
import com.melraren.peace.meditations.view.toggle.PurchaseBtnWrapper;
import com.melraren.peace.meditations.view.toggle.ToggleType;

import java.util.HashMap;
import java.util.Map;

public class PaywallFragment extends Hilt_PaywallFragment {

    /**
     * Taken from the host activity's view model store, so it is shared with anything else that
     * gets this view model from the same activity.
     */
    PaywallViewModel paywallViewModel;
    FragmentPaywallBinding binding;
    /**
     * Stays null until the first paywall state arrives, and screenView returns null until then.
     */
    private PurchasePaywallState paywallState;
    /**
     * Badges are keyed by button and created once, the first time an offer state is shown, then
     * reused on later updates.
     */
    Map<Button, BadgeView> badgeViews = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        paywallViewModel = new ViewModelProvider(requireActivity()).get(PaywallViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = FragmentPaywallBinding.inflate(inflater, container, false);
        // Disabling the refresh view stops the pull gesture, while setRefreshing in the loading
        // observer still shows or hides the indicator.
        binding.paywallLoading.setEnabled(false);
        styleRefresh(binding.paywallLoading);
        // Built once per view, so both branches of the state observer configure the toggle from
        // the same toggle sets.
        final BackedToggles toggles = UiUtils.createToggles();

        paywallViewModel.getLoadingState().observe(getViewLifecycleOwner(), loading -> {
            // The loading and error observers both set button and toggle enablement, so whichever
            // emits last decides the state.
            changeViewState(!loading, binding.paywallButton1, binding.paywallButton2, binding.paywallButton3);
            binding.paywallLoading.setRefreshing(loading);
            binding.paywallToggle.setEnabled(!loading);
        });
        paywallViewModel.getErrorState().observe(getViewLifecycleOwner(), state -> {
            // A null error means no error, so the controls are enabled again and nothing else
            // happens.
            changeViewState(state == null, binding.paywallButton1, binding.paywallButton2, binding.paywallButton3);
            binding.paywallToggle.setEnabled(state == null);
            if (state == null) {
                return;
            }
            // Until a paywall state rebinds it, the close button simply closes the page, so the
            // user can leave after a failed load.
            binding.paywallClose.setOnClickListener(v ->
                    paywallViewModel.setPaywallPageState(PaywallPageState.CLOSE));
            // The toast names a store error when the device has a connection and a connection
            // problem otherwise.
            boolean hasNetwork = isNetworkConnected(requireContext());
            makeText(requireContext(), hasNetwork ? R.string.google_play_error : R.string.no_connection, LENGTH_SHORT).show();
        });

        paywallViewModel.getPurchasePaywallState().observe(getViewLifecycleOwner(), state -> {
            // Emissions that arrive while the fragment is detached are ignored, because getString
            // and requireContext below need an attached fragment.
            if (!isAdded()) {
                return;
            }
            // A completed purchase closes the page straight away and skips rendering.
            if (state.isPurchased()) {
                paywallViewModel.setPaywallPageState(PaywallPageState.CLOSE);
                return;
            }
            final PaywallUIState paywallUIState = state.getUiState();
            this.paywallState = state;
            trackScreen();

            binding.paywallTitle.setText(getPaywallTitle(paywallUIState));
            binding.paywallImage.setVisibility(paywallUIState == OFFER ? GONE : VISIBLE);
            binding.paywallSubTitle.setText(Html.fromHtml(getString(getPaywallSubTitle(paywallUIState))));
            // Button three starts invisible, so it keeps its layout space. The trial branch
            // removes it and the other branch shows it only for non-subscription toggles.
            binding.paywallButton3.setVisibility(INVISIBLE);

            if (paywallUIState.isTrial()) {
                final PurchaseInfo trialInfo = state.getTrialInfo();
                // In trial mode the six-month toggle picks the free-trial wording and the
                // six-month price line. Any other toggle shows the per-month wording.
                boolean isSubs = state.getToggle() == SIX_MONTH;
                binding.paywallOr.setVisibility(GONE);
                binding.paywallButton2.setVisibility(GONE);
                binding.paywallButton3.setVisibility(GONE);
                binding.paywallButton1.setText(isSubs ? R.string.start_free_trial_now : R.string.start_today);
                binding.paywallHighlight.setText(getString(isSubs ?
                        R.string.only_every_six_month : R.string.subscription_per_month, trialInfo.price()));
                binding.paywallButton1.setOnClickListener(v ->
                        paywallViewModel.makePurchase(requireActivity(), trialInfo));

                // This overload gets no selected toggle, unlike the non-trial branch, which passes
                // the state's current toggle.
                binding.paywallToggle.config(toggles.subscriptions(), toggled ->
                        paywallViewModel.updateToggle(toggled));
            } else {
                // For example, with the SUBSCRIPTIONS toggle the upper "or" divider shows, the
                // lower one hides and button three stays invisible. With any other toggle the
                // lower divider and button three show.
                boolean isSubs = state.getToggle() == ToggleType.SUBSCRIPTIONS;
                updateButtons(state.getPurchaseButtons(null));
                handleOfferBadges(state);

                binding.paywallOr.setVisibility(isSubs ? VISIBLE : GONE);
                binding.paywallOrBott.setVisibility(isSubs ? GONE : VISIBLE);
                binding.paywallButton2.setVisibility(VISIBLE);
                if (!isSubs) {
                    binding.paywallButton3.setVisibility(VISIBLE);
                }
                binding.paywallHighlight.setVisibility(GONE);

                binding.paywallToggle.config(toggles.purchases(), state.getToggle(), toggled ->
                        paywallViewModel.updateToggle(toggled));
            }

            // Rebound on every state so the lambda captures the current UI state and its bounce
            // flag, replacing the listener set by the error observer.
            binding.paywallClose.setOnClickListener(v -> {
                switch (paywallUIState) {
                    // Sets the activity result, then falls out of the switch to the CLOSE at the
                    // end, as FREE_TRIAL also does.
                    case LAST_CHANCE -> requireActivity().setResult(4);
                    case TRIAL_EXPIRED, SUB_EXPIRED, DEFAULT -> {
                        // The bounce page shows once: it is marked consumed before being shown,
                        // and any later close of these states goes straight to CLOSE.
                        if (!state.isBounceShown()) {
                            paywallViewModel.consumePaywallBounce();
                            paywallViewModel.setPaywallPageState(BOUNCE);
                        } else {
                            paywallViewModel.setPaywallPageState(CLOSE);
                        }
                        return;
                    }
                    // The page closes only when the user confirms the dialog. Cancelling leaves
                    // the paywall open.
                    case OFFER -> {
                        ((BaseActivity) requireActivity()).showConfirmDialog(
                                getString(R.string.discard_offer), getString(R.string.discard_offer_message),
                                getString(R.string.yes), getString(R.string.cancel_str), 0, 0, () ->
                                        paywallViewModel.setPaywallPageState(CLOSE), null);
                        return;
                    }
                }
                paywallViewModel.setPaywallPageState(CLOSE);
            });
        });

        // Bound once per view, because the link's action does not depend on the paywall state.
        binding.paywallCancelLink.setOnClickListener(v ->
                paywallViewModel.setPaywallPageState(PaywallPageState.CANCEL_INFO));
        return binding.getRoot();
    }

    /**
     * Does nothing outside the OFFER state. Existing badges are not hidden when the state changes
     * away from OFFER.
     */
    private void handleOfferBadges(PurchasePaywallState state) {
        if (state.getUiState() == OFFER) {
            if (badgeViews.isEmpty()) {
                var badge1 = new BadgeView(requireContext(), binding.paywallButton1);
                badge1.setText(getString(R.string.save_50));
                badgeViews.put(binding.paywallButton1, badge1);
                var badge2 = new BadgeView(requireContext(), binding.paywallButton2);
                badge2.setText(getString(R.string.save_50));
                badgeViews.put(binding.paywallButton2, badge2);
                var badge3 = new BadgeView(requireContext(), binding.paywallButton3);
                badge3.setText(getString(R.string.save_50));
                badgeViews.put(binding.paywallButton3, badge3);
            }

            // Matches the button layout: with the SUBSCRIPTIONS toggle button three is invisible,
            // so its badge is hidden too.
            boolean hideBadge3 = state.getToggle() == SUBSCRIPTIONS;
            for (var entry : badgeViews.entrySet()) {
                if (entry.getKey() == binding.paywallButton3 && hideBadge3) {
                    entry.getValue().hide();
                    continue;
                }
                entry.getValue().show();
                // Every badge that is shown is animated in again on each offer state update.
                UiUtils.appear(400L, entry.getValue());
            }
        }
    }

    private void updateButtons(PurchaseBtnWrapper buttons) {
        // Maps purchase options to buttons. If two options are equal, or two are null, the later
        // put replaces the earlier one, so only one of those buttons is bound.
        final Map<PurchaseInfo, Button> buttonMap = new HashMap<>() {
            {
                put(buttons.getOne(), binding.paywallButton1);
                put(buttons.getTwo(), binding.paywallButton2);
                put(buttons.getThree(), binding.paywallButton3);
            }
        };
        for (Map.Entry<PurchaseInfo, Button> entry : buttonMap.entrySet()) {
            // A button with no option is skipped and keeps whatever text and click listener it had
            // before.
            if (entry.getKey() == null) {
                continue;
            }
            entry.getValue().setText(getButtonTitle(requireContext(), entry.getKey()));
            // Each lambda captures its own entry, so every button buys the option it displays.
            entry.getValue().setOnClickListener(v ->
                    paywallViewModel.makePurchase(requireActivity(), entry.getKey()));
        }
    }

    /**
     * The switch expression covers every UI state. FREE_TRIAL and DEFAULT share the same title.
     */
    private int getPaywallTitle(PaywallUIState paywallUIState) {
        return switch (paywallUIState) {
            case FREE_TRIAL, DEFAULT -> R.string.unlock_your_potential;
            case TRIAL_EXPIRED -> R.string.trial_expired;
            case SUB_EXPIRED -> R.string.access_expired;
            case LAST_CHANCE -> R.string.paywall_last_chance;
            case OFFER -> R.string.paywall_offer_appreciate;
        };
    }

    /**
     * Paired with getPaywallTitle. The chosen string is parsed as HTML by the caller, so it may
     * contain markup.
     */
    private int getPaywallSubTitle(PaywallUIState paywallUIState) {
        return switch (paywallUIState) {
            case FREE_TRIAL, DEFAULT -> R.string.achieve_goals;
            case OFFER -> R.string.paywall_offer_half_price;
            case TRIAL_EXPIRED -> R.string.get_pro_to_continue;
            case SUB_EXPIRED -> R.string.get_pro_again;
            case LAST_CHANCE -> R.string.not_miss_offer;
        };
    }

    @Override
    public ScreenView screenView() {
        // Reports the UI state and toggle of the last rendered state, or null before any state has
        // been shown.
        return paywallState == null ? null :
                ScreenView.of(PaywallScreen.of(paywallState.getUiState(), paywallState.getToggle()));
    }

}
