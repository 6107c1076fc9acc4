/*
 * Renders the premium screen from three view-model streams: the loading and error flags enable or
 * disable the three purchase buttons and the toggle, while the pro state picks which cards, texts
 * and click handlers appear. onCreate gets the view model and calls connect before any view
 * exists; onCreateView inflates the binding and registers observers tied to the view lifecycle.
 * The purchase, restart and trial buttons call makePurchase, and toggle changes call updateToggle,
 * so new state comes back through the same observer. onStop and onStart together trigger a refresh
 * when the screen returns after being stopped.
 */
package com.melraren.peace.meditations.menu.pro;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.lifecycle.ViewModelProvider;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.api.purchase.PurchaseApi;
import com.melraren.peace.meditations.base.type.BackAction;
import com.melraren.peace.meditations.databinding.FragmentProBinding;
import com.melraren.peace.meditations.menu.pro.state.ProState;
import com.melraren.peace.meditations.menu.pro.state.ProUIState;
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

public class ProFragment extends Hilt_ProFragment {

	ProViewModel proViewModel;
	FragmentProBinding binding;
	/**
	 * Filled the first time a concession offer is rendered by handleOfferBadges; after that its
	 * badges are only shown or hidden.
	 */
	Map<Button, BadgeView> badgeViews = new HashMap<>();

	@Inject
	PurchaseApi purchaseApi;
	/**
	 * Set in onStop and cleared in onStart, so the first start after creation does not refresh and
	 * a later start after a stop does.
	 */
	private boolean isStopped = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		proViewModel = new ViewModelProvider(this).get(ProViewModel.class);
		// Runs once per fragment creation, before the observers in onCreateView exist.
		proViewModel.connect();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		binding = FragmentProBinding.inflate(inflater, container, false);
		configBar(binding.getRoot(), R.string.premium);
		showBackBtn(binding.getRoot(), BackAction.BACK);
		UiUtils.styleRefresh(binding.proLoading);
		// Turns off the swipe gesture, so the spinner changes only through setRefreshing in the
		// loading observer.
		binding.proLoading.setEnabled(false);

		// Built once per view and reused by every pro-state update when configuring the purchase
		// card toggle.
		UiUtils.BackedToggles toggles = UiUtils.createToggles();

		proViewModel.getLoadingState().observe(getViewLifecycleOwner(), state -> {
			// Skips callbacks that arrive while the fragment is detached, because the code below
			// needs a context and resources.
			if (!isAdded()) {
				return;
			}
			// A true loading flag disables all three buttons and the toggle and shows the spinner;
			// false reverses all of these.
			UiUtils.changeViewState(!state, binding.proPurchaseCardButton1, binding.proPurchaseCardButton2,
					binding.proPurchaseCardButton3);
			binding.proPurchaseCardToggle.setEnabled(!state);
			binding.proLoading.setRefreshing(state);
		});

		proViewModel.getErrorState().observe(getViewLifecycleOwner(), state -> {
			if (!isAdded()) {
				return;
			}
			// A null error means no error: the controls are enabled and the error card is hidden,
			// while any non-null value disables them and shows the card.
			UiUtils.changeViewState(state == null, binding.proPurchaseCardButton1, binding.proPurchaseCardButton2,
					binding.proPurchaseCardButton3);
			binding.proPurchaseCardToggle.setEnabled(state == null);
			if (state == null) {
				binding.proErrorCard.setVisibility(View.GONE);
			} else {
				binding.proErrorCard.setVisibility(View.VISIBLE);
				// The icon and message depend on current connectivity, not on the error value:
				// offline shows the no-connection pair, otherwise the Google Play error.
				boolean connected = AppUtils.isNetworkConnected(requireContext());
				binding.proErrorIcon.setImageResource(connected ? R.drawable.ic_error : R.drawable.ic_network_off);
				binding.proErrorMessage.setText(connected ? R.string.google_play_error : R.string.no_connection);
			}
		});

		proViewModel.getProState().observe(getViewLifecycleOwner(), state -> {
			if (!isAdded()) {
				return;
			}
			ProUIState uiState = state.getUiState();
			PurchaseModel purchase = state.getRecord();

			PurchaseType purchaseType = purchase != null ? PurchaseType.with(purchase.getProductId()) : null;
			String endDate = state.getEndDate();

			Drawable grey = UiUtils.roundFillRect(requireContext(), R.color.cancel_grey);
			Drawable red = UiUtils.roundFillRect(requireContext(), R.color.cancel_red);
			// Clears the cancel listener and hides restart before the switch, so a branch that
			// sets neither keeps no handler from an earlier state; FREE and UPFRONT rely on this.
			binding.proCancel.setOnClickListener(null);
			binding.proRestart.setVisibility(View.GONE);

			switch (uiState) {
				case FREE:
					binding.proStatusCard.setVisibility(View.VISIBLE);
					binding.proPurchaseCard.setVisibility(View.GONE);
					binding.proPlanType.setText(getString(R.string.free));
					binding.proPlanStatus.setText(getString(R.string.purchase_active));
					binding.proPlanInfo.setText(getString(R.string.free_important, 30, 30));
					binding.proCancel.setVisibility(View.GONE);
					break;
				case ACTIVE:
					// ACTIVE, CANCELLED and UPFRONT need a product from the record; without one
					// the update returns early, and the title and purchase card keep what the
					// previous state set.
					if (purchaseType == null) {
						Logger.e("Purchase type was null during pro evaluation.");
						return;
					}
					binding.proStatusCard.setVisibility(View.VISIBLE);
					binding.proPurchaseCard.setVisibility(View.GONE);
					binding.proPlanType.setText(getString(R.string.subscription));
					binding.proPlanStatus.setText(getString(R.string.purchase_active));
					binding.proPlanInfo.setText(purchaseType.getType(requireContext()));
					binding.proCancel.setBackground(red);
					binding.proCancel.setOnClickListener(
							view -> AppUtils.followToBrowser(requireContext(), purchaseApi.getRedirectUrl()));
					break;
				case CANCELLED:
					if (purchaseType == null) {
						Logger.e("Purchase type was null during pro cancelled evaluation.");
						return;
					}
					binding.proStatusCard.setVisibility(View.VISIBLE);
					binding.proPurchaseCard.setVisibility(View.GONE);
					binding.proPlanType.setText(getString(R.string.subscription));
					binding.proPlanStatus.setText(getString(R.string.cancelled_subscription));
					// Plan type, a blank gap, then, when an end date exists, another gap and the
					// expiry line, then the restart info; with no end date the restart info
					// follows the first gap directly.
					binding.proPlanInfo.setText(purchaseType.getType(requireContext()).concat("\n\n").concat(
							endDate != null ? "\n\n".concat(getString(R.string.upfront_expires, state.getEndDate())) :
									"")
							.concat(getString(R.string.restart_subscription_info)));
					binding.proRestart.setVisibility(View.VISIBLE);
					binding.proRestart.setOnClickListener(
							view -> proViewModel.makePurchase(requireActivity(), purchaseType));
					binding.proCancel.setBackground(grey);
					binding.proCancel.setOnClickListener(
							view -> showInfoDialog(null, getString(R.string.already_cancelled)));
					break;
				case UPFRONT:
					if (purchaseType == null || endDate == null) {
						Logger.e("Purchase type was null or end date during upfront pro evaluation.");
						return;
					}
					binding.proStatusCard.setVisibility(View.VISIBLE);
					binding.proPurchaseCard.setVisibility(View.GONE);
					int upfrontYears = purchaseType.getUpfrontYears();
					binding.proPlanType.setText(getString(R.string.upfront_years, upfrontYears));
					binding.proPlanStatus.setText(getString(R.string.purchase_active));
					binding.proPlanInfo.setText(getString(R.string.upfront_years, upfrontYears).concat("\n\n")
							.concat(getString(R.string.upfront_expires, state.getEndDate())));
					binding.proCancel.setBackground(grey);
					break;
				case DEFAULT_TRIAL:
				case DEFAULT_EXPIRED:
				case CONCESSION_OFFER:
				case DEFAULT:
					// The no-purchase states re-enable the toggle here, even if a loading or error
					// update disabled it earlier.
					binding.proPurchaseCardToggle.setEnabled(true);
					binding.proStatusCard.setVisibility(View.VISIBLE);
					binding.proPlanType.setText(getString(R.string.none));
					binding.proPlanStatus.setText(getString(R.string.no_subscription));
					binding.proPlanInfo.setText(null);
					binding.proCancel.setBackground(grey);
					binding.proCancel.setOnClickListener(
							view -> showInfoDialog(null, getString(R.string.no_active_subscription_to_cancel)));
					break;
			}

			// Every state that gets this far sets the title, but the card is visible only in the
			// four no-purchase states.
			binding.proPurchaseCardTitle.setText(getPurchaseCardTitle(uiState));

			switch (uiState) {
				case DEFAULT:
				case DEFAULT_EXPIRED:
				case CONCESSION_OFFER:
					binding.proPurchaseCard.setVisibility(View.VISIBLE);
					// With the subscriptions toggle, button three is hidden and the "or" divider
					// shown; any other toggle value shows button three and hides the divider.
					boolean active = state.getToggle() == ToggleType.SUBSCRIPTIONS;

					updateButtons(state.getPurchaseButtons());

					binding.proPurchaseCardOr.setVisibility(active ? View.VISIBLE : View.GONE);
					binding.proPurchaseCardButton3.setVisibility(active ? View.GONE : View.VISIBLE);

					binding.proPurchaseCardHighlight.setVisibility(View.GONE);

					binding.proPurchaseCardToggle.config(toggles.purchases(), state.getToggle(),
							type -> proViewModel.updateToggle(type));
					// Has an effect only for CONCESSION_OFFER; the other two states here leave the
					// badges unchanged.
					handleOfferBadges(state);
					break;
				case DEFAULT_TRIAL:
					binding.proPurchaseCard.setVisibility(View.VISIBLE);
					// Trial mode uses only button one; its label and the highlight depend on
					// whether the six-month option is selected, and the highlight's line breaks
					// become spaces.
					PurchaseInfo freeTrial = state.getTrialInfo();
					boolean sixMonth = state.getToggle() == ToggleType.SIX_MONTH;

					binding.proPurchaseCardOr.setVisibility(View.GONE);
					binding.proPurchaseCardButton2.setVisibility(View.GONE);
					binding.proPurchaseCardButton3.setVisibility(View.GONE);

					binding.proPurchaseCardButton1.setText(sixMonth ? R.string.start_free_trial_now : R.string.start_today);
					binding.proPurchaseCardHighlight.setText(getString(
							sixMonth ? R.string.offer_7_days_free : R.string.subscription_per_month, freeTrial.getPrice())
							.replace("\n", " "));

					binding.proPurchaseCardButton1.setOnClickListener(
							view -> proViewModel.makePurchase(requireActivity(), freeTrial));

					// Fades in button one and the highlight over 500 ms on each trial update.
					UiUtils.appear(500L, binding.proPurchaseCardButton1, binding.proPurchaseCardHighlight);
					binding.proPurchaseCardToggle.config(toggles.subscriptions(),
							type -> proViewModel.updateToggle(type));
					break;
				// Purchased and free states keep the purchase card hidden, as the first switch set
				// it.
				case UPFRONT:
				case FREE:
				case CANCELLED:
				case ACTIVE:
					break;
			}
		});

		return binding.getRoot();
	}

	/**
	 * Only the concession, trial and expired states get their own heading; every other state falls
	 * through to the join-today text.
	 */
	private int getPurchaseCardTitle(ProUIState uiState) {
		switch (uiState) {
			case DEFAULT:
			case UPFRONT:
			case ACTIVE:
			case CANCELLED:
			case FREE:
			default:
				return R.string.pro_join_today;
			case CONCESSION_OFFER:
				return R.string.concession_rates_applied;
			case DEFAULT_TRIAL:
				return R.string.pro_try_free_trial;
			case DEFAULT_EXPIRED:
				return R.string.pro_continue;
		}
	}

	/**
	 * On the first concession render, creates a "save 50" badge for each of the three buttons; on
	 * every concession render, fades them in over 400 ms, except button three's badge while
	 * subscriptions are selected. Other states return without touching the badges.
	 */
	private void handleOfferBadges(ProState state) {
		if (state.getUiState() == ProUIState.CONCESSION_OFFER) {
			if (badgeViews.isEmpty()) {
				BadgeView badgeView1 = new BadgeView(requireContext(), binding.proPurchaseCardButton1);
				badgeView1.setText(getString(R.string.save_50));
				badgeViews.put(binding.proPurchaseCardButton1, badgeView1);

				BadgeView badgeView2 = new BadgeView(requireContext(), binding.proPurchaseCardButton2);
				badgeView2.setText(getString(R.string.save_50));
				badgeViews.put(binding.proPurchaseCardButton2, badgeView2);

				BadgeView badgeView3 = new BadgeView(requireContext(), binding.proPurchaseCardButton3);
				badgeView3.setText(getString(R.string.save_50));
				badgeViews.put(binding.proPurchaseCardButton3, badgeView3);
			}

			// The third button is hidden while subscriptions are shown, so its badge is hidden too.
			boolean oneOff = state.getToggle() == ToggleType.SUBSCRIPTIONS;
			for (Map.Entry<Button, BadgeView> entry : badgeViews.entrySet()) {
				if (entry.getKey() == binding.proPurchaseCardButton3 && oneOff) {
					entry.getValue().hide();
				} else {
					entry.getValue().show();
					UiUtils.appear(400L, entry.getValue());
				}
			}

		}
	}

	/**
	 * Labels each button from its product and binds its click to buy that product. A null product
	 * leaves that button's text and previous listener as they were. Products are map keys, so two
	 * equal products collapse into one entry and leave one button unbound.
	 */
	private void updateButtons(PurchaseBtnWrapper btn) {
		Map<PurchaseInfo, Button> buttonsMapping = new HashMap<>();
		buttonsMapping.put(btn.getOne(), binding.proPurchaseCardButton1);
		buttonsMapping.put(btn.getTwo(), binding.proPurchaseCardButton2);
		buttonsMapping.put(btn.getThree(), binding.proPurchaseCardButton3);

		for (Map.Entry<PurchaseInfo, Button> entry : buttonsMapping.entrySet()) {
			if (entry.getKey() == null) {
				continue;
			}
			entry.getValue().setText(UiUtils.getButtonTitle(requireContext(), entry.getKey()));
			entry.getValue().setOnClickListener(
					view -> proViewModel.makePurchase(requireActivity(), entry.getKey()));
		}
	}


	@Override
	public void onStart() {
		super.onStart();
		// Reload the state when coming back after the fragment was stopped.
		if (isStopped) {
			proViewModel.refresh();
		}
		isStopped = false;
	}

	@Override
	public void onStop() {
		super.onStop();
		// Marks the fragment so that the next onStart refreshes the state.
		isStopped = true;
	}
}
