/*
 * Runs the email account screen as a small state machine over UiState: create an account, sign in,
 * reset the password, and a final step that offers newsletter sign-up. updateUI switches state by
 * rewriting the same widgets, and it sets uiState first, so later clicks, back presses and request
 * results act on the new state. The action button first gates on the privacy email consent, then
 * calls the account API with this fragment as the observer of the RequestStatus. onChanged then
 * either shows an error or moves to the next state. A sign-in-only argument starts the screen in
 * SIGN_IN and makes back from there close the activity.
 */
package com.melraren.peace.meditations.account.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.api.AppServices;
import com.melraren.peace.meditations.api.account.AccountApi;
import com.melraren.peace.meditations.api.account.OpenFrom;
import com.melraren.peace.meditations.api.account.RequestStatus;
import com.melraren.peace.meditations.api.newsletter.NewsletterApi;
import com.melraren.peace.meditations.api.privacy.PrivacyApi;
import com.melraren.peace.meditations.utils.FontManager;
import com.melraren.peace.meditations.utils.UiUtils;

public class AccountAuthFragment extends AccountBaseFragment implements Observer<RequestStatus> {

    private static final String ARG_SIGN_IN_ONLY = "sign.in.only";

    /**
     * Passes the flag through fragment arguments, so it is read again in onCreate when the
     * fragment is recreated.
     */
    public static AccountAuthFragment instance(boolean signInOnly) {
        AccountAuthFragment fragment = new AccountAuthFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(ARG_SIGN_IN_ONLY, signInOnly);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Api's
     */
    private AccountApi accountApi;
    private NewsletterApi newsletterApi;
    private PrivacyApi privacyApi;

    /**
     * UI Elements
     */
    private TextView accountTitle;
    private TextView accountDescription;
    private TextInputEditText emailEditText;
    private TextInputEditText passwordEditText;
    private TextInputLayout emailTextInput;
    private TextInputLayout passwordTextInput;
    private Button actionButton;
    private TextView bottomLink;
    private View nearlyView;

    /**
     * State
     */
    private boolean signInOnly;
    /**
     * The current screen mode. updateUI rewrites it on every transition, and onClick, onChanged
     * and handleBackPressed all branch on it.
     */
    private UiState uiState;

    /**
     * Fragment Life Cycle
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets a state early so uiState is not null before the view exists. onCreateView sets the
        // real starting state.
        uiState = UiState.CREATE;

        // With no arguments, this falls back to false, which means the full create flow.
        signInOnly = getArguments() != null && getArguments().getBoolean(ARG_SIGN_IN_ONLY, false);

        accountApi = AppServices.get(AccountApi.class);
        newsletterApi = AppServices.get(NewsletterApi.class);
        privacyApi = AppServices.get(PrivacyApi.class);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_account_auth, container, false);

        accountTitle = view.findViewById(R.id.account_create_title);
        accountDescription = view.findViewById(R.id.account_create_description);
        emailEditText = view.findViewById(R.id.account_email_field);
        passwordEditText = view.findViewById(R.id.account_password_field);
        emailTextInput = view.findViewById(R.id.account_email_input);
        passwordTextInput = view.findViewById(R.id.account_password_input);
        // For DONE, it hides the keyboard and consumes the event. For NEXT, it returns false so
        // the system moves focus to the next field. Any other action is consumed and does nothing.
        TextView.OnEditorActionListener editorActionListener = (v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                UiUtils.hideKeyboard(getActivity());
                return true;
            }
            return actionId != EditorInfo.IME_ACTION_NEXT;
        };
        emailEditText.setOnEditorActionListener(editorActionListener);
        passwordEditText.setOnEditorActionListener(editorActionListener);

        Typeface font = FontManager.getFont(requireContext(), FontManager.Manrope.REGULAR.getCode());
        emailEditText.setTypeface(font);
        emailTextInput.setTypeface(font);
        passwordEditText.setTypeface(font);
        passwordTextInput.setTypeface(font);

        actionButton = view.findViewById(R.id.account_action_btn);
        actionButton.setOnClickListener(this);

        bottomLink = view.findViewById(R.id.account_create_link);

        nearlyView = view.findViewById(R.id.account_nearly_view);
        view.findViewById(R.id.account_no_thanks).setOnClickListener(this);
        view.findViewById(R.id.account_keep_me).setOnClickListener(this);

        // The email field is cleared in both cases, so a new view always starts empty.
        updateUI(signInOnly ? UiState.SIGN_IN : UiState.CREATE, true);

        return view;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.account_action_btn) {
            UiUtils.hideKeyboard(getActivity());
            // Only CREATE and SIGN_IN need email consent, so RESET sends its request directly.
            // Once the user accepts, the consent is saved before the request runs, so later taps
            // skip the dialog.
            if (!privacyApi.isEmailAllowed() && isSingOrCreate()) {
                showPrivacyDialog(getString(uiState.getPrivacyMessage()), () -> {
                    privacyApi.setEmailAllowed(true);
                    privacyApi.save();
                    handleAccountOption();
                });
            } else {
                handleAccountOption();
            }
        } else if (id == R.id.account_keep_me) {
            // If the newsletter consent was never given, it is asked for and saved before opting
            // in. Opting out needs no consent.
            if (!privacyApi.isNewsletterAllowed()) {
                showPrivacyDialog(getString(R.string.privacy_account_newsletter), () -> {
                    privacyApi.setNewsletterAllowed(true);
                    privacyApi.save();
                    handleNewsLetterOption(true);
                });
            } else {
                handleNewsLetterOption(true);
            }
        } else if (id == R.id.account_no_thanks) {
            handleNewsLetterOption(false);
        }
    }

    /**
     * Events
     */
    @Override
    public void onChanged(RequestStatus requestStatus) {
        // Every result ends the progress started in handleAccountOption, whether it succeeded or
        // not.
        showProgress(false);

        if (!requestStatus.isSuccess()) {
            // isClear is compared against Boolean.TRUE, so a null value counts as false. The email
            // is wiped only when the status asks for it, while the password is wiped on every
            // failure.
            if (Boolean.TRUE.equals(requestStatus.isClear())) {
                emailEditText.setText("");
                emailEditText.requestFocus();
            }
            passwordEditText.setText("");
            showErrorDialog(requestStatus.getErrorMsg());
            return;
        }

        switch (uiState) {
            case CREATE:
                // For example, a successful create whose status has isClear true calls
                // updateUI(NEARLY_DONE, true), which also empties the email field.
                updateUI(UiState.NEARLY_DONE, Boolean.TRUE.equals(requestStatus.isClear()));
                break;
            case SIGN_IN:
                updateFragment(OpenFrom.AFTER_SINGED);
                break;
            case RESET:
                // After the reset mail is sent, back is reused to return to SIGN_IN with the email
                // kept.
                showResetPasswordNotice();
                handleBackPressed();
                break;
            // A result that arrives in NEARLY_DONE, such as the one from sendVerifyEmailLetter,
            // lands here and changes nothing.
            default:
                break;
        }
    }

    @Override
    public void handleBackPressed() {
        switch (uiState) {
            case CREATE:
                // Finishing the activity is skipped if the fragment is detached, since it then has
                // no activity.
                if (isAdded() && getActivity() != null) {
                    getActivity().finish();
                }
                break;
            case RESET:
                // clear is false, so the address typed for the reset stays in place for signing
                // in.
                updateUI(UiState.SIGN_IN, false);
                break;
            case SIGN_IN:
                if (signInOnly) {
                    if (isAdded() && getActivity() != null) {
                        getActivity().finish();
                    }
                } else {
                    // Back from sign-in goes to the create form, with the fields emptied.
                    updateUI(UiState.CREATE, true);
                }
                break;
            case NEARLY_DONE:
                updateFragment(OpenFrom.NONE);
                break;
            default:
                // ignore
        }
    }

    private void handleAccountOption() {
        // The progress shown here is hidden in onChanged when the API reports back.
        showProgress(true);
        switch (uiState) {
            case CREATE:
                accountApi.createUser(getEmail(), getPassword(), this);
                break;
            case SIGN_IN:
                accountApi.signInUser(getEmail(), getPassword(), this);
                break;
            case RESET:
                accountApi.sendPasswordResetEmail(getEmail(), this);
                break;
            default:
                break;
        }
    }

    private void handleNewsLetterOption(boolean keepMe) {
        // It stores the choice, sends the verification mail request, and leaves the screen right
        // away. It does not wait for that request's result.
        newsletterApi.setNewsletterEnabled(keepMe);
        accountApi.sendVerifyEmailLetter(keepMe, this);
        updateFragment(OpenFrom.NONE);
    }

    /**
     * Credential Methods
     */
    private String getEmail() {
        Editable editable = emailEditText.getText();
        // A null Editable gives an empty string. Both fields are trimmed, so leading or trailing
        // spaces in a password are dropped too.
        return editable != null ? editable.toString().trim() : "";
    }

    private String getPassword() {
        Editable editable = passwordEditText.getText();
        return editable != null ? editable.toString().trim() : "";
    }

    /**
     * Update UI based on state
     */
    private void updateUI(UiState uiState, boolean clear) {
        // The state is assigned before the widgets change, so the ClickableSpans and onChanged
        // read the new mode.
        this.uiState = uiState;

        UiUtils.hideKeyboard(getActivity());

        // The email is kept only when clear is false, as when moving between SIGN_IN and RESET.
        // The password is always wiped, and the nearly-done panel is hidden until NEARLY_DONE
        // shows it again.
        if (clear) {
            emailEditText.setText("");
        }
        passwordEditText.setText("");
        nearlyView.setVisibility(View.GONE);

        emailEditText.requestFocus();

        switch (uiState) {
            case SIGN_IN:
                accountTitle.setText(R.string.account_sign_title);
                accountDescription.setVisibility(View.GONE);

                emailTextInput.setVisibility(View.VISIBLE);
                passwordTextInput.setVisibility(View.VISIBLE);
                emailTextInput.setHint(getString(R.string.email_hint));
                passwordTextInput.setHint(getString(R.string.account_password));

                actionButton.setText(R.string.account_sign_in);

                bottomLink.setVisibility(View.VISIBLE);
                // The link text goes through setTextViewHTML with a span that switches to RESET
                // and keeps the email.
                setTextViewHTML(bottomLink, getString(R.string.account_forgot_pass_link), new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        updateUI(UiState.RESET, false);
                    }
                });
                break;
            case RESET:
                accountTitle.setText(R.string.account_email_to_reset);
                accountDescription.setVisibility(View.GONE);

                emailTextInput.setVisibility(View.VISIBLE);
                // The password field is hidden in reset mode, so getPassword is not used by
                // sendPasswordResetEmail.
                passwordTextInput.setVisibility(View.GONE);

                actionButton.setText(R.string.account_reset_password);

                bottomLink.setVisibility(View.GONE);
                break;
            case NEARLY_DONE:
                accountTitle.setText(R.string.account_nearly_done);
                accountDescription.setVisibility(View.VISIBLE);
                accountDescription.setText(R.string.account_nearly_done_description);

                passwordTextInput.setVisibility(View.GONE);
                emailTextInput.setVisibility(View.GONE);
                // The action button is hidden here. Only the newsletter choices in nearlyView
                // remain, and they leave the screen through handleNewsLetterOption.
                actionButton.setVisibility(View.GONE);
                bottomLink.setVisibility(View.GONE);
                nearlyView.setVisibility(View.VISIBLE);
                break;
            // The default branch covers CREATE. It sets the title and description visible again,
            // since other states may have hidden them.
            default:
                accountTitle.setText(R.string.account_create_title);
                accountDescription.setText(R.string.account_create_description);

                accountTitle.setVisibility(View.VISIBLE);
                accountDescription.setVisibility(View.VISIBLE);

                emailTextInput.setVisibility(View.VISIBLE);
                passwordTextInput.setVisibility(View.VISIBLE);
                emailTextInput.setHint(getString(R.string.account_enter_email));
                passwordTextInput.setHint(getString(R.string.account_choose_pass));
                actionButton.setText(R.string.account_create);

                bottomLink.setVisibility(View.VISIBLE);
                // The sign-in link clears the email, unlike the forgot-password link.
                setTextViewHTML(bottomLink, getString(R.string.account_sing_in_link), new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        updateUI(UiState.SIGN_IN, true);
                    }
                });
                break;
        }

        // The IME actions are set after the visibility changes, so the DONE key sits on whichever
        // field is last visible.
        updateIme(uiState);

        // Resetting the alpha to 0 before animating gives every state change a fade-in of the
        // title.
        accountTitle.setAlpha(0f);
        accountTitle.animate().alpha(1f).start();
    }

    private void updateIme(UiState uiState) {
        switch (uiState) {
            case SIGN_IN:
                emailEditText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                passwordEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
                break;
            case RESET:
                // In reset mode only the email field is visible, so it gets DONE. The password
                // field's option is left as it was.
                emailEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
                break;
            // NEARLY_DONE has no visible input fields, so nothing is changed.
            case NEARLY_DONE:
                break;
            default:
                emailEditText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                passwordEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        }
    }

    private boolean isSingOrCreate() {
        return uiState == UiState.CREATE || uiState == UiState.SIGN_IN;
    }

    /**
     * Each state carries the string resource that the consent dialog shows for it. RESET and
     * NEARLY_DONE hold 0, but onClick reads the message only when isSingOrCreate is true.
     */
    enum UiState {
        CREATE(R.string.privacy_account_create),
        SIGN_IN(R.string.privacy_account_sign),
        RESET(0),
        NEARLY_DONE(0);

        private final int privacyMessage;

        UiState(int privacyMessage) {
            this.privacyMessage = privacyMessage;
        }

        public int getPrivacyMessage() {
            return privacyMessage;
        }
    }
}
