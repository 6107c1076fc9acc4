/*
 * Shows a bounce paywall in one of three layouts, driven by LiveData from a BounceTrialViewModel
 * shared with the host activity. The loading and error observers both enable or disable the same
 * purchase buttons and plan toggle, so whichever fires last decides their state. The paywall-state
 * observer picks a layout from the UI state, fills its texts and sends purchase clicks to
 * makePurchase. Close and cancel actions do not navigate directly; they post a BouncePageState
 * back to the view model.
 */
package com.melraren.peace.meditations.purchase.bounce.fragments;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.StringRes;
import androidx.lifecycle.ViewModelProvider;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.base.BaseActivity;
import com.melraren.peace.meditations.databinding.FragmentBouncePaywallBinding;
import com.melraren.peace.meditations.purchase.bounce.BounceTrialViewModel;
import com.melraren.peace.meditations.purchase.bounce.state.BouncePageState;
import com.melraren.peace.meditations.purchase.bounce.state.BouncePaywallUIState;
import com.melraren.peace.meditations.purchase.entity.PurchaseInfo;
import com.melraren.peace.meditations.utils.AppUtils;
import com.melraren.peace.meditations.utils.UiUtils;
import com.melraren.peace.meditations.view.toggle.PurchaseBtnWrapper;
import com.melraren.peace.meditations.view.toggle.ToggleType;

import java.util.HashMap;
import java.util.Map;

public class BouncePaywallFragment extends Hilt_BouncePaywallFragment {
  FragmentBouncePaywallBinding binding;
  BounceTrialViewModel bounceTrialViewModel;

  @Override
  public void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The view model is scoped to the activity, so sibling fragments that also use
    // requireActivity() get the same instance and state.
    bounceTrialViewModel = new ViewModelProvider(requireActivity())
      .get(BounceTrialViewModel.class);
  }

  @Override
  public View onCreateView(
    final LayoutInflater inflater,
    final ViewGroup container,
    final Bundle savedInstanceState) {

    binding = FragmentBouncePaywallBinding.inflate(inflater, container, false);

    // The swipe gesture is turned off, so the spinner only shows when the loading observer calls
    // setRefreshing.
    binding.bouncePaywallLoading.setEnabled(false);

    UiUtils.styleRefresh(binding.bouncePaywallLoading);

    // Observers use the view lifecycle, so they are removed when the view is destroyed and never
    // touch a binding from an old view.
    bounceTrialViewModel.getLoadingState().observe(
      getViewLifecycleOwner(),
      isLoading -> {
        UiUtils.changeViewState(
          !isLoading,
          binding.bouncePaywallIntOfferBtn,
          binding.bouncePaywallHalfBtn,
          binding.paywallUpfront2Btn,
          binding.paywallUpfront3Btn,
          binding.paywallUpfront5Btn
        );

        binding.bouncePaywallToggle.setEnabled(!isLoading);
        binding.bouncePaywallLoading.setRefreshing(isLoading);
      });

    // A null error means no error, which re-enables the controls. Any non-null value disables them
    // and shows a toast.
    bounceTrialViewModel.getErrorState().observe(
      getViewLifecycleOwner(),
      errState -> {
        UiUtils.changeViewState(
          errState == null,
          binding.bouncePaywallIntOfferBtn,
          binding.bouncePaywallHalfBtn,
          binding.paywallUpfront2Btn,
          binding.paywallUpfront3Btn,
          binding.paywallUpfront5Btn
        );

        binding.bouncePaywallToggle.setEnabled(errState == null);

        if (errState == null) {
          return;
        }

        final boolean isConnected = AppUtils.isNetworkConnected(requireContext());
        // With no network the toast shows no_connection; otherwise it blames the store with
        // google_play_error.
        final int errMsg = isConnected ? R.string.google_play_error : R.string.no_connection;
        Toast.makeText(requireContext(), errMsg, Toast.LENGTH_SHORT).show();
      });

    bounceTrialViewModel.getBouncePaywallState().observe(
      getViewLifecycleOwner(),
      bouncePaywallState -> {
        if (!isAdded()) {
          return;
        }

        // Once a purchase is done, the page is asked to close and nothing more is drawn.
        if (bouncePaywallState.isPurchased()) {
          bounceTrialViewModel.setBouncePageState(BouncePageState.CLOSE);
          return;
        }

        final BouncePaywallUIState uiState = bouncePaywallState.getUiState();
        binding.bouncePaywallTitle.setText(getBouncePaywallTitle(uiState));

        // Each case makes only its own section visible and binds that section's buttons.
        switch (uiState) {
          case INTRODUCTORY_OFFER: {
            binding.bouncePaywallIntOffer.setVisibility(View.VISIBLE);
            final PurchaseInfo integrOffer = bouncePaywallState.getIntOfferInfo();

            binding.bouncePaywallIntOfferTitle.setText(
              getString(R.string.bounce_int_offer_title, integrOffer.introductoryPrice())
            );

            binding.bouncePaywallIntOfferBtn.setText(
              getString(
                R.string.bounce_extra_offer,
                integrOffer.introductoryPrice(),
                integrOffer.price()
              )
            );

            binding.bouncePaywallIntOfferBtn
              .setOnClickListener(view -> {
                bounceTrialViewModel.makePurchase(requireActivity(), integrOffer);
              });

            // This replaces the plain close listener set near the end of onCreateView, so closing
            // this offer asks for confirmation first.
            bindDiscardDialog();
            break;
          }
          case HALF_TRIAL: {
            binding.bouncePaywallHalf.setVisibility(View.VISIBLE);
            final PurchaseInfo halfTrial = bouncePaywallState.getHalfTrialInfo();

            binding.bouncePaywallHalfBtn.setOnClickListener(
              view -> bounceTrialViewModel.makePurchase(requireActivity(), halfTrial)
            );

            // For a SIX_MONTH toggle the six-month text is used; any other toggle uses the monthly
            // text. Both texts receive the half-trial price and the upper-cased save-50 label.
            final boolean isSix = bouncePaywallState.getToggle() == ToggleType.SIX_MONTH;
            binding.bouncePaywallHighlight.setText(
              getString(
                isSix ? R.string.bounce_offer_free_6_month_half : R.string.bounce_offer_free_month_half,
                halfTrial.price(),
                getString(R.string.bounce_save_50).toUpperCase()
              )
            );

            // config runs again on every state emission, and each toggle change is passed to
            // updateToggle.
            final UiUtils.BackedToggles backedToggles = UiUtils.createToggles();

            binding.bouncePaywallToggle
              .config(
                backedToggles.subscriptions(),
                type -> bounceTrialViewModel.updateToggle(type));

            bindDiscardDialog();
            break;
          }
          case UPFRONT: {
            binding.bouncePaywallUpfront.setVisibility(View.VISIBLE);
            binding.bouncePaywallSubTitle.setVisibility(View.VISIBLE);
            binding.bouncePaywallSubTitle.setText(Html.fromHtml(
              getString(R.string.bounce_we_offer)
            ));
            updateButtons(bouncePaywallState.getPurchaseButtons());

            // Unlike the plain close, closing the upfront offer first stores the choice and asks
            // for no confirmation.
            binding.bouncePaywallClose.setOnClickListener(view -> {
              bounceTrialViewModel.storeUpfrontChoice();
              bounceTrialViewModel.setBouncePageState(BouncePageState.CLOSE);
            });
            break;
          }
        }
      }
    );

    // Both cancel links, one per layout, post the same CANCEL_INFO state.
    binding.bouncePaywallCancelLink.setOnClickListener(view -> {
      bounceTrialViewModel.setBouncePageState(BouncePageState.CANCEL_INFO);
    });

    binding.bouncePaywallCancelLinkIntOffer.setOnClickListener(view -> {
      bounceTrialViewModel.setBouncePageState(BouncePageState.CANCEL_INFO);
    });

    // LiveData delivers values only once the view lifecycle is started, which happens after this
    // method returns. A bindDiscardDialog call in the state observer therefore overrides this
    // listener.
    binding.bouncePaywallClose.setOnClickListener(view -> {
      bounceTrialViewModel.setBouncePageState(BouncePageState.CLOSE);
    });

    return binding.getRoot();
  }

  /**
   * The cast requires the host to be a BaseActivity. Only the confirm button gets an action
   * (CLOSE); the cancel action is null, so that button just dismisses the dialog.
   */
  private void bindDiscardDialog() {
    binding.bouncePaywallClose.setOnClickListener(view -> {
      ((BaseActivity) requireActivity())
        .showConfirmDialog(
          getString(R.string.discard_offer),
          getString(R.string.discard_offer_message),
          getString(R.string.yes),
          getString(R.string.cancel_str),
          0,
          0,
          () -> bounceTrialViewModel.setBouncePageState(BouncePageState.CLOSE),
          null
        );
    });
  }

  /**
   * Maps each UI state to its title string. The throw after the switch is reached only by an enum
   * value that none of the cases covers.
   */
  @StringRes
  private int getBouncePaywallTitle(BouncePaywallUIState uiState) {
    switch (uiState) {
      case INTRODUCTORY_OFFER:
        return R.string.bounce_extended_introductory_offer;
      case HALF_TRIAL:
        return R.string.bounce_special_offer;
      case UPFRONT:
        return R.string.did_you_know;
    }

    throw new IncompatibleClassChangeError();
  }

  /**
   * Pairs up to three purchase options with the three upfront buttons. Because the map is keyed by
   * PurchaseInfo, two equal options collapse into one entry holding the later button, and
   * iteration order is not fixed.
   */
  private void updateButtons(PurchaseBtnWrapper purchaseButtons) {
    Map<PurchaseInfo, Button> btnMap = new HashMap<>();
    btnMap.put(purchaseButtons.getOne(), binding.paywallUpfront2Btn);
    btnMap.put(purchaseButtons.getTwo(), binding.paywallUpfront3Btn);
    btnMap.put(purchaseButtons.getThree(), binding.paywallUpfront5Btn);

    for (final Map.Entry<PurchaseInfo, Button> btnEntry : btnMap.entrySet()) {
      // Empty slots are skipped, so those buttons keep their layout text and get no click
      // listener.
      if (btnEntry.getKey() == null || btnEntry.getValue() == null) {
        continue;
      }

      btnEntry.getValue().setText(
        UiUtils.getButtonTitle(requireContext(), btnEntry.getKey()));

      btnEntry.getValue().setOnClickListener(view -> {
        bounceTrialViewModel.makePurchase(requireActivity(), btnEntry.getKey());
      });
    }
  }
}
