/*
 * Runs a rating screen in three steps. The user sets a seek bar, and a tap on the button moves
 * rateState from INITIAL to REVIEW when the bar is at its maximum, or to FEEDBACK when it is not.
 * updateView redraws the title, the edit box and the rating view from rateState, so every change
 * of state is followed by a call to it. In REVIEW the button opens the store listing and closes
 * the activity. In FEEDBACK it checks the network and the text, then sends the comment through
 * ConfigApi and shows the refresh spinner until an asynchronous result arrives.
 */
package com.melraren.peace.meditations.promote.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.api.AppServices;
import com.melraren.peace.meditations.api.config.ConfigApi;
import com.melraren.peace.meditations.api.config.model.FeedbackData;
import com.melraren.peace.meditations.base.type.BackAction;
import com.melraren.peace.meditations.databinding.FragmentAlternativeReviewBinding;
import com.melraren.peace.meditations.utils.AppUtils;
import com.melraren.peace.meditations.utils.Logger;
import com.melraren.peace.meditations.utils.UiUtils;

public class AlternativeReviewFragment extends Hilt_AlternativeReviewFragment implements View.OnClickListener {

    /**
     * Only onClick changes the state, and only out of INITIAL, so the screen moves forward once,
     * to REVIEW or to FEEDBACK, and never returns.
     */
    enum ReviewState {
        INITIAL,
        REVIEW,
        FEEDBACK
    }

    FragmentAlternativeReviewBinding binding;
    private ConfigApi configApi;

    /**
     * Each new fragment instance starts at INITIAL, and onCreateView draws whatever state this
     * field holds at that point.
     */
    private ReviewState rateState = ReviewState.INITIAL;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Looked up once here and used only by the FEEDBACK submit in onClick.
        configApi = AppServices.get(ConfigApi.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentAlternativeReviewBinding.inflate(inflater, container, false);
        configBar(binding.getRoot(), R.string.feedback, true);
        showBackBtn(binding.getRoot(), BackAction.BACK);
        // Disabled so the user cannot pull it; the code uses it only as a busy indicator, through
        // setRefreshing, while feedback is being sent.
        binding.alternativeReviewRefresh.setEnabled(false);
        UiUtils.styleRefresh(binding.alternativeReviewRefresh);
        binding.alternativeReviewBtn.setOnClickListener(this);

        int color = ContextCompat.getColor(requireContext(), R.color.accent);
        UiUtils.updateProgressBar(binding.alternativeReviewSeek, color, color);

        // Sets the INITIAL title and visibilities before the root is returned.
        updateView();
        return binding.getRoot();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.alternative_review_btn) {
            switch (rateState) {
                case INITIAL:
                    // Only a bar at its maximum counts as the top rating. For example, with a max
                    // of 5, a progress of 5 leads to REVIEW, and any progress from 0 to 4 leads to
                    // FEEDBACK.
                    if (binding.alternativeReviewSeek.getProgress() == binding.alternativeReviewSeek.getMax()) {
                        rateState = ReviewState.REVIEW;
                        updateView();
                    } else {
                        rateState = ReviewState.FEEDBACK;
                        updateView();
                    }
                    break;

                case REVIEW:
                    AppUtils.openOnStore(getContext());
                    // onHome hides the keyboard and finishes the activity right after the store is
                    // opened.
                    onHome();
                    break;

                case FEEDBACK:
                    // Checked before the text is read, so an offline tap shows a toast and leaves
                    // the state, the spinner and the typed text as they are.
                    if (!AppUtils.isNetworkConnected(requireActivity())) {
                        Toast.makeText(getContext(), R.string.no_connection, Toast.LENGTH_SHORT).show();
                        return;
                    }

                    String comment = null;
                    Editable editable = binding.alternativeReviewEditBox.getText();
                    if (editable != null) {
                        comment = editable.toString();
                    }

                    // TextUtils.isEmpty treats null and "" alike, so a missing Editable and an
                    // empty box both shake the box and send nothing. Text made only of spaces is
                    // not trimmed, so it passes this check and is sent.
                    if (TextUtils.isEmpty(comment)) {
                        Logger.w("No feedback info provided!");
                        YoYo.with(Techniques.Shake).duration(300).playOn(binding.alternativeReviewEditBox);
                        return;
                    }

                    // The spinner is turned off only inside the callback's UI-thread block below.
                    binding.alternativeReviewRefresh.setRefreshing(true);
                    Observer<Boolean> callback = result -> {
                        //Next callback-while we waiting for response user might have exited the app
                        if (!isAdded() || getContext() == null || getActivity() == null) {
                            return;
                        }

                        // View changes are posted with runOnUiThread, so they run on the UI thread
                        // whichever thread delivers the result.
                        getActivity().runOnUiThread(() -> {
                            binding.alternativeReviewRefresh.setRefreshing(false);
                            // On success the activity closes. On failure the state stays FEEDBACK
                            // and the text stays in the box, so another tap sends it again.
                            if (result) {
                                Toast.makeText(getContext(), R.string.thanks, Toast.LENGTH_SHORT).show();
                                onHome();
                            } else {
                                Toast.makeText(getContext(), R.string.error_occurred, Toast.LENGTH_SHORT).show();
                            }
                        });
                    };
                    FeedbackData feedbackData = new FeedbackData(comment);
                    configApi.submitSessionFeedback(feedbackData, callback);
                    break;
            }
        }
    }

    @Override
    protected void onHome() {
        // The keyboard is hidden first because the FEEDBACK state opens it before the activity
        // finishes.
        UiUtils.hideKeyboard(getActivity());
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    private void updateView() {
        switch (rateState) {
            case INITIAL:
                binding.alternativeReviewEditBox.setVisibility(View.GONE);
                binding.alternativeReviewView.setVisibility(View.VISIBLE);
                // Each concat of two newlines leaves a blank line between the message parts.
                String text = getString(R.string.rate_congrats).concat("\n").concat("\n")
                        + getString(R.string.rate_experienced).concat("\n").concat("\n")
                        + getString(R.string.rate_how_feel);
                binding.alternativeReviewTitle.setText(text);
                break;

            case REVIEW:
                binding.alternativeReviewEditBox.setVisibility(View.GONE);
                binding.alternativeReviewView.setVisibility(View.GONE);
                String text2 = getString(R.string.rate_thanks).concat("\n").concat("\n")
                        + getString(R.string.rate_ask_review);
                binding.alternativeReviewTitle.setText(text2);
                // Only REVIEW relabels the button; the other states keep the text the layout gives
                // it.
                binding.alternativeReviewBtn.setText(R.string.rate_write_review);
                break;

            case FEEDBACK:
                binding.alternativeReviewView.setVisibility(View.GONE);
                binding.alternativeReviewEditBox.setVisibility(View.VISIBLE);
                // Focus is requested before showKeyboard so that typing goes straight into the
                // feedback box.
                binding.alternativeReviewEditBox.requestFocus();
                UiUtils.showKeyboard(getActivity());
                String text3 = getString(R.string.rate_thanks).concat("\n").concat("\n")
                        + getString(R.string.rate_ask_for_improvements);
                binding.alternativeReviewTitle.setText(text3);
                break;
        }
    }
}
