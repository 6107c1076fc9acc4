/*
 * Hosts the cancel-feedback screen by inflating its layout and placing a CancelFeedbackFragment
 * into the container returned by navigation(). The activity closes only when its activity-scoped
 * view model's quit state emits. Back presses go to triggerQuit instead of finishing directly, so
 * the view model can refuse to quit while a submission is loading.
 */
package com.melraren.peace.meditations.purchase.cancel;

import android.os.Bundle;

import androidx.activity.OnBackPressedCallback;
import androidx.lifecycle.ViewModelProvider;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.databinding.ActivityCancelFeedbackBinding;
import com.melraren.peace.meditations.purchase.cancel.fragments.CancelFeedbackFragment;

public class CancelFeedbackActivity extends Hilt_CancelFeedbackActivity {

    CancelFeedbackViewModel viewModel;
    ActivityCancelFeedbackBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCancelFeedbackBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        viewModel = new ViewModelProvider(this).get(CancelFeedbackViewModel.class);
        // Finishes on any emission and ignores the value.
        viewModel.getQuitState().observe(this, state -> finish());

        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                viewModel.triggerQuit();
            }
        });

        placeFragment(new CancelFeedbackFragment());
    }

    @Override
    protected int navigation() {
        return R.id.cancel_feedback_container;
    }

    @Override
    protected String name() {
        return CancelFeedbackActivity.class.getCanonicalName();
    }
}
