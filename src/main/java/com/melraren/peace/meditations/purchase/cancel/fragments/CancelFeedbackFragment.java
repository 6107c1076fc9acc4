/*
 * Collects optional free-text feedback before a subscription is cancelled, submits it through an
 * activity-scoped view model, and then opens a browser page where the cancellation itself happens.
 * The spinner and the final redirect follow LiveData from the view model, not the click. Every
 * outcome, whether the feedback is empty or the submission returns a result, ends in
 * closeFeedback.
 */
package com.melraren.peace.meditations.purchase.cancel.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.api.event.EventApi;
import com.melraren.peace.meditations.api.purchase.PurchaseApi;
import com.melraren.peace.meditations.databinding.FragmentCancelFeedbackBinding;
import com.melraren.peace.meditations.purchase.cancel.CancelFeedbackViewModel;
import com.melraren.peace.meditations.utils.AppUtils;
import com.melraren.peace.meditations.utils.Logger;
import com.melraren.peace.meditations.utils.UiUtils;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class CancelFeedbackFragment extends Hilt_CancelFeedbackFragment {

    CancelFeedbackViewModel viewModel;

    FragmentCancelFeedbackBinding binding;

    @Inject
    EventApi eventApi;
    @Inject
    PurchaseApi purchaseApi;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model is scoped to the activity rather than this fragment, so its loading,
        // submitted and quit state is shared with anything else the host activity attaches to it.
        viewModel = new ViewModelProvider(requireActivity()).get(CancelFeedbackViewModel.class);
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentCancelFeedbackBinding.inflate(inflater, container, false);
        // The pull gesture is disabled because the layout only serves as a spinner, driven by the
        // loading state below; a null loading value counts as not loading.
        binding.cancelFeedbackRefresh.setEnabled(false);
        UiUtils.styleRefresh(binding.cancelFeedbackRefresh);
        viewModel.getLoadingState()
                .observe(getViewLifecycleOwner(), isLoading -> binding.cancelFeedbackRefresh.setRefreshing(isLoading != null && isLoading));

        binding.cancelFeedbackBtn.setOnClickListener(v -> {
            String feedback = binding.cancelFeedbackEdit.getEditableText().toString().trim();
            // The text is trimmed before the check, so whitespace-only input counts as no feedback
            // and skips submission entirely.
            if(TextUtils.isEmpty(feedback)) {
                Logger.i("No cancel feedback given. Follow to browser cancellation...");
                closeFeedback();
                return;
            }
            // Locking the button and text field keeps the same feedback from being sent again
            // while the request is pending; nothing here re-enables them.
            binding.cancelFeedbackBtn.setEnabled(false);
            binding.cancelFeedbackBtn.animate().alpha(0.75f).start();

            binding.cancelFeedbackEdit.setEnabled(false);
            binding.cancelFeedbackEdit.setFocusable(false);
            binding.cancelFeedbackEdit.animate().alpha(0.75f).start();

            UiUtils.hideKeyboard(requireActivity());

            viewModel.submitCancelFeedback(feedback);
        });
        viewModel.getCancelSubmittedState().observe(getViewLifecycleOwner(), submitted -> {
            // Null means there is no result yet. A false result first shows a failure toast, or a
            // no-connection toast when offline; either result then shows the thanks toast and
            // redirects.
            if(submitted == null) {
                return;
            }
            if(!submitted) {
                boolean connected = AppUtils.isNetworkConnected(requireContext());
                Toast.makeText(requireContext(), connected ? R.string.cancel_feedback_failed : R.string.no_connection, Toast.LENGTH_SHORT).show();
            }
            Toast.makeText(requireContext(), R.string.thanks, Toast.LENGTH_SHORT).show();
            closeFeedback();
        });

        return binding.getRoot();
    }

    /**
     * Opens the redirect URL in a browser, logs the cancel event and asks the shared view model to
     * quit, in that order.
     */
    private void closeFeedback() {
        String redirectUrl = purchaseApi.getRedirectUrl();

        AppUtils.followToBrowser(requireContext(), redirectUrl);
        Logger.i("Browser cancellation with: %s", redirectUrl);

        eventApi.logCancelSubscriptionEvent();
        viewModel.triggerQuit();
    }

}
