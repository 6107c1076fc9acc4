/*
 * Shows the one-time paywall page and hands every user action to a PaywallViewModel that belongs
 * to the hosting activity. The fragment observes three of the model's states. While loading, the
 * three purchase buttons are disabled and the spinner shows. On an error, a toast appears whose
 * text depends on current connectivity. On a purchase state, the page either closes if the
 * purchase is already made or fills the buttons with the UPFRONT options. The cancel and close
 * buttons only set a page state on the model. onCreate must run before onCreateView, because the
 * observers use the model it fetches.
 */
package com.melraren.peace.meditations.purchase.paywall.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.api.event.screen.ScreenName;
import com.melraren.peace.meditations.api.event.screen.ScreenView;
import com.melraren.peace.meditations.databinding.FragmentPaywallUpfrontBinding;
import com.melraren.peace.meditations.purchase.entity.PurchaseInfo;
import com.melraren.peace.meditations.purchase.paywall.PaywallViewModel;
import com.melraren.peace.meditations.purchase.paywall.state.PaywallPageState;
import com.melraren.peace.meditations.utils.AppUtils;
import com.melraren.peace.meditations.utils.UiUtils;
import com.melraren.peace.meditations.view.toggle.PurchaseBtnWrapper;
import com.melraren.peace.meditations.view.toggle.ToggleType;

import java.util.HashMap;
import java.util.Map;

public class PaywallUpfrontFragment extends Hilt_PaywallUpfrontFragment {
    PaywallViewModel paywallViewModel;
    FragmentPaywallUpfrontBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to requireActivity(), so this fragment gets the same instance as any other caller
        // using the same activity.
        paywallViewModel = new ViewModelProvider(requireActivity())
                .get(PaywallViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentPaywallUpfrontBinding.inflate(inflater, container, false);

        // Disabling stops the user starting a refresh by gesture, so the widget only reflects
        // setRefreshing from the loading observer.
        binding.paywallUpfrontLoading.setEnabled(false);
        UiUtils.styleRefresh(binding.paywallUpfrontLoading);

        paywallViewModel.getLoadingState().observe(getViewLifecycleOwner(), isLoading -> {
            // Buttons are enabled only when not loading, so a purchase cannot start while options
            // are still being fetched.
            UiUtils.changeViewState(!isLoading,
                    binding.paywallUpfront2Btn, binding.paywallUpfront3Btn, binding.paywallUpfront5Btn);
            binding.paywallUpfrontLoading.setRefreshing(isLoading);
        });

        paywallViewModel.getErrorState().observe(getViewLifecycleOwner(), state -> {
            // A null state means there is no error to report.
            if (state == null) {
                return;
            }

            // Connectivity is checked when the error arrives: connected gives the Play error text,
            // otherwise the no-connection text.
            boolean isNetworkConnected = AppUtils.isNetworkConnected(requireContext());
            Toast.makeText(requireContext(), isNetworkConnected ? R.string.google_play_error : R.string.no_connection, Toast.LENGTH_SHORT).show();
        });

        paywallViewModel.getPurchasePaywallState().observe(getViewLifecycleOwner(), state -> {
            // updateButtons calls requireContext, which throws once the fragment is detached, so
            // late updates are dropped.
            if (!isAdded()) {
                return;
            }

            if (state.isPurchased()) {
                paywallViewModel.setPaywallPageState(PaywallPageState.CLOSE);
            } else {
                updateButtons(state.getPurchaseButtons(ToggleType.UPFRONT));
            }
        });

        binding.paywallUpfrontCancelBtn.setOnClickListener(v ->
                paywallViewModel.setPaywallPageState(PaywallPageState.CANCEL_INFO));

        binding.paywallUpfrontClose.setOnClickListener(v -> {
            paywallViewModel.setPaywallPageState(PaywallPageState.CLOSE);
        });

        return binding.getRoot();
    }

    /**
     * Pairs each of the three options with its button. A null option is skipped, so its button
     * keeps its previous text and listener. Options that are equal as map keys collapse to one
     * entry, and only the button put last for that key is updated.
     */
    private void updateButtons(PurchaseBtnWrapper purchaseBtn) {
        Map<PurchaseInfo, Button> buttons = new HashMap<>();

        buttons.put(purchaseBtn.getOne(), binding.paywallUpfront2Btn);
        buttons.put(purchaseBtn.getTwo(), binding.paywallUpfront3Btn);
        buttons.put(purchaseBtn.getThree(), binding.paywallUpfront5Btn);

        for (Map.Entry<PurchaseInfo, Button> entry : buttons.entrySet()) {
            if (entry.getKey() == null || entry.getValue() == null) {
                continue;
            }

            entry.getValue().setText(UiUtils.getButtonTitle(requireContext(), entry.getKey()));
            entry.getValue().setOnClickListener(v ->
                    paywallViewModel.makePurchase(requireActivity(), entry.getKey()));
        }
    }

    /**
     * Identifies this page by the one-time paywall screen name.
     */
    @Override
    public ScreenView screenView() {
        return ScreenView.of(ScreenName.PAYWALL_ONETIME);
    }
}
