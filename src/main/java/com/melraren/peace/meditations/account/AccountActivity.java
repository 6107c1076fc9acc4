/*
 * Hosts the account screen, choosing between the signed-in account fragment and the sign-in
 * fragment from accountApi.isSingedIn() each time updateFragment runs, including right after
 * sign-out. A shared inProgress flag, set by showProgress, blocks sign-out and back navigation and
 * shows a touch-absorbing overlay while work runs. In sign-in-only mode, started through
 * signInOnly(Context), the screen closes with RESULT_OK as soon as the user is signed in, after
 * starting a data sync and a web access check. Otherwise the preset result is 512.
 */
package com.melraren.peace.meditations.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.account.fragments.AccountAuthFragment;
import com.melraren.peace.meditations.account.fragments.AccountBaseFragment;
import com.melraren.peace.meditations.account.fragments.AccountFragment;
import com.melraren.peace.meditations.api.AppServices;
import com.melraren.peace.meditations.api.account.AccountApi;
import com.melraren.peace.meditations.api.account.OpenFrom;
import com.melraren.peace.meditations.api.job.JobApi;
import com.melraren.peace.meditations.api.newsletter.NewsletterApi;
import com.melraren.peace.meditations.api.newsletter.model.NewsletterStatus;
import com.melraren.peace.meditations.api.pref.PreferenceApi;
import com.melraren.peace.meditations.api.purchase.PurchaseApi;
import com.melraren.peace.meditations.api.webaccess.WebAccessApi;
import com.melraren.peace.meditations.api.webaccess.WebAccessTrigger;
import com.melraren.peace.meditations.base.BaseActivity;
import com.melraren.peace.meditations.database.room.AppDatabase;
import com.melraren.peace.meditations.databinding.ActivityAccountBinding;
import com.melraren.peace.meditations.purchase.service.job.InAppLogoutJob;
import com.melraren.peace.meditations.utils.Logger;
import com.melraren.peace.meditations.utils.UiUtils;

public class AccountActivity extends BaseActivity {

    /**
     * Boolean intent extra read once in onCreate into signInOnly; false when absent.
     */
    private static final String EXTRA_SIGN_IN_ONLY = "account.sign.in.only";

    ActivityAccountBinding binding;

    private AccountApi accountApi;
    private NewsletterApi newsletterApi;
    private JobApi jobApi;
    private PurchaseApi purchaseApi;
    private PreferenceApi preferenceApi;
    private AppDatabase appDatabase;

    private boolean inProgress;
    private boolean signInOnly;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityAccountBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        Intent intent = getIntent();
        // A missing intent or extra leaves normal mode, in which a signed-in user sees the account
        // fragment instead of the screen closing.
        signInOnly = intent != null && getIntent().getBooleanExtra(EXTRA_SIGN_IN_ONLY,
                false);

        binding.accountToolbarTitle.setText(getString(R.string
                .account));
        accountApi = AppServices.get(AccountApi.class);
        newsletterApi = AppServices.get(NewsletterApi.class);
        jobApi = AppServices.get(JobApi.class);
        purchaseApi = AppServices.get(PurchaseApi.class);
        preferenceApi = AppServices.get(PreferenceApi.class);
        appDatabase = AppServices.get(AppDatabase.class);

        UiUtils.styleRefresh(binding.accountRefresh);
        // Swipe-to-refresh is turned off; the widget only shows a spinner through showProgress.
        binding.accountRefresh.setEnabled(false);
        // Returning true consumes every touch, so while the overlay is visible nothing beneath it
        // can be tapped.
        binding.accountProgressView.setOnTouchListener((v, event) -> true);
        binding.accountProgressView.setOnClickListener(null);

        binding.accountToolbarHome.setOnClickListener((v) -> onBaseBackPressed());
        binding.accountToolbarSignOut.setOnClickListener((v) -> showSignOutDialog(() -> {
            // A sign-out confirmed during an operation is dropped rather than queued.
            if (inProgress) {
                return;
            }

            accountApi.singOut();
            newsletterApi.setNewsletterEnabled(false);
            newsletterApi.setNewsletterStatus(NewsletterStatus.NONE);
            jobApi.postJob(new InAppLogoutJob(preferenceApi, appDatabase));

            purchaseApi.cleanup();

            // Runs the fragment choice again, so the screen shows the sign-in fragment if
            // accountApi now reports no signed-in user.
            updateFragment(OpenFrom.NONE);
        }));

        showProgress(false);
        // Set before updateFragment, because in sign-in-only mode with a user already signed in
        // that call replaces this with RESULT_OK and finishes at once.
        setResult(signInOnly ? RESULT_CANCELED : 512);
        updateFragment(OpenFrom.NONE);
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Back is ignored while an operation is in progress.
                if (inProgress) return;
                Fragment fragment = fetchCurrent(navigation());
                // The account fragment closes the screen; any other AccountBaseFragment handles
                // back itself, and other fragments get no action.
                if (fragment instanceof AccountFragment) {
                    finish();
                } else if (fragment instanceof AccountBaseFragment) {
                    ((AccountBaseFragment) fragment).handleBackPressed();
                }
            }
        });
    }

    @Override
    protected int mainPlane() {
        return R.id.account_plane;
    }

    @Override
    protected int navigation() {
        return R.id.account_navigation;
    }

    @Override
    protected String name() {
        return AccountActivity.class.getCanonicalName();
    }

    /**
     * Toggles the overlay and the refresh spinner together and updates the flag that blocks back
     * and sign-out.
     */
    public void showProgress(boolean progress) {
        inProgress = progress;
        binding.accountProgressView.setVisibility(progress ? View.VISIBLE : View.GONE);
        binding.accountRefresh.setRefreshing(progress);
    }

    public static Intent signInOnly(Context context) {
        return new Intent(context, AccountActivity.class).putExtra(EXTRA_SIGN_IN_ONLY, true);
    }

    public void updateFragment(OpenFrom from) {
        // In sign-in-only mode a signed-in user never sees the account fragment; the screen syncs
        // and closes.
        if (signInOnly && accountApi.isSingedIn()) {
            finishSignedIn();
            return;
        }
        // Sign-out is visible only for a signed-in user, matching the fragment placed next.
        updateSignOut();
        placeFragment(accountApi.isSingedIn()
                ? AccountFragment.instance(from)
                : AccountAuthFragment.instance(signInOnly),
                navigation(), true, false, false);
    }

    private void finishSignedIn() {
        Logger.i("Account: signed in from onboarding. Sync and close.");
        // The application context and a null callback are used because this activity finishes
        // right after starting the sync.
        Context app = getApplicationContext();
        AccountSignInSync.run(app, null);
        WebAccessApi web = AppServices.get(WebAccessApi.class);
        // The web access check is skipped when no WebAccessApi is registered; its outcome is only
        // logged and does not change the result.
        if (web != null) {
            web.check(WebAccessTrigger.SIGN_IN).subscribe(
                            r -> Logger.i("Onboarding sign-in: web access check: %s", r),
                            t -> Logger.e("Web access check failed: %s", t.getMessage()));
        }
        setResult(RESULT_OK);
        finish();
    }

    private void updateSignOut() {
        binding.accountToolbarSignOut.setVisibility(accountApi.isSingedIn()
                ? View.VISIBLE : View.GONE);
    }

    private void showSignOutDialog(Runnable onYes) {
        showConfirmDialog(getString(R.string.account_confirm),
                getString(R.string.account_sign_out_question),
                getString(android.R.string.yes), getString(android.R.string.no),
                onYes, null);
    }
}
