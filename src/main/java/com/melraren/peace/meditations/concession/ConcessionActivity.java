/*
 * Hosts the concession flow and its back-press handling. onCreate inflates the layout and fetches
 * ConcessionApi. It then either closes with a toast, when no concession should be shown, or places
 * the intro fragment. Fragments move through the flow with updateFragment and addFragment, and
 * call showProgress to block input while a request runs. The inProgress flag is shared between
 * showProgress and the back callback, so back is ignored while a request runs. Back pressed after
 * a submitted application schedules follow-up notifications for the current status and closes the
 * activity instead of popping.
 */
package com.melraren.peace.meditations.concession;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.api.AppServices;
import com.melraren.peace.meditations.api.concession.ConcessionApi;
import com.melraren.peace.meditations.api.concession.types.ConcessionNotification;
import com.melraren.peace.meditations.api.concession.types.ConcessionStatus;
import com.melraren.peace.meditations.base.BaseActivity;
import com.melraren.peace.meditations.concession.fragments.ConcessionAppFragment;
import com.melraren.peace.meditations.concession.fragments.ConcessionBaseFragment;
import com.melraren.peace.meditations.concession.fragments.ConcessionFreeFragment;
import com.melraren.peace.meditations.concession.fragments.ConcessionIntroFragment;
import com.melraren.peace.meditations.databinding.ActivityConcessionBinding;
import com.melraren.peace.meditations.utils.UiUtils;

/**
 * An activity which hosts the concession flow:
 * {@link com.melraren.peace.meditations.concession.fragments.ConcessionIntroFragment},
 * {@link com.melraren.peace.meditations.concession.fragments.ConcessionFreeFragment} and
 * {@link com.melraren.peace.meditations.concession.fragments.ConcessionAppFragment}.
 */
public class ConcessionActivity extends BaseActivity {

    ActivityConcessionBinding binding;

    public static final boolean EXTRA_REQ_ENABLED = false;

    private ConcessionApi concessionApi;

    /**
     * Written only by showProgress and read by the back callback, so a back press during a
     * submission does nothing.
     */
    private boolean inProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityConcessionBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        concessionApi = AppServices.get(ConcessionApi.class);
        UiUtils.styleRefresh(binding.concessionRefresh);
        // The refresh layout serves only as a spinner; it is disabled so a swipe cannot start a
        // refresh, and showProgress toggles its refreshing state.
        binding.concessionRefresh.setEnabled(false);
        // Swallow touches while the progress overlay is shown
        binding.concessionProgressView.setOnTouchListener((v, event) -> true);
        binding.concessionProgressView.setOnClickListener(null);

        setHeaderTitle(getString(R.string.concessions));
        showHeaderBackBtn();

        // Checked before any fragment is placed; when it fails, finish() is requested but onCreate
        // still runs on and registers the back callback.
        if (!concessionApi.shouldShowConcession()) {
            Toast.makeText(this, R.string.concession_completed, Toast.LENGTH_SHORT).show();
            finish();
        } else {
            updateFragment(new ConcessionIntroFragment());
        }

        // The callback is created enabled, so it replaces the default back behaviour for every
        // back press in this activity.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (inProgress) return;

                Fragment current = fetchCurrent(navigation());
                // Only the two application fragments are inspected; the intro fragment, or
                // anything else on top, goes straight to handlePopBackStack.
                if (current instanceof ConcessionAppFragment || current instanceof ConcessionFreeFragment) {
                    ConcessionBaseFragment concessionFragment = (ConcessionBaseFragment) current;
                    if (concessionFragment.hasApplicationSent()) {
                        // Requested before finishing, while the activity is still alive to show
                        // any prompt.
                        requestNotificationsOnDemand();

                        // The status is read after the fragment reports a sent application.
                        // CONCESSION_APPLIED schedules two notifications and FREE_APPLY schedules
                        // one. Any other status schedules none, but the activity still finishes.
                        ConcessionStatus status = concessionApi.getConcessionStatus();
                        if (status == ConcessionStatus.CONCESSION_APPLIED) {
                            concessionApi.schedule(ConcessionNotification.CONCESSIONS_PROCESSED, ConcessionNotification.CONCESSIONS_OFFER);
                        } else if (status == ConcessionStatus.FREE_APPLY) {
                            concessionApi.schedule(ConcessionNotification.CONCESSIONS_FREE);
                        }
                        finish();
                        return;
                    } else {
                        // No application was sent, so the header gets the apply-now title with the
                        // back button hidden before the back stack is popped.
                        setHeaderTitle(getString(R.string.concession_apply_now));
                        hideHeaderBackBtn();
                    }
                }
                handlePopBackStack();
            }
        });
    }

    /**
     * Both navigation helpers target the navigation() container, which is the same one
     * fetchCurrent reads in the back callback.
     */
    public void updateFragment(Fragment fragment) {
        placeFragment(fragment, navigation(), true, false, false);
    }

    public void addFragment(Fragment fragment) {
        addFragment(fragment, navigation(), true);
    }

    /**
     * One call drives three things together: the touch-swallowing overlay, the refresh spinner,
     * and the back-press guard. Callers must pass false on every outcome, or back stays blocked.
     */
    public void showProgress(boolean show) {
        inProgress = show;
        binding.concessionProgressView.setVisibility(show ? View.VISIBLE : View.GONE);
        binding.concessionRefresh.setRefreshing(show);
    }

    @Override
    protected int mainPlane() {
        return R.id.concession_plane;
    }

    @Override
    protected int navigation() {
        return R.id.concession_navigation;
    }

    @Override
    protected String name() {
        return ConcessionActivity.class.getCanonicalName();
    }
}
