/*
 * Account screen for an existing user. It shows the email, lets an unverified user resend or
 * confirm the verification email, and, once the email is verified, shows a switch for the
 * email-subscription status. Subscription work goes through SubscribeRequestManager. Queries and
 * updates report to subscriptionStatusQuery, which stores the status in AccountApi and refreshes
 * the switch, while pushEmailCallback queries again after a subscribe call succeeds. Account
 * requests report to onChanged. Progress is shown before each remote call, and remote results are
 * moved to the UI thread before they touch views.
 */
package com.melraren.peace.meditations.fragments.account;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.lifecycle.Observer;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.event.EventApi;
import com.melraren.peace.meditations.request.Reason;
import com.melraren.peace.meditations.request.Status;
import com.melraren.peace.meditations.request.SubscribeRequestManager;
import com.melraren.peace.meditations.settings.account.AccountApi;
import com.melraren.peace.meditations.settings.account.OpenFrom;
import com.melraren.peace.meditations.settings.account.RequestStatus;
import com.melraren.peace.meditations.settings.backup.BackupApi;
import com.melraren.peace.meditations.utils.AppServices;
import com.melraren.peace.meditations.utils.AppUtils;
import com.melraren.peace.meditations.utils.Logger;
import com.melraren.peace.meditations.utils.UIUtils;

public class AccountFragment extends AccountBaseFragment implements Observer<RequestStatus> {

	private BackupApi backupApi;
	private AccountApi accountApi;
	private SubscribeRequestManager subscribeRequestManager;

	private View statusView;
	private View verifyView;
	private View notificationView;

	private SwitchCompat subscribeSwitch;

	/**
	 * Set once in onCreate from the stored verification flag. onChanged reads it to decide whether
	 * a success means a verification email was sent.
	 */
	private UiState uiState;

	/**
	 * How the screen was reached. AFTER_SINGED starts a remote sync when the view is created.
	 */
	private OpenFrom openFrom;

	/**
	 * The OpenFrom value is stored in the arguments under the enum's canonical class name, the
	 * same key that onCreate reads.
	 */
	public static AccountFragment instance(OpenFrom from) {
		AccountFragment fragment = new AccountFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable(OpenFrom.class.getCanonicalName(), from);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String key = OpenFrom.class.getCanonicalName();
		Bundle args = getArguments();
		if (args != null) {
			if (args.containsKey(key)) {
				this.openFrom = (OpenFrom) args.getSerializable(key);
			}
		}
		accountApi = AppServices.get(AccountApi.class);
		backupApi = AppServices.get(BackupApi.class);

		uiState = accountApi.isEmailVerified() ? UiState.SINGED : UiState.PENDING_VERIFICATION;
		// The manager is created before any view exists, so onDestroy can always cancel it.
		subscribeRequestManager = new SubscribeRequestManager(pushEmailCallback);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_account, container, false);

		((TextView) view.findViewById(R.id.account_email_label)).setText(getString(R.string.email_hint) + ":");
		((TextView) view.findViewById(R.id.account_email_data)).setText(accountApi.getUser().getEmail());

		statusView = view.findViewById(R.id.account_status_view);
		verifyView = view.findViewById(R.id.account_verification_view);

		view.findViewById(R.id.account_continue_verification).setOnClickListener(this);
		TextView resend = view.findViewById(R.id.account_resend_verification_link);

		// Tapping the link inside the resend text sends a new verification email. The result
		// arrives in onChanged.
		setTextViewHTML(resend, getString(R.string.account_resend), new ClickableSpan() {
			@Override
			public void onClick(View v) {
				showProgress(true);
				accountApi.sendVerifyEmailLetter(AccountFragment.this);
			}
		});
		notificationView = view.findViewById(R.id.account_subscribe_view);

		subscribeSwitch = view.findViewById(R.id.account_notifications_switch);
		subscribeSwitch.setOnClickListener(this);

		// Sets the panels first, then sets the switch from the cached status, then starts a remote
		// query that may change the switch when it answers.
		updateUi(uiState);
		updateUiStatus();

		queryStatus();

		// When the screen opens straight after sign-in, it starts the backup sync and the email
		// push.
		if (openFrom != null && openFrom == OpenFrom.AFTER_SINGED) {
			syncUpWithRemote();
		}

		return view;
	}

	/**
	 * Result of the resend request. A failure shows its message. A success shows a toast only
	 * while uiState is PENDING_VERIFICATION.
	 */
	@Override
	public void onChanged(RequestStatus status) {
		showProgress(false);
		if (!status.isSuccess()) {
			showErrorDialog(status.getMessage());
			return;
		}
		if (uiState == UiState.PENDING_VERIFICATION) {
			Toast.makeText(getContext(), R.string.account_email_sent, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onClick(View v) {
		// Continue: reloads the user from the server. Only if the email is now verified does it
		// log the sign-up, sync, show the signed-in panel and apply the subscribe choice made
		// earlier.
		if (v.getId() == R.id.account_continue_verification) {
			if (!AppUtils.isNetworkConnected(getContext())) {
				showErrorDialog(getString(R.string.no_connection));
				return;
			}
			showProgress(true);
			accountApi.reload(updatedUser -> {
				// The reload callback can arrive after the fragment has lost its activity. In that
				// case the result is dropped.
				if (getActivity() == null) return;
				getActivity().runOnUiThread(() -> {
					showProgress(false);
					if (!accountApi.isEmailVerified()) {
						showErrorDialog(getString(R.string.account_not_verified_notice));
						return;
					}
					EventApi eventApi = AppServices.get(EventApi.class);
					eventApi.logSignUp();
					syncUpWithRemote();
					updateUi(UiState.SINGED);
					// Applies the remembered subscribe choice. A pending or unsubscribed record is
					// updated to subscribed, a missing record (NOT_FOUND_404) is created as
					// subscribed, and any other status only refreshes the switch.
					if (accountApi.isChoiceSubscribe()) {
						showProgress(true);
						Status status = accountApi.getStatus();
						switch (status) {
							case PENDING:
							case UNSUBSCRIBED:
								updateStatus(Status.SUBSCRIBED);
								break;
							case NOT_FOUND_404:
								subscribeRequestManager.subscribe(getEmail(), Status.SUBSCRIBED);
								break;
							default:
								showProgress(false);
								updateUiStatus();
								break;
						}
					} else {
						updateUiStatus();
					}
				});
			});
		} else if (v.getId() == R.id.account_notifications_switch) {
			// The click arrives after the switch has toggled, so isChecked is already the new
			// position. When offline, the toggle is reverted so the switch keeps showing the last
			// known status.
			boolean isChecked = subscribeSwitch.isChecked();
			if (!AppUtils.isNetworkConnected(getContext())) {
				showErrorDialog(getString(R.string.no_connection));
				subscribeSwitch.setChecked(!isChecked);
				return;
			}
			updateStatus(isChecked ? Status.SUBSCRIBED : Status.UNSUBSCRIBED);
		}
	}

	/**
	 * Receives every queried or updated status and stores it first. If the remote has no record
	 * (NOT_FOUND_404 or NONE), it creates one as unsubscribed. pushEmailCallback then queries
	 * again, so this observer runs a second time with the new status. For any other status it
	 * hides progress and refreshes the switch on the UI thread.
	 */
	private Observer<Status> subscriptionStatusQuery = (status) -> {
		accountApi.setStatus(status);
		switch (status) {
			case NOT_FOUND_404:
			case NONE:
				subscribeRequestManager.subscribe(getEmail(), Status.UNSUBSCRIBED);
				break;
			default:
				if (getActivity() != null) {
					getActivity().runOnUiThread(() -> {
						showProgress(false);
						updateUiStatus();
					});
				}
				break;
		}
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (subscribeRequestManager != null)
			subscribeRequestManager.cancel();
	}

	/**
	 * Handles subscribe calls. On success it reads the status back through queryStatus instead of
	 * using the pushed value. On failure it only hides progress and leaves the switch as it was.
	 */
	private SubscribeRequestManager.SubscribeCallback pushEmailCallback = new SubscribeRequestManager.SubscribeCallback() {
		@Override
		public void onSuccess(Status status) {
			Logger.i("Status pushed to remote: " + status);
			if (getActivity() != null) {
				getActivity().runOnUiThread(() -> queryStatus());
			}
		}

		@Override
		public void onFailure(Reason reason) {
			if (getActivity() != null) {
				getActivity().runOnUiThread(() -> showProgress(false));
			}
			Logger.e("Failed to set the status. Reason: " + reason.name());
		}
	};

	private void updateStatus(Status status) {
		showProgress(true);
		// The answer goes to subscriptionStatusQuery, which stores the status and hides progress.
		subscribeRequestManager.update(getEmail(), status, subscriptionStatusQuery);
	}

	private void queryStatus() {
		// When offline, it shows the cached status without a query and without progress.
		if (!AppUtils.isNetworkConnected(getContext())) {
			updateUiStatus();
			return;
		}
		showProgress(true);
		subscribeRequestManager.queryStatus(getEmail(), subscriptionStatusQuery);
	}

	/**
	 * Only PENDING_VERIFICATION hides the subscription panel here. For SINGED, the panel's
	 * visibility is left to updateUiStatus.
	 */
	private void updateUi(UiState state) {
		UIUtils.hideKeyboard(getActivity());
		switch (state) {
			case PENDING_VERIFICATION:
				statusView.setVisibility(View.GONE);
				verifyView.setVisibility(View.VISIBLE);
				notificationView.setVisibility(View.GONE);
				break;
			case SINGED:
				statusView.setVisibility(View.VISIBLE);
				verifyView.setVisibility(View.GONE);
				break;
		}
	}

	/**
	 * An unverified email counts as NONE, whatever is stored. NONE, NOT_FOUND_404 and BOUNCED hide
	 * the panel and clear the switch. SUBSCRIBED, PENDING and UNSUBSCRIBED show the panel, and the
	 * switch is checked only for SUBSCRIBED or PENDING.
	 */
	private void updateUiStatus() {
		boolean isEmailVerified = accountApi.isEmailVerified();
		Status status = accountApi.getStatus();
		if (!isEmailVerified) {
			status = Status.NONE;
		}
		switch (status) {
			case NONE:
			case NOT_FOUND_404:
			case BOUNCED:
				notificationView.setVisibility(View.GONE);
				subscribeSwitch.setChecked(false);
				break;
			case SUBSCRIBED:
			case PENDING:
			case UNSUBSCRIBED:
				notificationView.setVisibility(View.VISIBLE);
				subscribeSwitch.setChecked(status == Status.SUBSCRIBED || status == Status.PENDING);
				break;
		}
	}

	private String getEmail() {
		return accountApi.getUser().getEmail();
	}

	/**
	 * Runs the backup sync and the share-challenge sync. It pushes the email only when it is
	 * verified.
	 */
	private void syncUpWithRemote() {
		backupApi.sync(false);
		backupApi.syncShareChallenge();

		if (accountApi.isEmailVerified()) {
			backupApi.pushEmail(accountApi.getUser().getEmail());
		}
	}

	private enum UiState {
		PENDING_VERIFICATION, SINGED
	}

}
