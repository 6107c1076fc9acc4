/*
 * Shows a cancel-info paywall that offers the six-month product and lets the user buy it. It
 * connects PurchaseViewModel in ONBOARD mode and reacts to three LiveData streams. Loading toggles
 * the button and the refresh spinner, and errors disable the button and show a toast. The onboard
 * state either finishes with RESULT_OK when already purchased or fills in the button label, the
 * click action and the highlight price text.
 */
package com.melraren.peace.meditations.purchase.cancel;

import android.os.Bundle;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.api.event.screen.ScreenName;
import com.melraren.peace.meditations.api.event.screen.ScreenView;
import com.melraren.peace.meditations.databinding.ActivityCancelInfoBinding;
import com.melraren.peace.meditations.purchase.PurchaseViewModel;
import com.melraren.peace.meditations.purchase.entity.PurchaseInfo;
import com.melraren.peace.meditations.utils.AppUtils;
import com.melraren.peace.meditations.utils.UiUtils;
import com.melraren.peace.meditations.view.toggle.ToggleType;

public class CancelInfoActivity extends Hilt_CancelInfoActivity {

    ActivityCancelInfoBinding binding;
    PurchaseViewModel purchaseViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCancelInfoBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.toolbarBack.setOnClickListener(view -> onBaseBackPressed());

        // The refresh layout serves only as a loading indicator: disabling it blocks
        // pull-to-refresh, while setRefreshing in the loading observer still shows the spinner.
        binding.cancelInfoRefresh.setEnabled(false);
        UiUtils.styleRefresh(binding.cancelInfoRefresh);

        purchaseViewModel = new ViewModelProvider(this).get(PurchaseViewModel.class);
        purchaseViewModel.connect(PurchaseViewModel.ConnectType.ONBOARD);

        purchaseViewModel.getLoadingState().observe(this, loading -> {
            UiUtils.changeViewState(!loading, binding.cancelInfoBtn);
            binding.cancelInfoRefresh.setRefreshing(loading);
        });

        purchaseViewModel.getErrorState().observe(this, purchaseError -> {
            // A null error re-enables the button; any non-null error keeps it disabled until a
            // null arrives.
            UiUtils.changeViewState(purchaseError == null, binding.cancelInfoBtn);
            if (purchaseError == null) {
                return;
            }

            // When the device is online the toast blames the store, otherwise the missing
            // connection.
            Toast.makeText(this, AppUtils.isNetworkConnected(this)
                    ? R.string.google_play_error : R.string.no_connection, Toast.LENGTH_SHORT).show();
        });

        purchaseViewModel.getPurchaseOnboardState().observe(this, onboard -> {
            // An existing purchase ends the screen with RESULT_OK for the caller to read.
            if (onboard.isPurchased()) {
                setResult(RESULT_OK);
                finish();
                return;
            }

            final boolean isTrialAllowed = onboard.isFreeTrialAllowed();

            PurchaseInfo purchaseInfo = onboard.getButtonInfo(ToggleType.SIX_MONTH);
            // Without six-month product info, the button keeps its previous label and action until
            // a later emission supplies the info.
            if (purchaseInfo == null) {
                return;
            }

            binding.cancelInfoBtn.setText(isTrialAllowed
                    ? R.string.start_free_trial_now : R.string.upgrade_premium);
            binding.cancelInfoBtn.setOnClickListener(view -> purchaseViewModel.makePurchase(this, purchaseInfo));

            // Both strings take the product price as their format argument, so the highlight shows
            // the current store price.
            String highlightText = getString(
                    isTrialAllowed
                            ? R.string.offer_7_days_free
                            : R.string.only_every_six_month,
                    purchaseInfo.price());
            // Line breaks in the resource text become spaces, so the highlight has no forced
            // breaks.
            binding.cancelInfoHighlight.setText(highlightText.replace("\n", " "));
        });
    }

    @Override
    protected String name() {
        return CancelInfoActivity.class.getCanonicalName();
    }

    @Override
    public ScreenView screenView() {
        return ScreenView.of(ScreenName.PAYWALL_CANCEL);
    }
}
