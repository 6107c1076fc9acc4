/*
 * Base for account screens that passes progress display, fragment switching and confirmation
 * dialogs to the hosting activity. Each dialog helper first checks that the fragment is attached
 * and has an activity, then casts the host to BaseActivity and calls showConfirmDialog with string
 * resources. Progress and fragment updates act only when the host is an AccountActivity and are
 * skipped otherwise.
 */
package com.melraren.peace.meditations.account.fragments;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.account.AccountActivity;
import com.melraren.peace.meditations.api.account.OpenFrom;
import com.melraren.peace.meditations.base.BaseActivity;
import com.melraren.peace.meditations.base.BaseFragment;

public abstract class AccountBaseFragment extends BaseFragment {

    /**
     * Any host other than AccountActivity turns this into a no-op rather than a cast failure.
     */
    void showProgress(boolean show) {
        if (getActivity() instanceof AccountActivity) {
            ((AccountActivity) getActivity()).showProgress(show);
        }
    }

    /**
     * Only an OK button is shown, and the null callbacks mean dismissing the dialog triggers
     * nothing further.
     */
    void showErrorDialog(String message) {
        // getString needs an attached fragment, so this guard must run before any resource lookup.
        if (isAdded() && getActivity() != null) {
            ((BaseActivity) getActivity()).showConfirmDialog(
                    getString(R.string.account_error),
                    message,
                    getString(android.R.string.ok),
                    null,
                    null,
                    null
            );
        }
    }

    void showPrivacyDialog(String message, Runnable yesCallback) {
        if (isAdded() && getActivity() != null) {
            ((BaseActivity) getActivity()).showConfirmDialog(
                    null,
                    message,
                    getString(R.string.privacy_account_agree),
                    getString(R.string.cancel_str),
                    yesCallback,
                    null
            );
        }
    }

    void showDeleteDialog(Runnable yesCallback) {
        if (isAdded() && getActivity() != null) {
            ((BaseActivity) getActivity()).showConfirmDialog(
                    getString(R.string.account_delete_title),
                    getString(R.string.account_delete_info),
                    getString(R.string.delete),
                    getString(R.string.cancel_str),
                    yesCallback,
                    null
            );
        }
    }

    /**
     * With a subscription, a message and a manage-subscriptions positive button appear and the
     * negative button reads skip. Without one, the message and positive label are null, leaving
     * the title and an OK button.
     */
    void showDeleteCompleteDialog(boolean hasSubscription, Runnable yesCallback, Runnable noCallback) {
        if (isAdded() && getActivity() != null) {
            ((BaseActivity) getActivity()).showConfirmDialog(
                    getString(R.string.account_deleted),
                    hasSubscription ? getString(R.string.account_deleted_with_sub) : null,
                    hasSubscription ? getString(R.string.manage_subscriptions) : null,
                    getString(hasSubscription ? R.string.skip : android.R.string.ok),
                    0,
                    0,
                    yesCallback,
                    noCallback,
                    false
            );
        }
    }

    /**
     * The null positive label leaves OK in the negative slot as the only button.
     */
    void showResetPasswordNotice() {
        if (isAdded() && getActivity() != null) {
            ((BaseActivity) getActivity()).showConfirmDialog(
                    getString(R.string.account),
                    getString(R.string.reset_password_sent),
                    null,
                    getString(android.R.string.ok),
                    null,
                    null
            );
        }
    }

    void updateFragment(OpenFrom openFrom) {
        if (getActivity() instanceof AccountActivity) {
            ((AccountActivity) getActivity()).updateFragment(openFrom);
        }
    }

    /**
     * The host closes only when it is a BaseActivity; otherwise a back press does nothing here.
     */
    public void handleBackPressed() {
        if (getActivity() instanceof BaseActivity) {
            getActivity().finish();
        }
    }
}
