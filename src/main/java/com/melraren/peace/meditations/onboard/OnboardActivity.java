/*
 * Runs the onboarding screens by watching the shared OnboardViewModel state and putting the
 * matching fragment into the container for SLIDES, PAYWALL and BOUNCE. CANCEL_INFO opens
 * CancelInfoActivity for a result and then sets the state back to the screen that was showing.
 * CLOSE, or an OK result from that activity, sets the ONBOARD result code and finishes. onCreate
 * also connects the activity-scoped PurchaseViewModel in onboard mode, which the fragments fetch
 * from the same scope, and it starts the flow only when the view model holds no state yet.
 */
package com.melraren.peace.meditations.onboard;

import android.content.Intent;
import android.os.Bundle;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.databinding.ActivityOnboardBinding;
import com.melraren.peace.meditations.onboard.fragments.OnboardBounceFragment;
import com.melraren.peace.meditations.onboard.fragments.OnboardPaywallFragment;
import com.melraren.peace.meditations.onboard.fragments.OnboardSlidesFragment;
import com.melraren.peace.meditations.onboard.state.OnboardState;
import com.melraren.peace.meditations.purchase.PurchaseViewModel;
import com.melraren.peace.meditations.purchase.cancel.CancelInfoActivity;
import com.melraren.peace.meditations.utils.Logger;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class OnboardActivity extends Hilt_OnboardActivity {

    /**
     * Result code set before finishing, both on CLOSE and when the cancel-info screen returns
     * RESULT_OK.
     */
    public static final int ONBOARD = 34;

    ActivityOnboardBinding binding;
    OnboardViewModel onboardViewModel;
    PurchaseViewModel purchaseViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityOnboardBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        onboardViewModel = new ViewModelProvider(this).get(OnboardViewModel.class);
        purchaseViewModel = new ViewModelProvider(this).get(PurchaseViewModel.class);
        purchaseViewModel.connect(PurchaseViewModel.ConnectType.ONBOARD);

        // Each screen state checks the class of the current fragment first, so a repeated value of
        // the same state does not replace the screen already shown.
        onboardViewModel.getOnboardState().observe(this, state -> {
            // The state is null until init runs, so there is nothing to place yet.
            if (state == null) return;

            Fragment fragment = fetchCurrent();
            if (state == OnboardState.SLIDES) {
                if (!(fragment instanceof OnboardSlidesFragment)) {
                    placeFragment(new OnboardSlidesFragment());
                }
            } else if (state == OnboardState.PAYWALL) {
                if (!(fragment instanceof OnboardPaywallFragment)) {
                    placeFragment(new OnboardPaywallFragment());
                }
            } else if (state == OnboardState.BOUNCE) {
                if (!(fragment instanceof OnboardBounceFragment)) {
                    placeFragment(new OnboardBounceFragment());
                }
            } else if (state == OnboardState.CANCEL_INFO) {
                // Which state is restored depends on the fragment captured before the launch: it
                // stays BOUNCE if the bounce fragment is showing and becomes PAYWALL in every
                // other case, including slides.
                cancelResultLauncher.launch(new Intent(this, CancelInfoActivity.class));
                // The shown screen's state is kept, so a recreated activity doesn't launch it again.
                onboardViewModel.moveToState(fragment instanceof OnboardBounceFragment ? OnboardState.BOUNCE : OnboardState.PAYWALL);
            } else if (state == OnboardState.CLOSE) {
                // Reached from the view model's skip or finish paths and from the close buttons of
                // the screens.
                setResult(ONBOARD);
                finish();
            }
        });

        // An enabled callback that does nothing swallows system back, so onboarding can only be
        // left through CLOSE or a confirmed cancel flow.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // do nothing
            }
        });

        // Called after the observer is attached, so the first SLIDES value is handled as soon as
        // the activity starts. A retained view model that already holds a state is left as it is.
        if (onboardViewModel.getOnboardState().getValue() == null) {
            onboardViewModel.init();
        }
    }

    /**
     * Registered as a field initializer so it exists before the activity starts, which
     * registerForActivityResult requires. Any result other than RESULT_OK keeps the activity open
     * on the restored screen.
     */
    private final ActivityResultLauncher<Intent> cancelResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            (result) -> {
                if (result.getResultCode() == RESULT_OK) {
                    setResult(ONBOARD);
                    finish();
                }
            });

    /**
     * Overrides the base hook with the onboarding container's view id.
     */
    @Override
    protected int navigation() { return R.id.onboard_container; }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Logged only after the superclass teardown has run.
        Logger.i("Onboard activity destroyed.");
    }

    @Override
    protected String name() { return OnboardActivity.class.getCanonicalName(); }
}
