/*
 * One screen that steps between creating an account, signing in, requesting a password reset and a
 * nearly-done panel, all in one layout. uiState decides what the action button sends to AccountApi
 * and how onChanged and back presses react. After onCreate, only updateUI changes uiState, and it
 * also resets the fields and labels for the new step. After an account is created, the screen
 * sends the verification email and offers keep-me and no-thanks choices, which are stored through
 * rememberChoice before leaving.
 */
package com.melraren.peace.meditations.fragments.account;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.material.textfield.TextInputLayout;
import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.settings.account.AccountApi;
import com.melraren.peace.meditations.settings.account.OpenFrom;
import com.melraren.peace.meditations.settings.account.RequestStatus;
import com.melraren.peace.meditations.utils.AppServices;
import com.melraren.peace.meditations.utils.FontManager;
import com.melraren.peace.meditations.utils.UIUtils;

public class CreateSignFragment extends AccountBaseFragment implements Observer<RequestStatus> {

	private AccountApi accountApi;
	private TextView accountTitle;
	private TextView accountDescription;
	private TextView bottomLink;
	private AutoCompleteTextView emailEditText;
	private AutoCompleteTextView passwordEditText;
	private TextInputLayout emailTextInput;
	private TextInputLayout passwordTextInput;

	private View nearlyView;

	private UiState uiState;
	private Button actionButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.uiState = UiState.CREATE;
		accountApi = AppServices.get(AccountApi.class);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_create_account, container, false);

		accountTitle = root.findViewById(R.id.account_create_title);
		accountDescription = root.findViewById(R.id.account_create_description);

		emailEditText = root.findViewById(R.id.account_email_field);
		passwordEditText = root.findViewById(R.id.account_password_field);

		emailTextInput = root.findViewById(R.id.account_email_input);
		passwordTextInput = root.findViewById(R.id.account_password_input);

		// Done hides the keyboard and consumes the action. Next returns false so the system moves
		// focus to the next field. Any other action is consumed with no effect.
		TextView.OnEditorActionListener onEditorActionListener = (textView, i, keyEvent) -> {
			if (i == EditorInfo.IME_ACTION_DONE) {
				UIUtils.hideKeyboard(getActivity());
			} else {
				return i != EditorInfo.IME_ACTION_NEXT;
			}
			return true;
		};

		emailEditText.setOnEditorActionListener(onEditorActionListener);
		passwordEditText.setOnEditorActionListener(onEditorActionListener);

		// The fields and their TextInputLayouts get the same font, so the hint text matches the
		// typed text.
		Typeface typeface = FontManager.getRoboto(getContext(), FontManager.Roboto.ROBOTO_REGULAR.getCode());
		emailEditText.setTypeface(typeface);
		emailTextInput.setTypeface(typeface);

		passwordEditText.setTypeface(typeface);
		passwordTextInput.setTypeface(typeface);

		actionButton = root.findViewById(R.id.account_action_btn);
		actionButton.setOnClickListener(this);

		bottomLink = root.findViewById(R.id.account_create_link);

		nearlyView = root.findViewById(R.id.account_nearly_view);

		root.findViewById(R.id.account_no_thanks).setOnClickListener(this);
		root.findViewById(R.id.account_keep_me).setOnClickListener(this);

		// Starts in CREATE with an empty email.
		updateUI(UiState.CREATE, true);

		return root;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Both nearly-done choices leave for the account screen with OpenFrom.NONE, so no sync
		// starts there.
		if (id == R.id.account_no_thanks) {
			accountApi.rememberChoice(false);
			updateFragment(OpenFrom.NONE);
		} else if (id == R.id.account_keep_me) {
			accountApi.rememberChoice(true);
			updateFragment(OpenFrom.NONE);
		} else if (id == R.id.account_action_btn) {
			// The request sent depends on uiState. Each request reports to onChanged, which hides
			// the progress.
			UIUtils.hideKeyboard(getActivity());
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
			}
		}
	}

	@Override
	public void onChanged(RequestStatus requestStatus) {
		showProgress(false);
		if (!requestStatus.isSuccess()) {
			if (requestStatus.isClear()) {
				emailEditText.setText("");
				emailEditText.requestFocus();
			}
			passwordEditText.setText("");
			showErrorDialog(requestStatus.getMessage());
			return;
		}
		switch (uiState) {
			case CREATE:
				updateUI(UiState.NEARLY_DONE, requestStatus.isClear());
				accountApi.sendVerifyEmailLetter(this);
				break;
			case SIGN_IN:
				updateFragment(OpenFrom.AFTER_SINGED);
				break;
			case RESET:
				handleBackPressed();
				break;
		}
	}

	@Override
	public void handleBackPressed() {
		switch (uiState) {
			case CREATE:
				if (isAdded() && getActivity() != null) {
					getActivity().finish();
				}
				break;
			case SIGN_IN:
				updateUI(UiState.CREATE, true);
				break;
			case RESET:
				updateUI(UiState.SIGN_IN, false);
				break;
			case NEARLY_DONE:
				updateFragment(OpenFrom.NONE);
				break;
		}
	}

	private String getEmail() {
		// Values are trimmed, so leading and trailing spaces in the email or password are never
		// sent.
		return emailEditText.getText().toString().trim();
	}

	private String getPassword() {
		return passwordEditText.getText().toString().trim();
	}

	/**
	 * Sets the step first so the click and result handlers see it. Then it clears the password
	 * (and the email when asked), hides the nearly-done panel and shows only the views this step
	 * needs.
	 */
	private void updateUI(UiState state, boolean clearEmail) {
		this.uiState = state;
		UIUtils.hideKeyboard(getActivity());
		if (clearEmail) {
			emailEditText.setText("");
		}
		passwordEditText.setText("");
		nearlyView.setVisibility(View.GONE);
		emailEditText.requestFocus();
		switch (state) {
			case CREATE:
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
				// The link in this text switches to SIGN_IN with an empty email field.
				setTextViewHTML(bottomLink, getString(R.string.account_sing_in_link), new ClickableSpan() {
					@Override
					public void onClick(View v) {
						updateUI(UiState.SIGN_IN, true);
					}

				});
				break;
			case SIGN_IN:
				accountTitle.setText(R.string.account_sign_title);
				accountDescription.setVisibility(View.GONE);
				emailTextInput.setVisibility(View.VISIBLE);
				passwordTextInput.setVisibility(View.VISIBLE);
				emailTextInput.setHint(getString(R.string.email_hint));
				passwordTextInput.setHint(getString(R.string.account_password));
				actionButton.setText(R.string.account_sign_in);
				bottomLink.setVisibility(View.VISIBLE);
				// The forgot-password link keeps the typed email for the reset request.
				setTextViewHTML(bottomLink, getString(R.string.account_forgot_pass_link), new ClickableSpan() {
					@Override
					public void onClick(View v) {
						updateUI(UiState.RESET, false);
					}

				});
				break;
			case RESET:
				accountTitle.setText(R.string.account_email_to_reset);
				accountDescription.setVisibility(View.GONE);
				emailTextInput.setVisibility(View.VISIBLE);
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
				actionButton.setVisibility(View.GONE);
				bottomLink.setVisibility(View.GONE);
				nearlyView.setVisibility(View.VISIBLE);
				break;
		}
		updateIme(state);
		// Fades the title in so the step change is noticeable.
		YoYo.with(Techniques.FadeIn).duration(500).playOn(accountTitle);
	}

	/**
	 * Sets the keyboard action key for each step. In create and sign-in, the email field shows
	 * Next and the password field Done. In reset, where only the email shows, the email field
	 * shows Done. NEARLY_DONE leaves the options unchanged.
	 */
	private void updateIme(UiState state) {
		switch (state) {
			case SIGN_IN:
			case CREATE:
				emailEditText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
				passwordEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
				break;
			case RESET:
				emailEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
				break;
		}
	}

	private enum UiState {
		CREATE, SIGN_IN, RESET, NEARLY_DONE
	}

}
