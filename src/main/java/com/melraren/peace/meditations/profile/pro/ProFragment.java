/*
 * Shows the premium screen: a status card for the user's current plan and a purchase card with
 * buying options, both redrawn from the view model's state. The fragment gets the view model in
 * onCreate and subscribes in onCreateView to three streams: loading, error and the full pro state.
 * Each emission rewrites the bound views in place, so each handler resets anything an earlier
 * state may have changed. Purchase, restart and cancel clicks go back to the view model or open
 * the cancel feedback screen. When the fragment returns from a stopped state, onStart asks the
 * view model to refresh.
 */
package com.melraren.peace.meditations.profile.pro;

import android.content.Intent;
import android.graphics.drawable.Drawable;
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
import com.melraren.peace.meditations.api.event.screen.ScreenName;
import com.melraren.peace.meditations.api.event.screen.ScreenView;
import com.melraren.peace.meditations.api.purchase.PurchaseApi;
import com.melraren.peace.meditations.base.type.BackAction;
import com.melraren.peace.meditations.databinding.FragmentProBinding;
import com.melraren.peace.meditations.profile.pro.state.ProState;
import com.melraren.peace.meditations.profile.pro.state.ProUIState;
import com.melraren.peace.meditations.purchase.cancel.CancelFeedbackActivity;
import com.melraren.peace.meditations.purchase.entity.PurchaseInfo;
import com.melraren.peace.meditations.purchase.model.PurchaseModel;
import com.melraren.peace.meditations.purchase.model.PurchaseType;
import com.melraren.peace.meditations.utils.AppUtils;
import com.melraren.peace.meditations.utils.Logger;
import com.melraren.peace.meditations.utils.UiUtils;
import com.melraren.peace.meditations.view.badge.BadgeView;
import com.melraren.peace.meditations.view.toggle.PurchaseBtnWrapper;
import com.melraren.peace.meditations.view.toggle.ToggleType;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class ProFragment extends Hilt_ProFragment {

    /**
     * Replaced on each onCreateView; the observers read it when they fire, so they always touch
     * the current view's widgets.
     */
    FragmentProBinding binding;

    /**
     * Created once per fragment in onCreate, before any view exists, so the observers in
     * onCreateView can rely on it.
     */
    ProViewModel proViewModel;

    /**
     * Field-injected by Hilt when the fragment attaches; nothing in this class reads it.
     */
    @Inject
    PurchaseApi purchaseApi;

    /**
     * Marks that onStop has run since the last onStart, so a refresh happens only on a return to
     * the screen.
     */
    private boolean isStopped = false;

    /**
     * Badges for the three purchase buttons, keyed by button. handleOfferBadges creates them once,
     * while the map is empty, and reuses them after that.
     */
    Map<Button, BadgeView> badgeViews = new HashMap<>();

    @Override
    public void onStop() {
        super.onStop();
        isStopped = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The first onStart after onCreate skips the refresh because the flag starts false. Only a
        // start that follows onStop calls refresh.
        if (isStopped) {
            proViewModel.refresh();
        }
        // Cleared after the check, so a later onStart without another onStop does not refresh
        // again.
        isStopped = false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        proViewModel = new ViewModelProvider(this).get(ProViewModel.class);
        // Called after the provider lookup because it needs the instance that the view lifecycle
        // observers will read.
        proViewModel.connect();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentProBinding.inflate(inflater, container, false);
        configBar(binding.getRoot(), R.string.premium);
        showBackBtn(binding.getRoot(), BackAction.BACK);

        UiUtils.styleRefresh(binding.proLoading);
        // Disabled so the user cannot pull to refresh; only the loading observer below shows or
        // hides the spinner through setRefreshing.
        binding.proLoading.setEnabled(false);

        // One toggle set is built per view. The DEFAULT_TRIAL branch uses its subscriptions() list
        // and the other offer states use purchases().
        UiUtils.BackedToggles toggles = UiUtils.createToggles();

        proViewModel.getLoadingState()
                .observe(getViewLifecycleOwner(), loading -> {

                    // Skips the emission when the fragment is no longer attached, since the
                    // handlers below need a context and bound views.
                    if (!isAdded()) return;

                    // The loading and error observers both set the enabled state of the same
                    // buttons and toggle, so the stream that emits last decides it. For example,
                    // an error arriving after loading ends leaves them disabled.
                    UiUtils.changeViewState(!loading, binding.proPurchaseCardButton1, binding.proPurchaseCardButton2, binding.proPurchaseCardButton3);
                    binding.proPurchaseCardToggle.setEnabled(!loading);
                    binding.proLoading.setRefreshing(loading);
                });

        proViewModel.getErrorState()
                .observe(getViewLifecycleOwner(), error -> {
                    if (!isAdded()) return;

                    UiUtils.changeViewState(error == null, binding.proPurchaseCardButton1, binding.proPurchaseCardButton2, binding.proPurchaseCardButton3);
                    binding.proPurchaseCardToggle.setEnabled(error == null);

                    if (error == null) {
                        binding.proErrorCard.setVisibility(View.GONE);
                        return;
                    }

                    binding.proErrorCard.setVisibility(View.VISIBLE);

                    // The same error card serves two causes. With a network connection it shows
                    // the store error, and without one it shows the offline icon and message.
                    boolean connected = AppUtils.isNetworkConnected(requireContext());
                    binding.proErrorIcon.setImageResource(connected ? R.drawable.ic_error : R.drawable.ic_network_off);
                    binding.proErrorMessage.setText(connected
                            ? R.string.google_play_error
                            : R.string.no_connection);
                });

        proViewModel.getProState()
                .observe(getViewLifecycleOwner(), state -> {
                    if (!isAdded()) return;

                    // Two switches run on this value. The first fills the status card; the second
                    // fills the purchase card, but only for the offer states.
                    ProUIState uiState = state.getUiState();

                    PurchaseModel record = state.getRecord();
                    // When there is no purchase record, purchaseType is null. The UPFRONT, ACTIVE
                    // and CANCELLED branches then log and return, which also skips the title and
                    // the second switch.
                    PurchaseType purchaseType = record != null ? PurchaseType.with(record.getProductId()) : null;
                    String endDate = state.getEndDate();

                    Drawable grey = UiUtils.roundFillRect(requireContext(), R.color.cancel_grey);
                    Drawable red = UiUtils.roundFillRect(requireContext(), R.color.cancel_red);

                    // Views keep their listeners and visibility across emissions, so the cancel
                    // action is cleared and restart hidden before each branch sets its own.
                    binding.proCancel.setOnClickListener(null);
                    binding.proRestart.setVisibility(View.GONE);

                    switch (uiState) {
                        case DEFAULT:
                        case DEFAULT_TRIAL:
                        case DEFAULT_EXPIRED:
                        // No active plan: the status card shows "none", and cancel becomes a grey
                        // button that only explains there is nothing to cancel.
                        case CONCESSION_OFFER: {
                            binding.proPurchaseCardToggle.setEnabled(true);
                            binding.proStatusCard.setVisibility(View.VISIBLE);
                            binding.proPlanType.setText(getString(R.string.none));
                            binding.proPlanStatus.setText(getString(R.string.no_subscription));
                            binding.proPlanInfo.setText(null);
                            binding.proCancel.setBackground(grey);
                            binding.proCancel.setOnClickListener(v -> showInfoDialog(null, getString(R.string.no_active_subscription_to_cancel)));
                        }
                            break;
                        case FREE: {
                            binding.proStatusCard.setVisibility(View.VISIBLE);
                            binding.proPurchaseCard.setVisibility(View.GONE);
                            binding.proPlanType.setText(getString(R.string.free));
                            binding.proPlanStatus.setText(getString(R.string.purchase_active));
                            // Passes the number 30 to both placeholders of the free_important
                            // string.
                            binding.proPlanInfo.setText(getString(R.string.free_important, 30, 30));
                            binding.proCancel.setVisibility(View.GONE);
                        }
                            break;
                        case WEB: {
                            binding.proStatusCard.setVisibility(View.VISIBLE);
                            binding.proPurchaseCard.setVisibility(View.GONE);
                            binding.proPlanType.setText(getString(R.string.valid_purchase_web));
                            binding.proPlanStatus.setText(getString(R.string.purchase_active));
                            // Web purchases show an expiry line only when the state has an end
                            // date; otherwise the info text is cleared.
                            binding.proPlanInfo.setText(endDate != null
                                    ? getString(R.string.upfront_expires, endDate)
                                    : null);
                            binding.proCancel.setVisibility(View.GONE);
                        }
                            break;
                        case UPFRONT: {
                            // Both the plan length and the expiry date are needed for the text
                            // below, so a missing one aborts the rest of this update.
                            if (purchaseType == null || endDate == null) {
                                Logger.e("Purchase type was null or end date during upfront pro evaluation.");
                                return;
                            }
                            binding.proStatusCard.setVisibility(View.VISIBLE);
                            binding.proPurchaseCard.setVisibility(View.GONE);
                            final int years = purchaseType.getUpfrontYears();
                            binding.proPlanType.setText(getString(R.string.upfront_years, years));
                            binding.proPlanStatus.setText(getString(R.string.purchase_active));
                            // The info text is built as "years line" + blank line + "expires
                            // line", using the same years value as the plan type above.
                            binding.proPlanInfo.setText(getString(R.string.upfront_years, years).concat("\n\n").concat(getString(R.string.upfront_expires, state.getEndDate())));
                            binding.proCancel.setBackground(grey);
                        }
                            break;
                        case ACTIVE: {
                            if (purchaseType == null) {
                                Logger.e("Purchase type was null during pro evaluation.");
                                return;
                            }
                            binding.proStatusCard.setVisibility(View.VISIBLE);
                            binding.proPurchaseCard.setVisibility(View.GONE);
                            binding.proPlanType.setText(getString(purchaseType.isFull()
                                    ? R.string.one_time_purchases
                                    : R.string.subscription));
                            binding.proPlanStatus.setText(getString(R.string.purchase_active));
                            binding.proPlanInfo.setText(purchaseType.getType(requireContext()));
                            // Reduced-price plans show an extra note. It passes the full prices
                            // into the string and parses the result as HTML.
                            if (purchaseType.isReduced()) {
                                binding.proPlanReduced.setVisibility(View.VISIBLE);
                                binding.proPlanReduced.setText(Html.fromHtml(getString(R.string.pro_reduced_info, state.getFullPricesText(requireContext()))));
                            } else {
                                binding.proPlanReduced.setVisibility(View.GONE);
                            }
                            binding.proCancel.setVisibility(purchaseType.isFull() ? View.GONE : View.VISIBLE);
                            binding.proCancel.setBackground(red);
                            binding.proCancel.setOnClickListener(v -> startActivity(new Intent(requireContext(), CancelFeedbackActivity.class)));
                        }
                            break;
                        case CANCELLED: {
                            if (purchaseType == null) {
                                Logger.e("Purchase type was null during pro cancelled evaluation.");
                                return;
                            }
                            binding.proStatusCard.setVisibility(View.VISIBLE);
                            binding.proPurchaseCard.setVisibility(View.GONE);
                            binding.proPlanType.setText(getString(R.string.subscription));
                            binding.proPlanStatus.setText(getString(R.string.cancelled_subscription));
                            // The info text is built from parts. For type "T" with an end date, it
                            // becomes T + "\n\n" + "\n\n" + expires line + restart text. Without
                            // an end date it becomes T + "\n\n" + restart text.
                            binding.proPlanInfo.setText(purchaseType.getType(requireContext())
                                    .concat("\n\n")
                                    .concat(endDate != null
                                            ? "\n\n".concat(getString(R.string.upfront_expires, state.getEndDate()))
                                            : "")
                                    .concat(getString(R.string.restart_subscription_info)));
                            binding.proRestart.setVisibility(View.VISIBLE);
                            // Restart buys the same purchase type as the cancelled record, going
                            // through the view model with the hosting activity.
                            binding.proRestart.setOnClickListener(v -> proViewModel.makePurchase(requireActivity(), purchaseType));
                            binding.proCancel.setBackground(grey);
                            binding.proCancel.setOnClickListener(v -> showInfoDialog(null, getString(R.string.already_cancelled)));
                        }
                            break;
                    }

                    // This default title holds for all states except DEFAULT_TRIAL, which
                    // overwrites it below according to the toggle.
                    binding.proPurchaseCardTitle.setText(getPurchaseCardTitle(uiState));

                    switch (uiState) {
                        case DEFAULT_TRIAL: {
                            binding.proPurchaseCard.setVisibility(View.VISIBLE);
                            PurchaseInfo trCard = state.getTrialInfo();

                            // On the six-month toggle the card offers the free trial; on any other
                            // toggle it shows the monthly price and the join labels.
                            boolean six = state.getToggle() == ToggleType.SIX_MONTH;
                            binding.proPurchaseCardTitle.setText(six
                                    ? R.string.pro_try_free_trial
                                    : R.string.pro_join_today);
                            // The trial layout shows a single button, so the "or" divider and the
                            // other two buttons are hidden.
                            binding.proPurchaseCardOr.setVisibility(View.GONE);
                            binding.proPurchaseCardButton2.setVisibility(View.GONE);
                            binding.proPurchaseCardButton3.setVisibility(View.GONE);
                            binding.proPurchaseCardButton1.setText(six
                                    ? R.string.start_free_trial_now
                                    : R.string.start_today);
                            // The highlight string gets the trial price, and its line breaks are
                            // turned into spaces to keep it on one line.
                            binding.proPurchaseCardHighlight.setText(getString(six ? R.string.offer_7_days_free : R.string.subscription_per_month, trCard.price())
                                    .replace("\n", " "));
                            binding.proPurchaseCardButton1.setOnClickListener(v -> proViewModel.makePurchase(requireActivity(), trCard));

                            UiUtils.appear(500, binding.proPurchaseCardButton1, binding.proPurchaseCardHighlight);
                            binding.proPurchaseCardToggle.config(toggles.subscriptions(), toggle -> {
                                proViewModel.updateToggle(toggle);
                            });
                        }
                            break;
                        case DEFAULT:
                        case CONCESSION_OFFER:
                        case DEFAULT_EXPIRED: {
                            binding.proPurchaseCard.setVisibility(View.VISIBLE);
                            // In the subscriptions view there are two options, joined by the "or"
                            // divider, and the third button is hidden. Other toggles show all
                            // three buttons without the divider.
                            boolean subs = state.getToggle() == ToggleType.SUBSCRIPTIONS;

                            PurchaseBtnWrapper buttons = state.getPurchaseButtons();

                            updateButtons(buttons);

                            binding.proPurchaseCardOr.setVisibility(subs ? View.VISIBLE : View.GONE);
                            binding.proPurchaseCardButton3.setVisibility(subs ? View.GONE : View.VISIBLE);
                            binding.proPurchaseCardHighlight.setVisibility(View.GONE);

                            binding.proPurchaseCardToggle.config(toggles.purchases(), state.getToggle(), toggle -> {
                                proViewModel.updateToggle(toggle);
                            });
                            // Badges are handled last, after the button visibility for this toggle
                            // is set.
                            handleOfferBadges(state);
                        }
                    }
                });

        return binding.getRoot();
    }

    /**
     * Fills each button from its PurchaseInfo. The map is keyed by the info, so two equal infos
     * collapse into one entry and only one button is updated. A null info is skipped, so that
     * button keeps its earlier text and listener.
     */
    private void updateButtons(final PurchaseBtnWrapper buttons) {
        Map<PurchaseInfo, Button> btnMap = new HashMap<>();
        btnMap.put(buttons.getOne(), binding.proPurchaseCardButton1);
        btnMap.put(buttons.getTwo(), binding.proPurchaseCardButton2);
        btnMap.put(buttons.getThree(), binding.proPurchaseCardButton3);
        for (Map.Entry<PurchaseInfo, Button> entry : btnMap.entrySet()) {
            if (entry.getKey() == null) continue;
            entry.getValue().setText(UiUtils.getButtonTitle(requireContext(), entry.getKey()));
            // The lambda captures this entry, so each click buys the info that was mapped to this
            // button when the listener was set.
            entry.getValue().setOnClickListener(v -> proViewModel.makePurchase(requireActivity(), entry.getKey()));
        }
    }

    /**
     * Picks the purchase card title for a UI state. DEFAULT and all non-offer states fall through
     * to the "join today" string.
     */
    private int getPurchaseCardTitle(ProUIState state) {
        switch (state) {
            case DEFAULT_TRIAL:
                return R.string.pro_try_free_trial;
            case DEFAULT_EXPIRED:
                return R.string.pro_continue;
            case CONCESSION_OFFER:
                return R.string.concession_rates_applied;
            default:
                return R.string.pro_join_today;
        }
    }

    private void handleOfferBadges(final ProState state) {
        if (state.getUiState() == ProUIState.CONCESSION_OFFER) {
            // The three badges are built only while the map is empty, tying each badge to its
            // button the first time an offer state arrives.
            if (badgeViews.isEmpty()) {
                BadgeView badge1 = new BadgeView(requireContext(), binding.proPurchaseCardButton1);
                badge1.setText(getString(R.string.save_50));
                badgeViews.put(binding.proPurchaseCardButton1, badge1);
                BadgeView badge2 = new BadgeView(requireContext(), binding.proPurchaseCardButton2);
                badge2.setText(getString(R.string.save_50));
                badgeViews.put(binding.proPurchaseCardButton2, badge2);
                BadgeView badge3 = new BadgeView(requireContext(), binding.proPurchaseCardButton3);
                badge3.setText(getString(R.string.save_50));
                badgeViews.put(binding.proPurchaseCardButton3, badge3);
            }

            boolean subs = state.getToggle() == ToggleType.SUBSCRIPTIONS;

            // In the subscriptions view, button 3's badge is hidden to match the hidden button.
            // Every other badge is shown with a 400 ms appear animation. Outside CONCESSION_OFFER,
            // this method leaves existing badges as they are.
            for (Map.Entry<Button, BadgeView> entry : badgeViews.entrySet()) {
                if (entry.getKey() == binding.proPurchaseCardButton3 && subs) {
                    entry.getValue().hide();
                } else {
                    entry.getValue().show();
                    UiUtils.appear(400, entry.getValue());
                }
            }
        }
    }

    @Override
    public ScreenView screenView() {
        // Reports this screen as PREMIUM for screen-view events.
        return ScreenView.of(ScreenName.PREMIUM);
    }
}
