/*
 * Shows two modal dialogs: one collects free-text session feedback and submits it through the
 * config API, and the other asks the user to rate the app and stores the answer in preferences.
 * The feedback dialog puts the trimmed message into the caller's FeedbackData, locks its inputs
 * and closes once the submit callback is posted back to the view. The review dialog first reads a
 * stored state and a debug flag. Each of its buttons saves a new state through updateReviewState
 * before closing.
 */
package com.melraren.peace.meditations.api.review;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.api.config.ConfigApi;
import com.melraren.peace.meditations.api.config.model.FeedbackData;
import com.melraren.peace.meditations.api.pref.PreferenceApi;
import com.melraren.peace.meditations.api.review.model.ReviewState;
import com.melraren.peace.meditations.databinding.DialogFeedbackBinding;
import com.melraren.peace.meditations.databinding.DialogReviewBinding;
import com.melraren.peace.meditations.utils.AppUtils;
import com.melraren.peace.meditations.utils.Logger;
import com.melraren.peace.meditations.utils.UiUtils;

import javax.inject.Inject;

public class ReviewApiImpl implements ReviewApi {
    @Inject
    public ReviewApiImpl(
            final ConfigApi configApi,
            final PreferenceApi preferenceApi
    ) {
        this.configApi = configApi;
        this.preferenceApi = preferenceApi;
    }

    private final ConfigApi configApi;
    private final PreferenceApi preferenceApi;

    /**
     * Alpha given to the button and the text field once submission starts, so they look disabled
     * while the request is pending.
     */
    private final float DISABLED_ALPHA = 0.75F;

    @Override
    public void showFeedbackDialog(final Context context, final FeedbackData data, final Integer description) {

        // Create feedback dialog
        final DialogFeedbackBinding binding = DialogFeedbackBinding.inflate(LayoutInflater.from(context));
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.TransDialogStyle)
                .setCancelable(true)
                .create();

        // Setup view
        binding.dialogFeedbackClose.setOnClickListener(v -> dialog.dismiss());
        // Title is the help header, a blank line, then the caller's description resource, or the
        // default one when description is null.
        binding.dialogFeedbackTitle.setText(context.getString(R.string.feedback_header_help)
                .concat("\n\n")
                .concat(context.getString(description != null ? description : R.string.feedback_header_better))
        );
        binding.dialogFeedbackBtn.setOnClickListener(v -> {
            final String feedback = binding.dialogFeedbackEdit.getEditableText().toString().trim();
            // Input that is empty or only whitespace closes the dialog without calling
            // submitSessionFeedback.
            if (TextUtils.isEmpty(feedback)) {
                Logger.i("No feedback given.");
                dialog.dismiss();
                return;
            }

            // Disable inputs
            binding.dialogFeedbackBtn.setEnabled(false);
            binding.dialogFeedbackBtn.animate().alpha(DISABLED_ALPHA).start();
            binding.dialogFeedbackEdit.setEnabled(false);
            binding.dialogFeedbackEdit.setFocusable(false);
            binding.dialogFeedbackEdit.animate().alpha(DISABLED_ALPHA).start();
            // The cast needs context to be an Activity; any other Context throws
            // ClassCastException here, after the inputs are already disabled.
            UiUtils.hideKeyboard((Activity) context);

            // Submit feedback
            data.setMessage(feedback);
            // The result is posted to the button's view so the dismiss and the toast run on its UI
            // thread, whatever thread the callback arrives on. The inputs stay disabled, so the
            // user cannot submit twice while waiting.
            configApi.submitSessionFeedback(data, success -> binding.dialogFeedbackBtn.post(() -> {
                // Dismiss dialog; thank on success, log the error otherwise.
                if (success) {
                    dialog.dismiss();
                    Toast.makeText(context, R.string.thanks, Toast.LENGTH_SHORT).show();
                } else {
                    dialog.dismiss();
                    Logger.e("Error submitting feedback.");
                }
            }));
        });

        // Show dialog
        dialog.setView(binding.getRoot());
        dialog.show();
    }

    @Override
    public void showReviewDialog(final Context context, final boolean show) {
        // Check for debug value
        final Boolean debug = preferenceApi.get("uk.co.serenity.guided.meditation.debug.debug.show.review", false);
        // A missing stored state defaults to LATER, so the dialog can show before the user has
        // ever answered.
        final ReviewState state = ReviewState.parse(preferenceApi.get("uk.co.serenity.guided.meditation.review.state",
                ReviewState.LATER.name()));
        Logger.i("Process review state: %s (Debug: %s)", state, debug);
        // Example: with state NOPE, show false and debug false, the method returns without a
        // dialog. With show true, the same state still shows it.
        if (!show && !debug && (state == ReviewState.NOPE || state == ReviewState.REVIEWED)) return;

        // Create review dialog
        final DialogReviewBinding binding = DialogReviewBinding.inflate(LayoutInflater.from(context));
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.TransDialogStyle)
                .setCancelable(true)
                .create();

        // Setup view
        binding.dialogReviewDescription.setText(Html.fromHtml(context.getString(R.string.review_description)));
        binding.dialogReviewNoBtn.setOnClickListener(view -> {
            updateReviewState(ReviewState.NOPE);
            dialog.dismiss();
        });
        // LATER keeps the dialog eligible on later unforced calls.
        binding.dialogReviewLaterBtn.setOnClickListener(view -> {
            updateReviewState(ReviewState.LATER);
            dialog.dismiss();
        });
        // REVIEWED is saved before the store is opened, so later calls without show or debug
        // return early.
        binding.dialogReviewProceedBtn.setOnClickListener(view -> {
            updateReviewState(ReviewState.REVIEWED);
            AppUtils.openOnStore(context);
            dialog.dismiss();
        });

        // Show dialog
        dialog.setView(binding.getRoot());
        dialog.show();
    }

    private void updateReviewState(final ReviewState state) {
        final String name = state.name();
        // Uses the same key that showReviewDialog reads. If the two keys differ, every call falls
        // back to LATER.
        preferenceApi.put("uk.co.serenity.guided.meditation.review.state", name);
        Logger.i("Review state has been updated to: %s", name);
    }
}
