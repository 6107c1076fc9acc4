/*
 * Hosts a multi-step bounce flow whose screens follow a page state held in BounceTrialViewModel.
 * onCreate observes that state and, for each value, shows the questions, paywall or feedback
 * fragment, launches CancelInfoActivity, or finishes the activity. It then seeds the flow at
 * QUESTIONS. The view model moves the state as the user answers, and the activity only reacts. The
 * system back action is swallowed, so the flow ends only through these states or an OK result from
 * CancelInfoActivity.
 */
package com.melraren.peace.meditations.purchase.bounce;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.databinding.ActivityBounceTrialBinding;
import com.melraren.peace.meditations.purchase.bounce.fragments.BounceFeedbackFragment;
import com.melraren.peace.meditations.purchase.bounce.fragments.BouncePaywallFragment;
import com.melraren.peace.meditations.purchase.bounce.fragments.BounceQuestionsFragment;
import com.melraren.peace.meditations.purchase.bounce.state.BouncePageState;
import com.melraren.peace.meditations.purchase.cancel.CancelInfoActivity;
import com.melraren.peace.meditations.utils.Logger;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class BounceTrialActivity extends Hilt_BounceTrialActivity {

    /**
     * Result code passed to setResult on the CONCESSION path, so the caller can tell that exit
     * apart from a plain close.
     */
    public static int CONCESSION_RESULT_RC = 452;

    ActivityBounceTrialBinding binding;

    BounceTrialViewModel bounceTrialViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityBounceTrialBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        bounceTrialViewModel = new ViewModelProvider(this).get(BounceTrialViewModel.class);
        bounceTrialViewModel.getBouncePageState().observe(this, (BouncePageState pageState) -> {
            // Switching on a null enum would throw, so an empty or cleared state is ignored.
            if (pageState == null) {
                return;
            }

            Fragment current = fetchCurrent();
            switch (pageState) {
                case QUESTIONS:
                    // The type check avoids replacing a fragment that is already shown, for
                    // example when the same state is delivered again after the activity restarts.
                    if (!(current instanceof BounceQuestionsFragment)) {
                        placeFragment(new BounceQuestionsFragment());
                    }
                    break;
                case PAYWALL:
                    if (!(current instanceof BouncePaywallFragment)) {
                        placeFragment(new BouncePaywallFragment());
                    }
                    break;
                case FEEDBACK:
                    if (!(current instanceof BounceFeedbackFragment)) {
                        placeFragment(new BounceFeedbackFragment());
                    }
                    break;
                case CANCEL_INFO:
                    // Only a RESULT_OK from the launched screen finishes this activity; any other
                    // result leaves the current fragment in place.
                    cancelResultLauncher.launch(new Intent(this, CancelInfoActivity.class));
                    break;
                case CLOSE:
                    finish();
                    break;
                case CONCESSION:
                    setResult(CONCESSION_RESULT_RC);
                    finish();
                    break;
            }
        });

        // An enabled callback with an empty body consumes every back press, so back never pops
        // fragments or closes the activity.
        getOnBackPressedDispatcher().addCallback(
                this,
                new OnBackPressedCallback(true) {
                    @Override
                    public void handleOnBackPressed() {
                        // This closure intentionally left blank.
                    }
                }
        );

        // Runs on every onCreate, so a recreated activity restarts at the questions page even
        // though the view model kept its earlier state.
        bounceTrialViewModel.setBouncePageState(BouncePageState.QUESTIONS);
    }

    /**
     * Registered as a field initializer so registration happens during construction, before the
     * activity reaches STARTED, as the Activity Result API requires.
     */
    private final ActivityResultLauncher<Intent> cancelResultLauncher =
            registerForActivityResult(
                    new ActivityResultContracts.StartActivityForResult(),
                    result -> {
                        if (result.getResultCode() == Activity.RESULT_OK) {
                            finish();
                        }
                    });

    @Override
    protected int navigation() {
        return R.id.bounce_trial_container;
    }

    @Override
    protected String name() {
        return BounceTrialActivity.class.getCanonicalName();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.i("BounceTrialActivity destroyed.");
    }
}
