/*
 * Runs the account screen. It places either a signed-in fragment or a sign-up fragment into the
 * navigation pane, based on AccountApi's sign-in state, and shows the toolbar's sign-out button
 * only while signed in. Fragments call showProgress to raise an overlay that blocks touches. The
 * shared inProgress flag then makes back presses and sign-out confirmations do nothing until the
 * overlay is cleared.
 */
package com.melraren.peace.meditations.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.fragments.account.AccountBaseFragment;
import com.melraren.peace.meditations.fragments.account.AccountFragment;
import com.melraren.peace.meditations.fragments.account.CreateSignFragment;
import com.melraren.peace.meditations.request.Status;
import com.melraren.peace.meditations.settings.account.AccountApi;
import com.melraren.peace.meditations.settings.account.OpenFrom;
import com.melraren.peace.meditations.utils.AppServices;

public class AccountActivity extends BaseActivity {

    private AccountApi accountApi;

    private SwipeRefreshLayout swipeRefreshLayout;
    private View progressView;
    private View signOutView;

    /**
     * True while the progress overlay is shown. onBackPressed and the sign-out callback both read
     * it to ignore input while an operation runs.
     */
    private boolean inProgress;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_account);
        ((TextView) findViewById(R.id.account_toolbar_title)).setText(getString(R.string.account));
        accountApi = AppServices.get(AccountApi.class);
        swipeRefreshLayout = findViewById(R.id.account_progress_load);
        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.yellow));
        progressView = findViewById(R.id.account_progress_view);
        // Returning true consumes every touch, so taps cannot reach the views under the overlay
        // while it is visible.
        progressView.setOnTouchListener((view, motionEvent) -> true);
        progressView.setOnClickListener(null);
        signOutView = findViewById(R.id.account_toolbar_out);
        signOutView.setOnClickListener(view -> showSignOutDialog(() -> {
            // Checked when the user confirms, not when the button is tapped, so a confirmation
            // given while an operation runs is dropped.
            if (inProgress) {
                return;
            }
            // Sign-out must come before updateFragment, which reads isSingedIn to switch to
            // CreateSignFragment and hide this button.
            accountApi.singOut();
            accountApi.rememberChoice(false);
            accountApi.setStatus(Status.NONE);
            updateFragment(OpenFrom.NONE);
        }));
        // Starts with the overlay hidden and inProgress cleared.
        showProgress(false);
        updateFragment(OpenFrom.NONE);
    }

    @Override
    public void onBackPressed() {
        if (inProgress) {
            return;
        }
        // Only the root AccountFragment closes the activity. Other AccountBaseFragment screens
        // handle back themselves, and any other fragment leaves the press unhandled.
        Fragment current = fetchCurrent(navigation());
        if (current instanceof AccountFragment) {
            finish();
        } else if (current instanceof AccountBaseFragment) {
            ((AccountBaseFragment) current).handleBackPressed();
        }
    }

    public void showProgress(boolean show) {
        inProgress = show;
        progressView.setVisibility(show ? View.VISIBLE : View.GONE);
        swipeRefreshLayout.setRefreshing(show);
    }

    public void updateFragment(OpenFrom from) {
        updateSignOut();
        Fragment fragment = accountApi.isSingedIn()
                ? AccountFragment.instance(from) : new CreateSignFragment();
        // Replaces the pane with a fade and neither pushes nor clears the back stack, so back
        // never returns to a previous account fragment.
        placeFragment(fragment, navigation(), true, false, false);
    }

    private void updateSignOut() {
        signOutView.setVisibility(accountApi.isSingedIn() ? View.VISIBLE : View.GONE);
    }

    private void showSignOutDialog(Runnable ok) {
        // Colours of 0 keep the default button colours, and the null cancel means No only
        // dismisses the dialog.
        showPopDialog(
                getString(R.string.account_confirm),
                getString(R.string.account_sign_out_question),
                getString(android.R.string.yes),
                getString(android.R.string.no),
                0, 0, ok, null);
    }

    @Override
    int mainPlane() {
        return R.id.account_plane;
    }

    @Override
    int navigation() {
        return R.id.account_navigation;
    }
}
