/*
 * Hosts the paywall flow in one activity whose visible screen follows a PaywallPageState held in
 * PaywallViewModel. The starting state travels in the intent built by create, and onCreate reads
 * it back and pushes it into the view model. The observer then maps each state to one of three
 * outcomes: a fragment placed in the paywall container, a launch of CancelInfoActivity, or
 * finishing the activity. Back presses are swallowed, so the activity closes itself through the
 * CLOSE state or through an OK result from the cancel screen.
 */
package com.melraren.peace.meditations.purchase.paywall;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.databinding.ActivityPaywallBinding;
import com.melraren.peace.meditations.purchase.cancel.CancelInfoActivity;
import com.melraren.peace.meditations.purchase.paywall.fragments.PaywallBounceFragment;
import com.melraren.peace.meditations.purchase.paywall.fragments.PaywallFeedbackFragment;
import com.melraren.peace.meditations.purchase.paywall.fragments.PaywallFragment;
import com.melraren.peace.meditations.purchase.paywall.fragments.PaywallLowIncomeFragment;
import com.melraren.peace.meditations.purchase.paywall.fragments.PaywallUpfrontFragment;
import com.melraren.peace.meditations.purchase.paywall.state.PaywallPageState;
import com.melraren.peace.meditations.utils.Logger;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class PaywallActivity extends Hilt_PaywallActivity {

    ActivityPaywallBinding binding;
    PaywallViewModel paywallViewModel;

    /**
     * Registered as a field initializer, so the launcher exists before the activity starts, as the
     * Activity Result API requires. An OK result from the cancel screen also finishes the paywall,
     * and any other result leaves it open.
     */
    private final ActivityResultLauncher<Intent> cancelResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    finish();
                }
            });

    public static Intent create(@NonNull Context context,
                                @NonNull PaywallPageState paywallPageState) {
        Intent intent = new Intent(context, PaywallActivity.class);
        // The state's canonical class name is the extra key, matching the read in onCreate. The
        // state travels as a Serializable extra.
        intent.putExtra(PaywallPageState.class.getCanonicalName(), paywallPageState);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPaywallBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        paywallViewModel = new ViewModelProvider(this).get(PaywallViewModel.class);
        paywallViewModel.connect();
        paywallViewModel.getPaywallPageState().observe(this, state -> {
            if (state != null) {
                // Each case places a new fragment only when the one currently shown is of another
                // type, so a repeated state keeps the shown fragment. PAYWALL and OFFER share
                // PaywallFragment, and FEEDBACK_REQUEST and FEEDBACK_LOOKING share
                // PaywallFeedbackFragment, so moving between the states in each pair replaces
                // nothing.
                Fragment fragment = fetchCurrent(navigation());
                switch (state) {
                    case PAYWALL:
                    case OFFER: {
                        if (!(fragment instanceof PaywallFragment))
                            placeFragment(new PaywallFragment());
                        break;
                    }
                    case BOUNCE: {
                        if (!(fragment instanceof PaywallBounceFragment))
                            placeFragment(new PaywallBounceFragment());
                        break;
                    }
                    case UPFRONT: {
                        if (!(fragment instanceof PaywallUpfrontFragment))
                            placeFragment(new PaywallUpfrontFragment());
                        break;
                    }
                    case FEEDBACK_REQUEST:
                    case FEEDBACK_LOOKING: {
                        if (!(fragment instanceof PaywallFeedbackFragment))
                            placeFragment(new PaywallFeedbackFragment());
                        break;
                    }
                    case LOW_INCOME: {
                        if (!(fragment instanceof PaywallLowIncomeFragment))
                            placeFragment(new PaywallLowIncomeFragment());
                        break;
                    }
                    case CANCEL_INFO: {
                        // CANCEL_INFO opens a separate activity rather than a fragment, and
                        // cancelResultLauncher handles its result.
                        cancelResultLauncher.launch(new Intent(this, CancelInfoActivity.class));
                        break;
                    }
                    case CLOSE: {
                        finish();
                        break;
                    }
                }
            }
        });

        // Back navigation is disabled on the paywall.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
            }
        });

        Intent intent = getIntent();
        // The observer is attached above before this state is set, so the initial state goes
        // through the same switch as later ones. A missing extra yields null, and the observer
        // skips null states.
        PaywallPageState pageState = (PaywallPageState) intent.getSerializableExtra(
                PaywallPageState.class.getCanonicalName()
        );
        paywallViewModel.setPaywallPageState(pageState);
    }

    @Override
    protected int navigation() {
        return R.id.paywall_container;
    }

    @Override
    protected String name() {
        return PaywallActivity.class.getCanonicalName();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.i("Paywall activity destroyed.");
    }
}
