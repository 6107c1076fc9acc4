/*
 * Drives the account screen for a user who has signed in. It shows either an email-verification
 * layout or the full signed-in layout, mirrors the newsletter subscription on a switch, restores
 * and verifies in-app purchases, and deletes the account. onCreate looks up the services,
 * onCreateView wires the views, and onClick sends each button to newsletter updates, purchase
 * restore, deletion or subscription management. Results from the account, newsletter,
 * purchase-sync and web-access services come back through callbacks and are moved onto the UI
 * thread before any view is touched. The restore and verify callbacks share a flag and a delayed
 * runnable, so the restore spinner appears only when a restore lasts past a short delay.
 */
package com.melraren.peace.meditations.account.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.account.AccountSignInSync;
import com.melraren.peace.meditations.account.adapter.ValidPurchasesAdapter;
import com.melraren.peace.meditations.api.AppServices;
import com.melraren.peace.meditations.api.account.AccountApi;
import com.melraren.peace.meditations.api.account.OpenFrom;
import com.melraren.peace.meditations.api.account.RequestStatus;
import com.melraren.peace.meditations.api.backup.BackupApi;
import com.melraren.peace.meditations.api.concession.ConcessionApi;
import com.melraren.peace.meditations.api.event.EventApi;
import com.melraren.peace.meditations.api.job.JobApi;
import com.melraren.peace.meditations.api.newsletter.NewsletterApi;
import com.melraren.peace.meditations.api.newsletter.callback.NewsletterCallback;
import com.melraren.peace.meditations.api.newsletter.model.NewsletterError;
import com.melraren.peace.meditations.api.newsletter.model.NewsletterStatus;
import com.melraren.peace.meditations.api.privacy.PrivacyApi;
import com.melraren.peace.meditations.api.purchase.PurchaseApi;
import com.melraren.peace.meditations.api.webaccess.WebAccessApi;
import com.melraren.peace.meditations.api.webaccess.WebAccessResult;
import com.melraren.peace.meditations.api.webaccess.WebAccessTrigger;
import com.melraren.peace.meditations.database.room.AppDatabase;
import com.melraren.peace.meditations.databinding.FragmentAccountBinding;
import com.melraren.peace.meditations.home.events.HomeEvent;
import com.melraren.peace.meditations.purchase.service.InAppSyncApi;
import com.melraren.peace.meditations.purchase.service.InAppSyncImpl;
import com.melraren.peace.meditations.purchase.service.job.InAppQueryValidJob;
import com.melraren.peace.meditations.purchase.service.model.ValidPurchase;
import com.melraren.peace.meditations.utils.AppUtils;
import com.melraren.peace.meditations.utils.Constants;
import com.melraren.peace.meditations.utils.Logger;
import com.melraren.peace.meditations.utils.UiUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Serves as its own RequestStatus observer for the resend-verification request and as the restore
 * and verify callback for the in-app sync service, so all of those results arrive in this class.
 */
public class AccountFragment extends AccountBaseFragment
        implements Observer<RequestStatus>, InAppSyncImpl.RestoreCallback, InAppSyncImpl.VerifyCallback {

    /**
     * Milliseconds to wait after onRestoreStart before showing restore progress; a restore that
     * ends sooner removes the pending runnable, so no spinner flashes.
     */
    private static final long RESTORE_PROGRESS_DELAY = 400;

    /**
     * Set in onCreateView; every method that changes views reads it.
     */
    FragmentAccountBinding binding;

    private AccountApi accountApi;
    private NewsletterApi newsletterApi;
    private BackupApi backupApi;
    private PrivacyApi privacyApi;
    private EventApi eventApi;
    private JobApi jobApi;
    private ConcessionApi concessionApi;
    private PurchaseApi purchaseApi;
    private InAppSyncApi inAppSyncApi;
    private WebAccessApi webAccessApi;
    private AppDatabase appDatabase;
    /**
     * Subscription of the latest web-access check; each new check disposes it first, and onDestroy
     * disposes it so no result arrives after the fragment is gone.
     */
    private Disposable webAccessCheck;
    /**
     * Stays null when the arguments lack the key or hold a null value.
     */
    private OpenFrom openFrom;
    /**
     * Backing list given to ValidPurchasesAdapter; updateValidList refills it in place and
     * notifies the adapter, so the adapter keeps the same list reference.
     */
    private final List<ValidPurchase> validPurchases = new ArrayList<>();
    /**
     * Assigned only in onCreate; the updateUi call in onClick passes its state directly and leaves
     * this field unchanged, and onChanged reads it.
     */
    private UiState uiState;

    /**
     * Built with no looper argument, so it posts to the looper of the thread that creates the
     * fragment; it only delays and cancels startProgressOnRestore.
     */
    private final Handler postHandler = new Handler();
    /**
     * True from onRestoreStart until onRestoreEmpty or onVerifyEnd; the delayed runnable checks it
     * so that a restore that has already ended does not turn the spinner back on.
     */
    private boolean additionalBlocker = false;
    private final Runnable startProgressOnRestore = () -> {
        if (getActivity() == null || !isAdded() || !additionalBlocker) {
            return;
        }

        Logger.i("Restore: Start");
        getActivity().runOnUiThread(() -> showRestoreProgress(true));
    };

    /**
     * Stores openFrom in the arguments under OpenFrom's canonical class name, the same key
     * onCreate reads; a null openFrom still stores the key and yields a null field.
     */
    public static AccountFragment instance(@Nullable OpenFrom openFrom) {
        AccountFragment accountFragment = new AccountFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable(OpenFrom.class.getCanonicalName(), openFrom);
        accountFragment.setArguments(arguments);
        return accountFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final String openFromClassName = OpenFrom.class.getCanonicalName();
        final Bundle arguments = getArguments();
        if (arguments != null && arguments.containsKey(openFromClassName)) {
            openFrom = (OpenFrom) arguments.getSerializable(openFromClassName);
        }

        // Every service is looked up before the view exists, because onCreateView and the click
        // handlers use them at once.
        accountApi = AppServices.get(AccountApi.class);
        newsletterApi = AppServices.get(NewsletterApi.class);
        backupApi = AppServices.get(BackupApi.class);
        inAppSyncApi = AppServices.get(InAppSyncApi.class);
        privacyApi = AppServices.get(PrivacyApi.class);
        eventApi = AppServices.get(EventApi.class);
        jobApi = AppServices.get(JobApi.class);
        concessionApi = AppServices.get(ConcessionApi.class);
        purchaseApi = AppServices.get(PurchaseApi.class);
        webAccessApi = AppServices.get(WebAccessApi.class);
        appDatabase = AppServices.get(AppDatabase.class);

        // A verified email opens straight into the signed-in layout; otherwise the verification
        // layout is shown first.
        uiState = accountApi.isEmailVerified() ? UiState.SINGED : UiState.PENDING_VERIFICATION;
        // Result code 512 is set on the host activity as soon as the fragment is created, whatever
        // the user does next.
        requireActivity().setResult(512);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentAccountBinding.inflate(inflater, container, false);

        String email = getString(R.string.email_hint) + ":";
        binding.accountEmailLabel.setText(email);
        // getUser() is read without a null check, so the screen expects a signed-in user.
        binding.accountEmailData.setText(accountApi.getUser().getEmail());
        binding.accountContinueVerification.setOnClickListener(this);

        // The link text is built from the resend string by the base class with this span attached;
        // the request passes this fragment as observer, so onChanged hides the progress it turns
        // on here.
        setTextViewHTML(binding.accountResendVerificationLink, getString(R.string.account_resend), new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                showProgress(true);
                accountApi.sendVerifyEmailLetter(newsletterApi.isNewsletterEnabled(), AccountFragment.this);
            }
        });

        binding.accountSubscribeSwitch.setOnClickListener(this);

        binding.accountValidPurchasesList.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.accountValidPurchasesList.setAdapter(new ValidPurchasesAdapter(validPurchases));
        binding.purchasesRestore.setOnClickListener(this);

        binding.accountDeleteBtn.setOnClickListener(this);
        binding.accountManageBtn.setOnClickListener(this);

        // Order matters: updateUi sets the layout, updateUiStatus renders the cached newsletter
        // status at once, and queryStatus then refreshes it from the network through
        // newsletterCallback.
        updateUi(uiState);
        updateUiStatus();
        queryStatus();

        // Only when opened right after sign-in does the screen start a remote sync with the
        // SIGN_IN trigger.
        if (openFrom != null && openFrom == OpenFrom.AFTER_SINGED) {
            syncUpWithRemote(WebAccessTrigger.SIGN_IN);
        }

        return binding.getRoot();
    }

    /**
     * Handles the resend-verification result: progress is hidden in both paths, a failure shows
     * its error message, and success shows a toast only in the pending-verification state.
     */
    @Override
    public void onChanged(RequestStatus result) {
        showProgress(false);
        if (!result.isSuccess()) {
            showErrorDialog(result.getErrorMsg());
            return;
        }

        if (uiState == UiState.PENDING_VERIFICATION) {
            Toast.makeText(getContext(), R.string.account_email_sent, Toast.LENGTH_SHORT).show();
        }
    }

    private enum UiState {
        PENDING_VERIFICATION,
        SINGED,
    }

    @Override
    public void onClick(final View v) {
        // Continue verification needs the network; it reloads the account and then reads the
        // refreshed verified flag.
        if (v.getId() == R.id.account_continue_verification) {
            if (!AppUtils.isNetworkConnected(getContext())) {
                showErrorDialog(getString(R.string.no_connection));
                return;
            }

            showProgress(true);
            accountApi.reload(result -> {
                // The reload callback can arrive after the fragment has detached; in that case the
                // activity is null and the result is dropped.
                if (getActivity() == null) {
                    return;
                }

                getActivity().runOnUiThread(() -> {
                    showProgress(false);

                    if (!accountApi.isEmailVerified()) {
                        showErrorDialog(getString(R.string.account_not_verified_notice));
                        return;
                    }

                    // Once verified: log the sign-up, sync with the VERIFIED trigger, switch to
                    // the signed-in layout, then fetch the newsletter status if enabled or just
                    // render the cached one.
                    eventApi.logSignUp();
                    syncUpWithRemote(WebAccessTrigger.VERIFIED);
                    updateUi(UiState.SINGED);
                    if (newsletterApi.isNewsletterEnabled()) {
                        queryStatus();
                    } else {
                        updateUiStatus();
                    }
                });
            });
        } else if (v.getId() == R.id.account_subscribe_switch) {
            // The switch has already toggled when the click arrives, so isChecked is the requested
            // new state; without network it is flipped back to where it was.
            boolean cbIsChecked = binding.accountSubscribeSwitch.isChecked();
            NewsletterStatus newsletterCurrentStatus = newsletterApi.getNewsletterStatus();
            if (!AppUtils.isNetworkConnected(getContext())) {
                showErrorDialog(getString(R.string.no_connection));
                binding.accountSubscribeSwitch.setChecked(!cbIsChecked);
                return;
            }

            NewsletterStatus newsletterDefinedStatus;
            // Mapping: checked with current UNSUBSCRIBED gives SUBSCRIBED, checked with any other
            // status gives PENDING, unchecked with SUBSCRIBED gives UNSUBSCRIBED, and unchecked
            // otherwise gives NONE, which is refused below.
            if (cbIsChecked) {
                newsletterDefinedStatus = newsletterCurrentStatus == NewsletterStatus.UNSUBSCRIBED ?
                        NewsletterStatus.SUBSCRIBED : NewsletterStatus.PENDING;
            } else {
                newsletterDefinedStatus = newsletterCurrentStatus == NewsletterStatus.SUBSCRIBED ?
                        NewsletterStatus.UNSUBSCRIBED : NewsletterStatus.NONE;
            }

            Logger.i("Going to update the status: %s", newsletterDefinedStatus);
            // statuses that can't be changed from this screen, by ordinal
            switch (newsletterCurrentStatus.ordinal()) {
                case 0:
                case 3:
                case 4:
                case 5:
                    Logger.w("Status won't be updated per issue with current status: %s", newsletterCurrentStatus);
                    return;
                default:
                    // A NONE target means unchecking from a status other than SUBSCRIBED, so no
                    // request is sent.
                    if (newsletterDefinedStatus == NewsletterStatus.NONE) {
                        Logger.w("Status won't be updated per current status and defined: %s - %s", newsletterCurrentStatus, newsletterDefinedStatus);
                        return;
                    }

                    // Turning the switch on without newsletter consent resets it and asks first;
                    // on acceptance, consent is stored and saved before the update, and the switch
                    // stays off until newsletterCallback re-renders it from the new status.
                    if (cbIsChecked && !privacyApi.isNewsletterAllowed()) {
                        binding.accountSubscribeSwitch.setChecked(false);
                        showPrivacyDialog(getString(R.string.privacy_account_newsletter), () -> {
                            binding.accountSubscribeSwitch.setChecked(false);
                            privacyApi.setNewsletterAllowed(true);
                            privacyApi.save();
                            updateStatus(newsletterDefinedStatus);
                        });
                    } else {
                        updateStatus(newsletterDefinedStatus);
                    }
            }
        } else if (v.getId() == R.id.purchases_restore) {
            // Restore starts the purchase restore through the sync service, with this fragment
            // receiving its callbacks, and a web-access check with the RESTORE trigger alongside
            // it.
            inAppSyncApi.restore(getActivity(), this);
            checkWebAccess(WebAccessTrigger.RESTORE);
        } else if (v.getId() == R.id.account_delete_btn) {
            // Deletion needs the network; here the failure is a toast rather than an error dialog.
            if (!AppUtils.isNetworkConnected(getContext())) {
                Toast.makeText(getContext(), R.string.no_connection, Toast.LENGTH_SHORT).show();
                return;
            }

            // attemptDeleteUser runs only when the confirmation dialog is accepted.
            showDeleteDialog(this::attemptDeleteUser);
        } else if (v.getId() == R.id.account_manage_btn) {
            manageSubscriptions();
        }
    }

    /**
     * Deletes in two stages: hasRecentLogin must succeed before deleteUserAndData runs, and
     * progress stays visible through both and is hidden on every exit.
     */
    private void attemptDeleteUser() {
        showProgress(true);
        accountApi.hasRecentLogin(status -> {
            if (!status.isSuccess()) {
                showProgress(false);
                showErrorDialog(status.getErrorMsg());
                return;
            }

            accountApi.deleteUserAndData(result -> {
                showProgress(false);
                if (!result) {
                    showErrorDialog(getString(R.string.error_occurred));
                    return;
                }

                // The remote newsletter record is removed as well; its result is only logged and
                // does not hold up the rest.
                newsletterApi.delete(success -> Logger.i("Mailchimp deleted: %s", success));

                Logger.i("Account was successfully deleted.");
                // The home screen is told over EventBus to clear progress data, with false passed
                // as the event payload.
                EventBus.getDefault().post(new HomeEvent<>(HomeEvent.Call.CLEANUP_PROGRESS_DATA, false));
                // The dialog is told whether a subscription is active; its first action opens
                // subscription management and then finishes the activity, and its second only
                // finishes the activity.
                showDeleteCompleteDialog(purchaseApi.getActiveSubscription() != null, () -> {
                    manageSubscriptions();
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }, () -> {
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                });
            });
        });
    }

    /**
     * Cancels newsletter requests in flight and stops the web-access check so that neither reaches
     * views after destruction.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (newsletterApi != null) {
            newsletterApi.cancel();
        }

        if (webAccessCheck != null) {
            webAccessCheck.dispose();
        }
    }

    @Override
    public void onRestoreNetwork() {
        if (!isAdded()) {
            return;
        }

        Logger.i("Restore: No network");
        Toast.makeText(getActivity(), R.string.no_connection, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRestoreStart() {
        additionalBlocker = true;
        postHandler.postDelayed(startProgressOnRestore, RESTORE_PROGRESS_DELAY);
    }

    @Override
    public void onRestoreEmpty() {
        postHandler.removeCallbacks(startProgressOnRestore);
        additionalBlocker = false;
        if (getActivity() == null || !isAdded()) {
            return;
        }

        Logger.i("Restore: Empty");
        getActivity().runOnUiThread(() -> {
            showRestoreProgress(false);
            binding.restoreView.setVisibility(View.GONE);
            binding.restoreEmpty.setVisibility(View.VISIBLE);
        });
    }

    @Override
    public void onRestoreDone() {
        if (getActivity() == null || !isAdded()) {
            return;
        }

        Logger.i("Restore: Done. Start sync.");
        getActivity().runOnUiThread(() -> {
            inAppSyncApi.verify(getActivity(), AccountFragment.this, true);
        });
    }

    @Override
    public void onVerifyEmpty() {
        if (getActivity() == null || !isAdded()) {
            return;
        }

        Logger.i("Verify: Empty");
        getActivity().runOnUiThread(() -> showRestoreProgress(false));
    }

    @Override
    public void onVerifyStart() {
        if (getActivity() == null || !isAdded()) {
            return;
        }

        Logger.i("Verify: Start");
        getActivity().runOnUiThread(() -> showRestoreProgress(true));
    }

    @Override
    public void onVerifyEnd() {
        if (getActivity() == null || !isAdded()) {
            return;
        }

        Logger.i("Verify: End");
        getActivity().runOnUiThread(() -> {
            postHandler.removeCallbacks(startProgressOnRestore);
            additionalBlocker = false;
            showRestoreProgress(false);
            updateValidList();
            EventBus.getDefault().post(new HomeEvent<>(HomeEvent.Call.SYNC_PURCHASES));
        });
    }

    /**
     * With show true, restoreView is hidden and restoreEmpty is shown; with false the two are
     * reversed, and the shared progress follows show.
     */
    private void showRestoreProgress(boolean show) {
        binding.restoreView.setVisibility(show ? View.GONE : View.VISIBLE);
        binding.restoreEmpty.setVisibility(show ? View.VISIBLE : View.GONE);
        showProgress(show);
    }

    /**
     * Progress shown here is hidden by newsletterCallback on success or failure.
     */
    private void updateStatus(final NewsletterStatus newsletterDefinedStatus) {
        showProgress(true);
        newsletterApi.update(newsletterDefinedStatus, newsletterCallback);
    }

    /**
     * When offline, the cached status is rendered and no progress is shown.
     */
    private void queryStatus() {
        if (!AppUtils.isNetworkConnected(getContext())) {
            updateUiStatus();
            return;
        }

        showProgress(true);
        newsletterApi.fetchStatus(newsletterCallback);
    }

    /**
     * Does nothing unless attached. The posted job's callback refills the shared list, then on the
     * UI thread notifies the adapter and hides the title and list when no purchases remain.
     */
    private void updateValidList() {
        if (!isAdded() || isDetached()) {
            return;
        }

        jobApi.postJob(new InAppQueryValidJob(getContext(), purchaseApi, appDatabase.purchaseSyncDao(), list -> {
            validPurchases.clear();
            validPurchases.addAll(list);
            if (getActivity() != null) {
                getActivity().runOnUiThread(() -> {
                    if (binding.accountValidPurchasesList.getAdapter() != null) {
                        binding.accountValidPurchasesList.getAdapter().notifyDataSetChanged();
                    }
                    binding.accountValidTitle.setVisibility(validPurchases.isEmpty() ? View.GONE : View.VISIBLE);
                    binding.accountValidPurchasesList.setVisibility(validPurchases.isEmpty() ? View.GONE : View.VISIBLE);
                });
            }
        }));
    }

    /**
     * Hides the keyboard first. The pending state shows only the verification view; the signed-in
     * state shows status, delete, purchases and sync, shows manage only when a subscription is
     * active, and leaves the subscribe view to updateUiStatus.
     */
    private void updateUi(final UiState state) {
        UiUtils.hideKeyboard(getActivity());
        switch (state) {
            case PENDING_VERIFICATION:
                binding.accountStatusView.setVisibility(View.GONE);
                binding.accountVerificationView.setVisibility(View.VISIBLE);
                binding.accountSubscribeView.setVisibility(View.GONE);
                binding.accountDeleteView.setVisibility(View.GONE);
                binding.accountManageView.setVisibility(View.GONE);
                binding.accountSyncView.setVisibility(View.GONE);
                break;

            case SINGED:
                binding.accountStatusView.setVisibility(View.VISIBLE);
                binding.accountDeleteView.setVisibility(View.VISIBLE);
                binding.accountVerificationView.setVisibility(View.GONE);
                binding.accountManageView.setVisibility(purchaseApi.getActiveSubscription() != null ? View.VISIBLE : View.GONE);
                binding.accountPurchasesView.setVisibility(View.VISIBLE);
                updateValidList();

                binding.accountSyncView.setVisibility(View.VISIBLE);
                updateSyncView();

                break;
        }
    }

    /**
     * An unverified user is rendered as NONE, which hides the switch; the switch is on for
     * SUBSCRIBED and also for PENDING, so a pending subscription appears as on.
     */
    private void updateUiStatus() {
        boolean isSigned = accountApi.isEmailVerified();
        NewsletterStatus newsletterCurrentStatus = newsletterApi.getNewsletterStatus();
        if (!isSigned) {
            newsletterCurrentStatus = NewsletterStatus.NONE;
        }

        switch (newsletterCurrentStatus) {
            case NONE:
            case TRANSACTIONAL:
            case NOT_FOUND_404:
            case ARCHIVED:
            case CLEARED:
                binding.accountSubscribeView.setVisibility(View.GONE);
                binding.accountSubscribeSwitch.setChecked(false);
                break;
            case PENDING:
            case UNSUBSCRIBED:
            case SUBSCRIBED:
                binding.accountSubscribeView.setVisibility(View.VISIBLE);
                binding.accountSubscribeSwitch.setChecked(newsletterCurrentStatus == NewsletterStatus.SUBSCRIBED
                        || newsletterCurrentStatus == NewsletterStatus.PENDING);
                break;
        }
    }

    /**
     * Shows progress, starts a web-access check, and runs the sign-in sync, whose completion hides
     * the progress; updateSyncView runs right away and shows the saved sync time as it is at that
     * moment.
     */
    private void syncUpWithRemote(@NonNull WebAccessTrigger webAccessTrigger) {
        showProgress(true);
        checkWebAccess(webAccessTrigger);
        AccountSignInSync.run(requireContext(), () -> showProgress(false));
        updateSyncView();
    }

    /**
     * Disposing the previous check means only the latest trigger's result is handled; results are
     * observed on the main thread, ACTIVE or NONE reloads the valid purchases, and errors are only
     * logged.
     */
    private void checkWebAccess(@NonNull WebAccessTrigger webAccessTrigger) {
        if (webAccessCheck != null) {
            webAccessCheck.dispose();
        }
        webAccessCheck = webAccessApi.check(webAccessTrigger)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(state -> {
                            Logger.i("Account: web access check (%s): %s", webAccessTrigger, state);
                            if (state == WebAccessResult.ACTIVE || state == WebAccessResult.NONE) {
                                updateValidList();
                            }
                        },
                        error -> Logger.e("Account: web access check failed: %s", error.getMessage()));
    }

    private void updateSyncView() {
        // Zero means the account has never synced and is shown as "-".
        final long savedLastSyncTime = accountApi.getLastAccountSyncTime();
        binding.accountLastSyncDate.setText(savedLastSyncTime == 0 ? "-" :
                Constants.SYNC_DATE_FORMAT.format(new Date(savedLastSyncTime)));

        // The sync button appears when the saved time is more than 60,000 ms from now in either
        // direction: synced 30 s ago hides it, 2 min ago shows it, and a saved time in the future
        // also counts because of Math.abs.
        binding.accountSyncBtn.setVisibility(Math.abs(System.currentTimeMillis() - savedLastSyncTime) > 60_000 ?
                View.VISIBLE : View.GONE);
        // The listener is reattached on every call.
        binding.accountSyncBtn.setOnClickListener(v -> syncUpWithRemote(WebAccessTrigger.SIGN_IN));
    }

    private void manageSubscriptions() {
        // Opens the purchase service's redirect URL in a browser to manage subscriptions.
        AppUtils.followToBrowser(requireContext(), purchaseApi.getRedirectUrl());
    }

    /**
     * One callback for both fetchStatus and update. A success stores the status before the
     * activity check, so the cache updates even when detached; a failure leaves the stored status
     * as it is, re-renders it and reports the error.
     */
    private final NewsletterCallback newsletterCallback = new NewsletterCallback() {
        @Override
        public void onSuccess(final NewsletterStatus status) {
            newsletterApi.setNewsletterStatus(status);
            if (getActivity() == null) {
                return;
            }
            getActivity().runOnUiThread(() -> {
                showProgress(false);
                updateUiStatus();
            });
        }

        @Override
        public void onFailure(@Nullable NewsletterError newsletterError) {
            Logger.e("Newsletter request has failed: %s", newsletterError);
            if (getActivity() == null) {
                return;
            }
            requireActivity().runOnUiThread(() -> {
                showProgress(false);
                updateUiStatus();
                UiUtils.handleNewsletterError(getContext(), newsletterError);
            });
        }
    };
}
