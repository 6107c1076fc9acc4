/*
 * Runs a step-by-step support request screen driven entirely by SupportViewModel LiveData. Each
 * SupportState hides every panel, shows the one matching its SupportView, and rebinds that panel's
 * click listeners, which send choices, free text and email addresses back to the view model.
 * Separate streams toggle the loading indicator and submit button, show field errors for the email
 * inputs, open a dialog when submission fails, and close the screen. Back presses and the
 * cancellation redirect both call triggerQuit, so the screen closes only when the quit stream
 * emits.
 */
package com.melraren.peace.meditations.profile.support;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.lifecycle.ViewModelProvider;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.api.event.screen.ScreenName;
import com.melraren.peace.meditations.api.event.screen.ScreenView;
import com.melraren.peace.meditations.api.purchase.PurchaseApi;
import com.melraren.peace.meditations.databinding.ActivitySupportBinding;
import com.melraren.peace.meditations.profile.support.state.SupportEmailErrorState;
import com.melraren.peace.meditations.profile.support.state.SupportState;
import com.melraren.peace.meditations.profile.support.state.SupportView;
import com.melraren.peace.meditations.utils.AppUtils;
import com.melraren.peace.meditations.utils.Logger;
import com.melraren.peace.meditations.utils.UiUtils;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class SupportActivity extends Hilt_SupportActivity {

    /**
     * Supplies the redirect URL opened from the cancellation help panel.
     */
    @Inject
    PurchaseApi purchaseApi;
    SupportViewModel viewModel;
    ActivitySupportBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySupportBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.toolbarBack.setOnClickListener(v -> onBaseBackPressed());
        // Swipe-to-refresh is off, so the spinner appears only when the loading stream reports
        // true.
        binding.supportRefresh.setEnabled(false);
        UiUtils.styleRefresh(binding.supportRefresh);
        // Hides every panel before any state arrives, so nothing shows until the view model emits.
        hideAllViews();

        viewModel = new ViewModelProvider(this).get(SupportViewModel.class);
        // Click listeners are set again on each emission; setOnClickListener replaces the previous
        // handler, so showing a panel again does not stack handlers.
        viewModel.getSupportState().observe(this, (SupportState state) -> {
            if (state != null) {
                final SupportView supportView = state.getView();
                // Each handled state shows exactly one panel, so the previous panel must be hidden
                // first; the default branch leaves all panels hidden.
                hideAllViews();
                switch (supportView) {
                    // Five answers lead to three question views: "Other" reuses the BUG view with
                    // its own label, and answer 3 opens the cancellation help panel instead of a
                    // question.
                    case QUESTIONARY: {
                        binding.supportViewQuestions.setVisibility(View.VISIBLE);
                        binding.supportAnswer1.setOnClickListener(v ->
                                viewModel.setQuestion(SupportView.BUG, "Bug")
                        );
                        binding.supportAnswer2.setOnClickListener(v ->
                                viewModel.setQuestion(SupportView.IMPROVEMENT, "Suggestion")
                        );
                        binding.supportAnswer3.setOnClickListener(v ->
                                viewModel.setViewState(SupportView.HELP_CANCELLING)
                        );
                        binding.supportAnswer4.setOnClickListener(v ->
                                viewModel.setQuestion(SupportView.REFUND, "Refund")
                        );
                        binding.supportAnswer5.setOnClickListener(v ->
                                viewModel.setQuestion(SupportView.BUG, "Other")
                        );
                    } break;
                    case HELP_CANCELLING: {
                        binding.supportViewHelp.setVisibility(View.VISIBLE);
                        binding.supportHelpRedirectBtn.setOnClickListener(v -> closeSupportWithRedirect());
                        // Contacting support from the help panel also goes to the BUG view,
                        // labelled "Cancel".
                        binding.supportHelpContact.setOnClickListener(v ->
                                viewModel.setQuestion(SupportView.BUG, "Cancel")
                        );
                    } break;
                    case BUG:
                    case IMPROVEMENT:
                    case REFUND: {
                        binding.supportViewAnswers.setVisibility(View.VISIBLE);
                        // The three question views share one text panel and differ only in the
                        // title; the refund title is rendered from HTML.
                        if (supportView == SupportView.BUG) {
                            binding.supportAnswerTitle.setText(R.string.support_explain_problem);
                        } else if (supportView == SupportView.IMPROVEMENT) {
                            binding.supportAnswerTitle.setText(R.string.support_request_feature);
                        } else {
                            binding.supportAnswerTitle.setText(Html.fromHtml(getString(R.string.support_refund_info)));
                        }
                        binding.supportAnswerSubmit.setOnClickListener(v -> {
                            final String answer = binding.supportAnswerEdit.getEditableText().toString();
                            // Empty text stops here with a toast, so this button never passes an
                            // empty string to provideAnswer.
                            if (TextUtils.isEmpty(answer)) {
                                Toast.makeText(this, R.string.support_enter_text, Toast.LENGTH_SHORT).show();
                                return;
                            }
                            viewModel.provideAnswer(answer);
                        });
                    } break;
                    case EMAIL: {
                        binding.supportViewEmail.setVisibility(View.VISIBLE);
                        // IME_ACTION_NEXT moves focus from the email field to the confirmation
                        // field, which ends with a Done action.
                        binding.supportEmailField.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                        binding.supportConfirmEmailField.setImeOptions(EditorInfo.IME_ACTION_DONE);
                        binding.supportSubmit.setOnClickListener(v -> {
                            // The keyboard is hidden before the connectivity check, so it closes
                            // even when submission is refused for lack of a network.
                            UiUtils.hideKeyboard(this);
                            if (!AppUtils.isNetworkConnected(this)) {
                                Toast.makeText(this, R.string.no_connection, Toast.LENGTH_SHORT).show();
                                return;
                            }
                            final String mail = binding.supportEmailField.getEditableText().toString();
                            final String confirm = binding.supportConfirmEmailField.getEditableText().toString();
                            // Validation is left to the view model, which reports problems through
                            // the email error stream handled below.
                            viewModel.submit(mail, confirm);
                        });
                    } break;
                    case FINAL: {
                        binding.supportViewFinal.setVisibility(View.VISIBLE);
                        // A null success flag counts as failure, so the success text shows only
                        // when the view model reports true.
                        final Boolean success = state.isSuccess();
                        binding.supportFinalText.setText((success != null && success) ?
                                R.string.support_final_info : R.string.support_submit_error
                        );
                        binding.supportFinish.setOnClickListener(v -> finish());
                    } break;
                    default: break;
                }
            }
        });
        viewModel.getLoadingState().observe(this, (Boolean show) -> {
            // A null value counts as not loading; while loading, the email submit button is
            // disabled and faded.
            final boolean value = show != null && show;
            binding.supportRefresh.setRefreshing(value);
            enableAction(binding.supportSubmit, !value);
        });
        // Any emission closes the screen, whatever Boolean it carries.
        viewModel.getQuitState().observe(this, (Boolean quit) -> finish());
        viewModel.getSupportEmailErrorState().observe(this, (SupportEmailErrorState error) -> {
            // Both fields are cleared first, then at most one error is set, checked in the order
            // invalid email, invalid confirmation, mismatch; a null error only clears them.
            binding.supportEmailInput.setError(null);
            binding.supportEmailInput.setErrorEnabled(false);
            binding.supportConfirmEmailInput.setError(null);
            binding.supportConfirmEmailInput.setErrorEnabled(false);
            if (error != null) {
                if (error.invalidEmail()) {
                    binding.supportEmailInput.setError(getString(R.string.account_invalid_mail));
                } else if (error.invalidConfirmEmail()) {
                    binding.supportConfirmEmailInput.setError(getString(R.string.account_invalid_mail));
                } else if (error.noMatch()) {
                    binding.supportConfirmEmailInput.setError(getString(R.string.email_no_match));
                }
            }
        });
        viewModel.getSubmitState().observe(this, (Boolean success) -> {
            // Only an explicit false opens the dialog; true or null do nothing here.
            if (success != null && !success) {
                showErrorDialog(getString(R.string.support_submit_error));
            }
        });
        // Back presses go to the view model instead of finishing directly, so closing always
        // passes through the quit stream.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                viewModel.triggerQuit();
            }
        });
        // Called after every observer and the back callback are registered.
        viewModel.start();
    }

    @Override
    protected String name() {
        // Identifies this screen by its fully qualified class name.
        return SupportActivity.class.getCanonicalName();
    }

    private void hideAllViews() {
        binding.supportViewQuestions.setVisibility(View.GONE);
        binding.supportViewAnswers.setVisibility(View.GONE);
        binding.supportViewHelp.setVisibility(View.GONE);
        binding.supportViewEmail.setVisibility(View.GONE);
        binding.supportViewFinal.setVisibility(View.GONE);
    }

    /**
     * Fades a disabled button to 40% opacity and restores full opacity when it is enabled again.
     */
    private void enableAction(Button button, boolean enable) {
        button.setEnabled(enable);
        button.animate().alpha(enable ? 1f : 0.4f).start();
    }

    /**
     * Opens the purchase redirect URL in a browser and logs it, then asks the view model to quit
     * instead of finishing directly.
     */
    private void closeSupportWithRedirect() {
        final String url = purchaseApi.getRedirectUrl();
        AppUtils.followToBrowser(this, url);
        Logger.i("Browser cancellation with: %s", url);
        viewModel.triggerQuit();
    }

    @Override
    public ScreenView screenView() {
        // Tags this activity as the support screen for screen-view events.
        return ScreenView.of(ScreenName.SUPPORT);
    }
}
