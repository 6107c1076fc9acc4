/*
 * Base for the app's activities: it applies the locale, fetches the config and event services in
 * onCreate, and reports which screen the user is looking at. Fragment and activity lifecycle
 * events call trackScreen, which posts one check to the main thread. That check walks the fragment
 * tree down to the deepest visible TrackedScreen and logs its ScreenView through a tracker shared
 * by all activities. The rest is shared UI plumbing: snack bars, the toolbar header, fragment
 * transactions, alert dialogs, notification-permission requests and back-stack popping. onCreate
 * must run before onStart or any permission result, because both use services that onCreate
 * assigns.
 */
package com.melraren.peace.meditations.base;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;

import com.google.android.material.snackbar.Snackbar;
import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.account.AccountActivity;
import com.melraren.peace.meditations.api.AppServices;
import com.melraren.peace.meditations.api.config.ConfigApi;
import com.melraren.peace.meditations.api.event.EventApi;
import com.melraren.peace.meditations.api.event.screen.ScreenTracker;
import com.melraren.peace.meditations.api.event.screen.ScreenView;
import com.melraren.peace.meditations.api.event.screen.TrackedScreen;
import com.melraren.peace.meditations.api.locale.LocaleApi;
import com.melraren.peace.meditations.purchase.paywall.PaywallActivity;
import com.melraren.peace.meditations.purchase.paywall.state.PaywallPageState;
import com.melraren.peace.meditations.utils.AppUtils;
import com.melraren.peace.meditations.utils.Logger;
import com.melraren.peace.meditations.utils.UiUtils;

import java.util.List;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * Subclasses provide name() and may override screenView(), mainPlane() and navigation(); the last
 * two throw unless overridden, which only matters for helpers that call them.
 */
@AndroidEntryPoint
public abstract class BaseActivity extends Hilt_BaseActivity implements TrackedScreen {

    /**
     * Static, so a single tracker's state spans every instance of every subclass; a screen report
     * from one activity is weighed against what another activity reported before it.
     */
    private static final ScreenTracker SCREEN_TRACKER = new ScreenTracker();

    /**
     * Filled by Hilt injection by the time super.onCreate returns, which is why onCreate can use
     * it right after that call.
     */
    @Inject
    LocaleApi localeApi;

    /**
     * Null until onCreate assigns it from AppServices; onStart relies on onCreate having run
     * first.
     */
    private ConfigApi configApi;
    private EventApi eventApi;
    /**
     * Bound to the main looper so reportScreen runs on the UI thread after the current message,
     * once pending fragment work has settled.
     */
    private final Handler screenHandler = new Handler(Looper.getMainLooper());
    /**
     * Held as one instance so removeCallbacks can cancel exactly the runnable that trackScreen
     * posted.
     */
    private final Runnable screenCheck = this::reportScreen;

    /**
     * Registered recursively in onCreate, so resume and view-destroy events from nested child
     * fragments also trigger a screen check.
     */
    private final FragmentManager.FragmentLifecycleCallbacks screenCallbacks = new FragmentManager.FragmentLifecycleCallbacks() {
        @Override
        public void onFragmentResumed(@NonNull final FragmentManager fm, @NonNull final Fragment f) {
            trackScreen();
        }

        @Override
        public void onFragmentViewDestroyed(@NonNull final FragmentManager fm, @NonNull final Fragment f) {
            trackScreen();
        }
    };

    /**
     * Created in a field initializer because registerForActivityResult must be called before the
     * activity reaches STARTED. The callback uses eventApi, which onCreate assigns.
     */
    private final ActivityResultLauncher<String> requestPermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
                Logger.i("Notification permission result received. Granted: %s", isGranted);
                onNotificationAllowed(isGranted);
                eventApi.logNotificationsAllowed(isGranted);
            });

    /**
     * Unlike the launcher above, this result only logs; it neither calls onNotificationAllowed nor
     * sends an event.
     */
    private final ActivityResultLauncher<String> requestPermissionOnDemandLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
                Logger.i("Notification permission result on demand received. Granted: %s", isGranted);
            });

    /**
     * Used only in the lifecycle log lines below.
     */
    protected abstract String name();

    @Override
    protected void onStart() {
        super.onStart();
        configApi.updateStatusBar(this);
    }

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        eventApi = AppServices.get(EventApi.class);
        configApi = AppServices.get(ConfigApi.class);

        // Runs before any subclass inflates views, so resources resolve in the applied locale.
        localeApi.apply(this);

        // Allows vector drawables to be loaded from resources through AppCompat on older platform
        // versions.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        Logger.i("Activity loaded: %s", name());

        // listen to all fragment-level view changes
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(screenCallbacks, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Covers returning to the activity from another one, when no fragment callback may fire.
        trackScreen();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a check that is still queued so it cannot run against a destroyed activity.
        screenHandler.removeCallbacks(screenCheck);
        Logger.i("Activity destroyed: %s", name());
    }

    /**
     * Coalesces bursts: if three fragment callbacks fire in the same frame, each call removes the
     * pending runnable before posting, so reportScreen runs once.
     */
    @SuppressWarnings("WeakerAccess")
    public void trackScreen() {
        screenHandler.removeCallbacks(screenCheck);
        screenHandler.post(screenCheck);
    }

    private void reportScreen() {
        // Posts that arrive after the activity has paused do nothing, so only the screen in front
        // is reported.
        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            final TrackedScreen screen;
            // When a visible fragment exists, the activity itself is not used as a fallback: if no
            // fragment in that chain has a view, screen stays null and the tracker is reset.
            final Fragment main = topFragment(getSupportFragmentManager());
            if (main != null) {
                screen = screenSource(main);
            } else {
                screen = this;
            }
            final ScreenView view = screen != null ? screen.screenView() : null;
            if (view == null) {
                // No reportable screen clears the tracker state, so the next screen that does
                // report is judged fresh.
                SCREEN_TRACKER.reset();
            } else if (SCREEN_TRACKER.shouldReport(view)) {
                // The screen name logged is the simple class name of whichever fragment or
                // activity supplied the view.
                eventApi.logScreenView(view, screen.getClass().getSimpleName());
            }
        }
    }

    /**
     * Scans from the last-added fragment back to the first and returns the newest one that is
     * added, not being removed, not hidden and has a view. A DialogFragment is skipped unless it
     * is a TrackedScreen. Example: fragments [Home, ProgressDialog] return Home.
     */
    private static Fragment topFragment(final FragmentManager fragmentManager) {
        final List<Fragment> fragments = fragmentManager.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            final Fragment f = fragments.get(i);
            if (f.isAdded() && !f.isRemoving() && !f.isHidden() && f.getView() != null) {
                if (f instanceof DialogFragment && !(f instanceof TrackedScreen)) {
                    continue;
                }
                return f;
            }
        }
        return null;
    }

    /**
     * Depth-first: the deepest child that yields a non-null ScreenView wins, and the fragment
     * itself is used only when no child qualifies. Note that screenView() is called here and
     * called again in reportScreen.
     */
    private static TrackedScreen screenSource(final Fragment fragment) {
        final Fragment child = topFragment(fragment.getChildFragmentManager());
        if (child != null) {
            final TrackedScreen screen = screenSource(child);
            if (screen != null) {
                return screen;
            }
        }
        if (fragment instanceof TrackedScreen) {
            final TrackedScreen screen = (TrackedScreen) fragment;
            if (screen.screenView() != null) {
                return screen;
            }
        }
        return null;
    }

    @Override
    public ScreenView screenView() {
        return null;
    }

    /**
     * Container id for snack bars; getBaseView catches this exception and shows nothing.
     */
    protected int mainPlane() {
        throw new IllegalStateException("Not implemented");
    }

    /**
     * Container id used by placeFragment(Fragment) and fetchCurrent(); a subclass calling those
     * without overriding this gets the exception.
     */
    protected int navigation() {
        throw new IllegalStateException("Not implemented");
    }

    // #############################################
    // #############  SNACK BAR   ##################
    // #############################################

    public enum Severity {
        INFO, ERROR
    }

    /**
     * length is a Snackbar duration such as LENGTH_SHORT; ERROR only changes the text colour to
     * the warning red.
     */
    protected void showSnackBar(final String title, final int length, final Severity severity) {
        final View view = getBaseView();
        if (view == null) {
            return;
        }
        final Snackbar snackbar = Snackbar.make(view, title, length);
        snackbar.getView().setBackgroundColor(ContextCompat.getColor(this, R.color.base_background));
        snackbar.setTextColor(ContextCompat.getColor(this,
                severity == Severity.ERROR ? R.color.warn_red : R.color.textColor));
        snackbar.show();
    }

    /**
     * LENGTH_INDEFINITE keeps the bar until the action is tapped or it is dismissed in some other
     * way; a null action just closes it.
     */
    public void showActionSnackBar(final String title, final String btnTitle, final Runnable action) {
        final View view = getBaseView();
        if (view == null) {
            return;
        }
        final Snackbar snackbar = Snackbar.make(view, title, Snackbar.LENGTH_INDEFINITE);
        snackbar.getView().setBackgroundColor(ContextCompat.getColor(this, R.color.base_background));
        snackbar.setTextColor(ContextCompat.getColor(this, R.color.textColor));
        snackbar.setActionTextColor(ContextCompat.getColor(this, R.color.link));
        snackbar.setAction(btnTitle, (v) -> {
            if (action != null) {
                action.run();
            }
        });
        snackbar.show();
    }

    /**
     * When mainPlane() is not overridden its exception lands in the catch and null is returned, so
     * callers skip the snack bar. When the id simply isn't in the layout, the window's decor view
     * is used instead.
     */
    private View getBaseView() {
        try {
            final View b = findViewById(mainPlane());
            if (b == null) {
                return getWindow().getDecorView();
            }
            return b;
        } catch (Exception e) {
            return null;
        }
    }

    // #############################################
    // #############  H E A D E R   ################
    // #############################################

    public void setHeaderTitle(final String title) {
        // Layouts without a toolbar title make this a no-op.
        final TextView textView = findViewById(R.id.toolbar_title);
        if (textView != null) {
            textView.setText(title);
        }
    }

    public void showHeaderBackBtn() {
        final View view = findViewById(R.id.toolbar_home);
        if (view != null) {
            view.setVisibility(View.VISIBLE);
            // The back button goes through the dispatcher, so registered OnBackPressedCallbacks
            // get it first.
            view.setOnClickListener((e) -> onBaseBackPressed());
        }
    }

    public void hideHeaderBackBtn() {
        final View view = findViewById(R.id.toolbar_home);
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    // #############################################
    // ##################  PLACE  ##################
    // #############################################

    public void placeFragment(final Fragment fragment, final int target, final boolean animate,
                              final boolean addToStack, final boolean clear) {
        final FragmentManager fragmentManager = getSupportFragmentManager();
        // popBackStack is asynchronous, so the clear is queued ahead of the replace below and runs
        // before it, leaving the new fragment as the root.
        if (clear) {
            clearStack(fragmentManager);
        }
        final FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (animate) {
            transaction.setCustomAnimations(R.anim.fade_in_medium, R.anim.fade_out_medium, R.anim.fade_in_medium, R.anim.fade_out_medium);
        }
        if (addToStack) {
            transaction.addToBackStack(null);
        }
        // commitAllowingStateLoss avoids the exception after onSaveInstanceState, at the price
        // that such a transaction may be lost if the state is restored.
        transaction.replace(target, fragment).commitAllowingStateLoss();
    }

    public void placeFragment(final Fragment fragment) {
        // Default placement: navigation container, animated, not added to the back stack, with the
        // stack cleared, giving a fresh root screen.
        placeFragment(fragment, navigation(), true, false, true);
    }

    public void placeFragment(final Fragment fragment, final int target, final boolean animate,
                              final boolean clear) {
        // Same as the full form, but always recorded on the back stack.
        placeFragment(fragment, target, animate, true, clear);
    }

    public void addFragment(final Fragment fragment, final int target, boolean animate) {
        // Defaults to saving, so the back button removes the added fragment.
        addFragment(fragment, target, animate, true);
    }

    public void addFragment(final Fragment fragment, final int target, boolean animate, boolean save) {
        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (animate) {
            transaction.setCustomAnimations(R.anim.fade_in_medium, R.anim.fade_out_medium, R.anim.fade_in_medium, R.anim.fade_out_medium);
        }
        if (save) {
            transaction.addToBackStack(null);
        }
        // add keeps the existing fragment underneath; because the new one comes later in
        // getFragments, topFragment reports it as the visible screen.
        transaction.add(target, fragment).commitAllowingStateLoss();
    }

    public void clearStack(final FragmentManager fragmentManager) {
        try {
            // A null name with INCLUSIVE pops every entry; the try only logs failures, so a failed
            // clear still lets the following transaction run.
            fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        } catch (Exception ex) {
            Logger.logEx(ex, "Clear back stack exception occurred");
            ex.printStackTrace();
        }
    }

    public int getStackCount() {
        return getSupportFragmentManager().getBackStackEntryCount();
    }

    public Fragment fetchCurrent() {
        return fetchCurrent(navigation());
    }

    public Fragment fetchCurrent(final int parent) {
        // When several fragments share the container, FragmentManager returns the one added most
        // recently.
        return getSupportFragmentManager().findFragmentById(parent);
    }

    public void removeFragment(final Fragment fragment) {
        if (fragment == null) {
            return;
        }
        final FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.remove(fragment);
        fragmentTransaction.commitAllowingStateLoss();
    }


    // #############################################
    // ################  DIALOGS  ##################
    // #############################################

    public void showErrorDialog(final String message) {
        // No title and an OK button only; the dialog can be dismissed by tapping outside or
        // pressing back.
        showConfirmDialog(null, message, getString(android.R.string.ok), null, null, null);
    }

    public void showInfoDialog(final String title, final String info) {
        // Colours of 0 keep the theme's button colours, because the show listener only applies
        // non-zero values.
        showConfirmDialog(title, info, getString(android.R.string.ok), null, 0, 0, null, null, true);
    }

    public void showConfirmDialog(final String title, final String message, final String ok, final String cancel,
                                  final String color, final Runnable okRun, final Runnable cancelRun) {
        // One parsed colour is applied to both buttons.
        final int okColor = UiUtils.parseColor(color);
        showConfirmDialog(title, message, ok, cancel, okColor, okColor, okRun, cancelRun);
    }

    public void showConfirmDialog(final String title, final String message, final String ok, final String cancel, final int okColor,
                                  final int cancelColor, final Runnable okRun, final Runnable cancelRun) {
        showConfirmDialog(title, message, ok, cancel, okColor, cancelColor, okRun, cancelRun, true);
    }

    public void showConfirmDialog(final String title, final String message, final String ok, final String cancel,
                                  final Runnable okRun, final Runnable cancelRun) {
        // Colours of 0 keep the theme defaults and the dialog stays cancelable.
        showConfirmDialog(title, message, ok, cancel, 0, 0, okRun, cancelRun, true);
    }

    /**
     * An empty title, message or button label leaves that part out; each button dismisses the
     * dialog before running its callback. Cancelling with back or an outside tap runs neither
     * callback.
     */
    public void showConfirmDialog(final String title, final String message, final String ok, final String cancel, final int okColor,
                                  final int cancelColor, final Runnable okRun, final Runnable cancelRun, final boolean cancelable) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        if (!TextUtils.isEmpty(message)) {
            builder.setMessage(message);
        }
        if (!TextUtils.isEmpty(ok)) {
            builder.setPositiveButton(ok, (di, which) -> {
                di.dismiss();
                if (okRun != null) {
                    okRun.run();
                }
            });
        }
        if (!TextUtils.isEmpty(cancel)) {
            builder.setNegativeButton(cancel, (di, which) -> {
                di.dismiss();
                if (cancelRun != null) {
                    cancelRun.run();
                }
            });
        }
        builder.setCancelable(cancelable);
        final AlertDialog dialog = builder.create();
        // Buttons are styled in the show listener because AlertDialog.getButton returns null until
        // the dialog has been shown; letter spacing is reset to 0 in every case.
        dialog.setOnShowListener(di -> {
            final Button positive = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            if (positive != null) {
                positive.setLetterSpacing(0.0f);
                if (okColor != 0) {
                    positive.setTextColor(okColor);
                }
            }
            final Button negative = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
            if (negative != null) {
                negative.setLetterSpacing(0.0f);
                if (cancelColor != 0) {
                    negative.setTextColor(cancelColor);
                }
            }
        });
        dialog.show();
    }

    /**
     * True whenever a normal commit or dialog would be unsafe: the activity is finishing, or the
     * fragment manager is destroyed or has already saved state.
     */
    public boolean isStateDisallowed() {
        final FragmentManager fm = getSupportFragmentManager();
        return isFinishing() || fm.isDestroyed() || fm.isStateSaved();
    }

    // #############################################
    // ################  ACCOUNT  ##################
    // #############################################

    protected void openAccountActivity() {
        startActivity(new Intent(this, AccountActivity.class));
    }

    // #############################################
    // ###############  NOTIFICATIONS  #############
    // #############################################

    public void requestNotificationsOnDemand() {
        // Only API 33 and newer have the runtime notification permission; on older versions this
        // method does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !AppUtils.areNotificationsAllowed(this)) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.POST_NOTIFICATIONS)) {
                // After an earlier refusal, the dialog offers only a settings button; dismissing
                // it does nothing further.
                showConfirmDialog(getString(R.string.allow_notifications_title), getString(R.string.allow_notifications_info), getString(R.string.menu_settings), null, () -> {
                    AppUtils.openSettings(this);
                }, null);
            } else {
                requestPermissionOnDemandLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
            }
        }
    }

    /**
     * Hook for subclasses; checkNotificationsAllowed and the permission result call it, while the
     * on-demand path never does.
     */
    protected void onNotificationAllowed(final boolean isGranted) {
    }

    /**
     * Unlike the on-demand request, this reports true to the hook below API 33 or when the
     * permission is already granted. A launched request reaches the hook through
     * requestPermissionLauncher and is also logged as an event; the rationale path never calls the
     * hook.
     */
    public void checkNotificationsAllowed() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            onNotificationAllowed(true);
        } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
            onNotificationAllowed(true);
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.POST_NOTIFICATIONS)) {
            showConfirmDialog(getString(R.string.allow_notifications_title), getString(R.string.allow_notifications_info), getString(R.string.menu_settings), null, () -> {
                AppUtils.openSettings(this);
            }, null);
        } else {
            Logger.i("Request notification permission: %s", Manifest.permission.POST_NOTIFICATIONS);
            requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
        }
    }

    // #############################################
    // ###########  STACK NAVIGATION  ##############
    // #############################################

    protected void onBaseBackPressed() {
        // With no enabled callback registered, the dispatcher falls back to the activity's default
        // back handling.
        getOnBackPressedDispatcher().onBackPressed();
    }

    protected void handlePopBackStack() {
        final FragmentManager fragmentManager = getSupportFragmentManager();
        // Counts back stack entries. With none left, or one that holds the only fragment, the
        // activity finishes instead of popping.
        final int backStackNum = fragmentManager.getBackStackEntryCount();
        // Examples: 0 entries finishes; 1 entry with 1 fragment finishes; 1 entry with 2 fragments
        // pops; 3 entries pops.
        if (backStackNum < 1 || (backStackNum == 1 && fragmentManager.getFragments().size() <= 1)) {
            finish();
        } else {
            fragmentManager.popBackStack();
        }
        // Logs the count read before the pop, and because popBackStack is asynchronous the pop may
        // not have run yet when the log is written.
        Logger.i("Pop stack size: [%d]", backStackNum);
    }

    /**
     * Only BaseModelFragment can report being dropped; any other fragment, including null, gives
     * false.
     */
    protected boolean isDropped(final Fragment main) {
        if (main instanceof BaseModelFragment) {
            final BaseModelFragment fragment = (BaseModelFragment) main;
            return fragment.isDropped();
        }
        return false;
    }

    protected void openLowIncome() {
        // Starts the paywall in its LOW_INCOME page state.
        startActivity(PaywallActivity.create(this, PaywallPageState.LOW_INCOME));
    }

}
