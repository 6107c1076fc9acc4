/*
 * Drives a cancellation feedback screen with three panels: a list of reason buttons, an optional
 * free-text reason, and a final panel with a redirect button. The panels are not switched
 * directly; every visual change comes from observing CancelViewModel's LiveData. The cancel state
 * picks the visible panel, and separate streams drive the spinner, the Next button, submit-failure
 * messages and closing the activity. User actions go back only as view-model calls: submitAnswer,
 * submitOtherReason, validateOtherReason and triggerQuit.
 */
package com.melraren.peace.meditations.purchase.cancel;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.api.purchase.PurchaseApi;
import com.melraren.peace.meditations.base.BaseActivity;
import com.melraren.peace.meditations.database.asset.model.cancel.CancelAnswer;
import com.melraren.peace.meditations.databinding.ActivityCancelBinding;
import com.melraren.peace.meditations.purchase.cancel.state.CancelState;
import com.melraren.peace.meditations.utils.AppUtils;
import com.melraren.peace.meditations.utils.UiUtils;

import java.util.LinkedList;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * Also serves as the TextWatcher for the free-text reason field, forwarding each finished edit to
 * the view model for validation.
 */
@AndroidEntryPoint
public class CancelActivity extends Hilt_CancelActivity implements TextWatcher {
    /**
     * Supplies the URL opened by the final panel's redirect button.
     */
    @Inject
    PurchaseApi purchaseApi;
    CancelViewModel viewModel;
    ActivityCancelBinding binding;

    @Override
    @NonNull
    protected String name() {
        return CancelActivity.class.getCanonicalName();
    }

    @Override
    protected int mainPlane() {
        return R.id.cancel_base;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCancelBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.toolbarBack.setOnClickListener(btn -> onBaseBackPressed());

        // The swipe-to-refresh view is used only as a loading indicator driven by loadingState, so
        // user swipes are disabled.
        binding.cancelRefresh.setEnabled(false);
        UiUtils.styleRefresh(binding.cancelRefresh);

        // Only these six buttons exist, so at most six answers can be shown; leftover buttons are
        // hidden below.
        final var answers = new Button[] {
                binding.cancelAnswer1,
                binding.cancelAnswer2,
                binding.cancelAnswer3,
                binding.cancelAnswer4,
                binding.cancelAnswer5,
                binding.cancelAnswer6,
        };

        viewModel = new ViewModelProvider(this).get(CancelViewModel.class);

        //Set up reactive link between view and view-model
        viewModel.getCancelState().observe(this, cancelState -> {
            // Nothing is shown before configure() sets the first state.
            if (cancelState == null) return;
            //By default, all the views are hidden
            binding.cancelQuestions.setVisibility(View.GONE);
            binding.cancelOther.setVisibility(View.GONE);
            binding.cancelFinal.setVisibility(View.GONE);

            final var answer = cancelState.getAnswer();
            //If no answer submitted yet, show common questions
            if (answer == null) {
                binding.cancelQuestions.setVisibility(View.VISIBLE);

                // A copy is polled so answers are handed out in list order and poll() returns null
                // once they run out; with four answers, buttons five and six get null and are
                // hidden.
                final var answerList = new LinkedList<>(cancelState.getAnswers());
                for (var answerBtn : answers) {
                    //Assign answer to button
                    final var theAnswer = answerList.poll();
                    if (theAnswer == null) {
                        //If no answer, hide the button
                        answerBtn.setVisibility(View.GONE);
                    } else {
                        //If answer present, print the answer and process the click event
                        answerBtn.setText(theAnswer.getMessage());
                        answerBtn.setOnClickListener(btn -> {
                            // The "other" answer only opens the text input, so it skips the
                            // network check; any other answer submits at once and needs a
                            // connection.
                            if (!theAnswer.isOther() && !AppUtils.isNetworkConnected(this)) {
                                showSnackBar(getString(R.string.no_connection), -1, BaseActivity.Severity.INFO);
                                return;
                            }
                            viewModel.submitAnswer(theAnswer);
                        });
                    }
                }
            }

            //If the answer submitted, but no other reason,
            //and other reason is selected - show text input
            else if (cancelState.getAnswer() != null &&
                    cancelState.getAnswer().isOther() &&
                    cancelState.getOtherReason() == null) {
                binding.cancelOther.setVisibility(View.VISIBLE);
                // The field starts empty, and the Next button starts disabled because submitAnswer
                // set editableDisableState to true for the "other" answer.
                binding.cancelOtherEdit.setText(null);
                binding.cancelOtherEdit.addTextChangedListener(this);
            } else {
                //At last, show the final screen
                binding.cancelFinal.setVisibility(View.VISIBLE);
                binding.cancelRedirectBtn.setOnClickListener(v -> {
                    AppUtils.followToBrowser(this, purchaseApi.getRedirectUrl());
                    // triggerQuit is ignored while a submit is loading, so the activity then stays
                    // open after the browser is launched.
                    viewModel.triggerQuit();
                });
            }
        });

        // A null value is treated as not loading.
        viewModel.getLoadingState().observe(this, loading -> binding.cancelRefresh.setRefreshing(loading != null && loading));
        // Any emitted value closes the screen; the view model only ever emits true here.
        viewModel.getQuitState().observe(this, quit -> finish());

        viewModel.getSubmitState().observe(this, submitState -> {
            if (submitState == null) return;
            // Resetting to null marks the result as handled, so a re-delivered value, for example
            // after the activity is recreated, does not show the message again; the null is
            // skipped by the check above.
            viewModel.clearSubmitState();

            if (!submitState) {
                // Success shows nothing; failure shows "feedback failed" as INFO when online, or
                // "no connection" as ERROR when offline.
                final boolean isConnected = AppUtils.isNetworkConnected(this);
                showSnackBar(
                        getString(isConnected ? R.string.cancel_feedback_failed : R.string.no_connection),
                        -1,
                        isConnected ? BaseActivity.Severity.INFO : BaseActivity.Severity.ERROR
                );
            }
        });

        viewModel.getEditableDisableState().observe(this, this::enableAction);

        binding.cancelNextBtn.setOnClickListener(v -> {
            UiUtils.hideKeyboard(this);
            if (!AppUtils.isNetworkConnected(this)) {
                showSnackBar(getString(R.string.no_connection), -1, BaseActivity.Severity.INFO);
                return;
            }
            // The text is sent as typed; trimming is used only to decide whether Next is enabled.
            final String message = binding.cancelOtherEdit.getEditableText().toString();
            viewModel.submitOtherReason(message);
        });

        binding.cancelKeepBtn.setOnClickListener(v -> viewModel.triggerQuit());

        // Called on every onCreate, so a recreated activity resets the flow to a freshly shuffled
        // question list even though the view model survives.
        viewModel.configure();

        // Back presses go through triggerQuit so they are blocked while a submit is loading, like
        // the toolbar and Keep buttons.
        getOnBackPressedDispatcher().addCallback(
                this,
                new OnBackPressedCallback(true) {
                    @Override
                    public void handleOnBackPressed() {
                        viewModel.triggerQuit();
                    }
                }
        );
    }

    /**
     * Takes the disabled flag, so it inverts it for setEnabled and dims the button to 40% opacity
     * when disabled.
     */
    private void enableAction(boolean isDisabled) {
        binding.cancelNextBtn.setEnabled(!isDisabled);
        binding.cancelNextBtn.animate().alpha(isDisabled ? 0.4f : 1f).start();
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Runs on every edit, so Next turns on or off as soon as the text becomes non-blank or
        // blank.
        viewModel.validateOtherReason(editable.toString());
    }
}
