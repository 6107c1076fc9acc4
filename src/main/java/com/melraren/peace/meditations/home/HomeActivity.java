/*
 * Runs the app's main screen. onCreate binds views and services, then posts a background job that
 * loads the content database; the loaded masters reach onChanged, which installs the
 * bottom-navigation tabs, starts syncs and audio clean-up jobs, and starts purchase validation.
 * Validation is a chain of callbacks: a concession refresh, a billing connection raced against a
 * 20-second timeout, a purchase-count sync, then a local restore or a direct verify, ending in
 * onValidated on the main thread. Events from the EventBus and from this class's own calls go
 * through onHomeEvent, which stacks pages, dialogs and purchase screens in the page container
 * above the tab container. Atomic flags keep validation and the purchase sync to one run per
 * activity instance.
 */
package com.melraren.peace.meditations.home;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.snackbar.Snackbar;
import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.api.AppServices;
import com.melraren.peace.meditations.api.account.AccountApi;
import com.melraren.peace.meditations.api.audio.AudioSettingsApi;
import com.melraren.peace.meditations.api.backup.BackupApi;
import com.melraren.peace.meditations.api.backup.model.SettingKeys;
import com.melraren.peace.meditations.api.billing.BillingApiCallback;
import com.melraren.peace.meditations.api.billing.BillingApiClient;
import com.melraren.peace.meditations.api.billing.BillingApiClientImpl;
import com.melraren.peace.meditations.api.billing.BillingErrorType;
import com.melraren.peace.meditations.api.concession.ConcessionApi;
import com.melraren.peace.meditations.api.config.ConfigApi;
import com.melraren.peace.meditations.api.config.model.FeedbackData;
import com.melraren.peace.meditations.api.config.model.FeedbackExtras;
import com.melraren.peace.meditations.api.event.EventApi;
import com.melraren.peace.meditations.api.job.ApiJob;
import com.melraren.peace.meditations.api.job.JobApi;
import com.melraren.peace.meditations.api.locale.LocaleApi;
import com.melraren.peace.meditations.api.locale.LocaleSupport;
import com.melraren.peace.meditations.api.notifications.NotificationsApi;
import com.melraren.peace.meditations.api.notifications.entities.NotificationContentType;
import com.melraren.peace.meditations.api.notifications.entities.NotificationType;
import com.melraren.peace.meditations.api.pref.PreferenceApi;
import com.melraren.peace.meditations.api.purchase.PurchaseApi;
import com.melraren.peace.meditations.api.purchase.renewal.RenewalReporter;
import com.melraren.peace.meditations.api.reminder.ReminderApi;
import com.melraren.peace.meditations.api.research.ResearchApi;
import com.melraren.peace.meditations.api.review.ReviewApi;
import com.melraren.peace.meditations.api.streak.StreakApi;
import com.melraren.peace.meditations.api.streak.type.StreakAppearance;
import com.melraren.peace.meditations.api.unlock.UnlockApi;
import com.melraren.peace.meditations.api.webaccess.WebAccessApi;
import com.melraren.peace.meditations.api.webaccess.WebAccessResult;
import com.melraren.peace.meditations.api.webaccess.WebAccessTrigger;
import com.melraren.peace.meditations.base.BaseActivity;
import com.melraren.peace.meditations.base.BaseModelFragment;
import com.melraren.peace.meditations.database.asset.DatabaseApi;
import com.melraren.peace.meditations.database.asset.data.DatabaseData;
import com.melraren.peace.meditations.database.asset.data.DatabaseResponse;
import com.melraren.peace.meditations.database.asset.model.Daily;
import com.melraren.peace.meditations.database.asset.model.Master;
import com.melraren.peace.meditations.database.asset.model.Pack;
import com.melraren.peace.meditations.database.asset.model.Session;
import com.melraren.peace.meditations.database.asset.model.Single;
import com.melraren.peace.meditations.database.jobs.audio.DeleteAllAudioJob;
import com.melraren.peace.meditations.database.jobs.audio.DeleteAudioJob;
import com.melraren.peace.meditations.database.jobs.unlock.OpenUnlock;
import com.melraren.peace.meditations.database.room.entity.CustomSession;
import com.melraren.peace.meditations.database.room.entity.Unlock;
import com.melraren.peace.meditations.databinding.ActivityHomeBinding;
import com.melraren.peace.meditations.download.DownloadFragment;
import com.melraren.peace.meditations.home.alerts.HomeAlerts;
import com.melraren.peace.meditations.home.custom.CustomSessionsViewModel;
import com.melraren.peace.meditations.home.custom.fragments.CustomBuilderFragment;
import com.melraren.peace.meditations.home.dialog.PresentDialog;
import com.melraren.peace.meditations.home.dialog.streak.StreakDialogFragment;
import com.melraren.peace.meditations.home.dialog.streak.StreakState;
import com.melraren.peace.meditations.home.events.HomeEvent;
import com.melraren.peace.meditations.home.fragments.DailyFragment;
import com.melraren.peace.meditations.home.fragments.ErrorFragment;
import com.melraren.peace.meditations.home.fragments.MeditationFragment;
import com.melraren.peace.meditations.home.fragments.ProfileFragment;
import com.melraren.peace.meditations.home.fragments.SinglesFragment;
import com.melraren.peace.meditations.home.fragments.favourites.HomeFavouritesFragment;
import com.melraren.peace.meditations.home.model.ProfileMenu;
import com.melraren.peace.meditations.home.model.SessionEntity;
import com.melraren.peace.meditations.home.state.SuggestionState;
import com.melraren.peace.meditations.onboard.OnboardActivity;
import com.melraren.peace.meditations.player.fragments.PlayerFragment;
import com.melraren.peace.meditations.player.fragments.TabletPlayerFragment;
import com.melraren.peace.meditations.privacy.PrivacySettingsFragment;
import com.melraren.peace.meditations.profile.fragments.AppearanceFragment;
import com.melraren.peace.meditations.profile.fragments.AudioFragment;
import com.melraren.peace.meditations.profile.fragments.DebugEventsFragment;
import com.melraren.peace.meditations.profile.fragments.DebugFragment;
import com.melraren.peace.meditations.profile.fragments.FeedbackFragment;
import com.melraren.peace.meditations.profile.fragments.GenderFragment;
import com.melraren.peace.meditations.profile.fragments.InfoFragment;
import com.melraren.peace.meditations.profile.fragments.LanguageFragment;
import com.melraren.peace.meditations.profile.fragments.LegalFragment;
import com.melraren.peace.meditations.profile.fragments.NotificationsFragment;
import com.melraren.peace.meditations.profile.fragments.OtherAppsFragment;
import com.melraren.peace.meditations.profile.fragments.ReferenceFragment;
import com.melraren.peace.meditations.profile.fragments.ResetFragment;
import com.melraren.peace.meditations.profile.fragments.StreakSettingsFragment;
import com.melraren.peace.meditations.profile.fragments.SuggestionsFragment;
import com.melraren.peace.meditations.profile.fragments.WhatNewFragment;
import com.melraren.peace.meditations.profile.gifts.GiftsFragment;
import com.melraren.peace.meditations.profile.pro.ProFragment;
import com.melraren.peace.meditations.progress.ProgressViewModel;
import com.melraren.peace.meditations.progress.fragments.ChallengesFragment;
import com.melraren.peace.meditations.progress.fragments.HistoryFragment;
import com.melraren.peace.meditations.progress.fragments.SessionsListFragment;
import com.melraren.peace.meditations.progress.model.ProgressExtras;
import com.melraren.peace.meditations.progress.model.ProgressMenu;
import com.melraren.peace.meditations.promote.PromoteActivity;
import com.melraren.peace.meditations.purchase.PurchaseActivity;
import com.melraren.peace.meditations.purchase.PurchaseOfferFragment;
import com.melraren.peace.meditations.purchase.bounce.BounceTrialActivity;
import com.melraren.peace.meditations.purchase.cancel.CancelInfoActivity;
import com.melraren.peace.meditations.purchase.paywall.PaywallActivity;
import com.melraren.peace.meditations.purchase.paywall.fragments.PaywallDialogFragment;
import com.melraren.peace.meditations.purchase.paywall.state.PaywallPageState;
import com.melraren.peace.meditations.purchase.service.InAppSyncApi;
import com.melraren.peace.meditations.purchase.service.InAppSyncImpl;
import com.melraren.peace.meditations.purchase.state.PurchaseStateWrapper;
import com.melraren.peace.meditations.research.ResearchActivity;
import com.melraren.peace.meditations.sessions.DailySessionsFragment;
import com.melraren.peace.meditations.sessions.PackSessionsFragment;
import com.melraren.peace.meditations.sessions.SingleSessionsFragment;
import com.melraren.peace.meditations.sessions.state.DailySessionState;
import com.melraren.peace.meditations.sessions.state.SessionState;
import com.melraren.peace.meditations.sessions.state.SessionViewState;
import com.melraren.peace.meditations.utils.AppUtils;
import com.melraren.peace.meditations.utils.Constants;
import com.melraren.peace.meditations.utils.Logger;
import com.melraren.peace.meditations.utils.UiUtils;

import java.text.ParseException;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Besides being the Observer for master lists, the activity is itself the restore, verify and
 * billing callback, so every step of purchase validation reports back into this same instance and
 * its flags.
 */
@AndroidEntryPoint
public class HomeActivity extends Hilt_HomeActivity implements Observer<List<Master>>,
        InAppSyncImpl.RestoreCallback, InAppSyncImpl.VerifyCallback, BillingApiCallback {
    //FEATURE FLAGS
    private static final boolean ONBOARD_ENABLED = true;
    /**
     * While this is false, canShowPaywall returns false, so applyValidated does not open
     * PaywallActivity through that branch, and openPurchaseDefault passes false as its last
     * argument.
     */
    private static final boolean PAYWALL_ENABLED = false;

    private static final int PURCHASE_OFFER_SEEN_MAX = 1000;
    /**
     * Milliseconds startBillingCheck waits for onBillingConnected before onPlayCheckTimeout moves
     * on without it; 20_000 is twenty seconds.
     */
    private static final long PLAY_CHECK_TIMEOUT = 20_000L;

    @Inject LocaleApi localeApi;
    @Inject ReviewApi reviewApi;
    @Inject JobApi jobApi;
    @Inject StreakApi streakApi;

    /**
     * Set in onPause and cleared in onResume; isHomeInBackground exposes it to callers outside the
     * activity.
     */
    private final AtomicBoolean inBackground = new AtomicBoolean(false);
    /**
     * Read once in onCreate, before the database load starts, so canShowOnboard sees the same
     * value for the life of this instance.
     */
    private final AtomicBoolean isFirstTimeOpen = new AtomicBoolean(false);
    /**
     * Guards startValidation with compareAndSet, so its body runs once per instance even though
     * onChanged and onDatabaseFailure call it on every path; onDestroy reads it to close a
     * validation that never finished.
     */
    private final AtomicBoolean validationStarted = new AtomicBoolean(false);
    /**
     * Lets enterPurchaseSync start the purchase count once, whichever of the timeout,
     * onBillingConnected or onBillingDisconnected arrives first; a billing answer after that only
     * refreshes the purchase UI.
     */
    private final AtomicBoolean purchaseSyncEntered = new AtomicBoolean(false);
    /**
     * Posts the billing timeout on the main looper; onBillingConnected, onBillingDisconnected and
     * onDestroy remove it again.
     */
    private final Handler validationHandler = new Handler(Looper.getMainLooper());
    /**
     * Kept as one field so removeCallbacks gets the same Runnable object that postDelayed was
     * given; a fresh method reference at each call is not guaranteed to match the posted one.
     */
    private final Runnable playCheckTimeout = this::onPlayCheckTimeout;
    /**
     * False until the first onValidated. onChanged reads it to run applyValidated when masters
     * arrive after validation ended, and onDestroy reads it to decide whether endValidation is
     * still owed.
     */
    private boolean validated;
    
    /* DATABASE & DATA */
    private DatabaseApi databaseApi;
    /**
     * These services come from AppServices in onCreate, so they are null until onCreate runs;
     * field initializers and the result launchers must not use them.
     */
    private AccountApi accountApi;
    private ConfigApi configApi;
    private ReminderApi reminderApi;
    private NotificationsApi notificationsApi;
    private EventApi eventApi;

    //ADMIN
    private ConcessionApi concessionApi;
    private PurchaseApi purchaseApi;
    private PreferenceApi preferenceApi;
    private InAppSyncApi inAppSyncApi;
    /**
     * Injected by Hilt, unlike the AppServices lookups around it, so it is set by the time
     * onCreate's body runs.
     */
    @Inject AudioSettingsApi audioSettingsApi;
    /**
     * Built per activity in onCreate with this activity as its context; connect,
     * syncPurchasesCountAsync and disconnect are called on it in that order during validation.
     */
    private BillingApiClient billingApiClient;
    private BackupApi backupApi;
    private ResearchApi researchApi;
    private UnlockApi unlockApi;

    private ActivityHomeBinding binding;
    /**
     * All three view models come from ViewModelProvider(this), so they are scoped to this activity
     * and outlive configuration changes, while the binding is rebuilt in every onCreate.
     */
    private HomeViewModel homeViewModel;
    private ProgressViewModel progressViewModel;
    private CustomSessionsViewModel customSessionsViewModel;

    /* INIT */
    @Override
    @SuppressLint("CheckResult")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityHomeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // From here until onDestroy unregisters, onHomeEvent receives posted HomeEvents on the
        // main thread.
        EventBus.getDefault().register(this);
        //BINDINGS
        accountApi = AppServices.get(AccountApi.class);
        concessionApi = AppServices.get(ConcessionApi.class);
        databaseApi = AppServices.get(DatabaseApi.class);
        preferenceApi = AppServices.get(PreferenceApi.class);
        inAppSyncApi = AppServices.get(InAppSyncApi.class);
        researchApi = AppServices.get(ResearchApi.class);
        backupApi = AppServices.get(BackupApi.class);
        configApi = AppServices.get(ConfigApi.class);
        notificationsApi = AppServices.get(NotificationsApi.class);
        purchaseApi = AppServices.get(PurchaseApi.class);
        unlockApi = AppServices.get(UnlockApi.class);
        reminderApi = AppServices.get(ReminderApi.class);
        eventApi = AppServices.get(EventApi.class);
        billingApiClient = new BillingApiClientImpl(this);
        //REFRESH
        binding.homeRefresh.setEnabled(false);
        UiUtils.styleRefresh(binding.homeRefresh);
        //INIT VM
        homeViewModel = new ViewModelProvider(this).get(HomeViewModel.class);
        progressViewModel = new ViewModelProvider(this).get(ProgressViewModel.class);
        customSessionsViewModel = new ViewModelProvider(this).get(CustomSessionsViewModel.class);
        // Captured before the database load because onDatabaseResponse asks canShowOnboard, which
        // reads this flag, whether to launch onboarding.
        isFirstTimeOpen.set(configApi.isFirstTimeOpen());
        //CONTENT TRIGGER FROM NOTIFICATION
        final String masterAim = getIntent() != null ?
                getIntent().getStringExtra("uk.co.serenity.guided.meditation.notification.type.key") : null;
        final NotificationType contentType = NotificationType.parse(masterAim);
        // Only trigger-type notification types are stored; with a content trigger set, onChanged
        // selects the daily tab instead of the meditations tab.
        if (contentType != null && contentType.isTrigger()) {
            homeViewModel.setContentTrigger(contentType);
        }
        //BIND OBSERVERS
        homeViewModel.getStreakState().observe(this, this::updateStreakCount);
        homeViewModel.getFreeTrialState().observe(this, this::updateFreeTrialBanner);
        homeViewModel.getSuggestionState().observe(this, this::updateSuggestionBanner);
        // Disables the tab items and shows the spinner until onChanged or a failure path turns
        // loading off.
        showLoading(true);
        loadHome();
        // Back finishes the activity only when no page is stacked and the tab container holds one
        // of the root tab fragments or the error fragment; otherwise it pops the back stack.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                final Fragment page = fetchCurrent(page());
                final Fragment current = fetchCurrent(navigation());
                if (page == null && (current instanceof MeditationFragment ||
                        current instanceof ErrorFragment ||
                        current instanceof DailyFragment || current instanceof SinglesFragment ||
                        current instanceof HomeFavouritesFragment ||
                        current instanceof ProfileFragment))
                    finish();
                else {
                    handlePopBackStack();
                    //REVIEW TRIGGER
                    final FeedbackExtras extras = homeViewModel.isFirstSessionCancel();
                    if (page instanceof PlayerFragment) {
                        if (extras != null) {
                            final FeedbackData feedbackData =
                                    new FeedbackData(null, null, extras);
                            reviewApi.showFeedbackDialog(HomeActivity.this,
                                    feedbackData, null);
                        } else
                            Logger.i("Cancel has not been processed");
                    }
                }
            }
        });
        // Insets are applied to the plane view so its padding follows the system bars.
        ViewCompat.setOnApplyWindowInsetsListener(binding.homePlane, this::applyPlaneInsets);
    }

    /**
     * A null state shows 0; the state is also handed to configStreak, which schedules or cancels
     * the streak notification.
     */
    private void updateStreakCount(final StreakState state) {
        final int count = state == null ? 0 : state.getCurrent();
        binding.toolbarStreaksCount.setText(String.valueOf(count));
        configStreak(state);
    }

    /**
     * A null value leaves the banner as it is; otherwise visibility follows the value, and the end
     * text and redeem listener are set even when the banner is hidden.
     */
    private void updateFreeTrialBanner(final Boolean visible) {
        if (visible == null) {
            return;
        }
        binding.homeFreeTrialBanner.setVisibility(visible ? VISIBLE : GONE);
        binding.homeFreeTrialBannerEnds.setText(getString(R.string.free_trial_ends_in,
                purchaseApi.getFreeTrialOfferEnds(this)));
        binding.homeFreeTrialBannerRedeem.setOnClickListener(this::onFreeTrialRedeemClick);
    }

    private void onFreeTrialRedeemClick(final View ignored) {
        openPurchaseFromBanner();
    }

    /**
     * Setting the tag to true records that a suggestion is active, so toggleSuggestions can show
     * the banner again after the profile tab hid it. The banner body has its click listener
     * removed; only the open button acts, with the entity and custom session captured in its
     * lambda.
     */
    private void updateSuggestionBanner(final SuggestionState state) {
        if (state == null) {
            return;
        }
        final SessionEntity entity = state.sessionEntity();
        final CustomSession customSession = state.customSession();
        binding.homeSuggestionBanner.setTag(true);
        binding.homeSuggestionBanner.setVisibility(VISIBLE);
        binding.homeSuggestionBanner.setOnClickListener(null);
        binding.homeSuggestionOpen.setOnClickListener(v -> onSuggestionOpenClick(
                entity, customSession,v));
        final int white = ContextCompat.getColor(this, R.color.whiteTextColor);
        // The banner background and the arrow icon share the entity's accent colour, while the
        // open button background is tinted white.
        final int accent = UiUtils.getEntityColor(this, entity);
        binding.homeSuggestionBanner.setBackgroundColor(accent);
        binding.homeSuggestionTitle.setText(entity.overallTitle(this));
        final String subTitle = entity.subTitle(this);
        // A null subtitle hides its view rather than showing an empty line.
        binding.homeSuggestionSubTitle.setVisibility(subTitle == null ? GONE : VISIBLE);
        binding.homeSuggestionSubTitle.setText(subTitle);
        final Drawable openIcon = ContextCompat.getDrawable(this, R.drawable.ic_suggest_arrow);
        UiUtils.correctColor(openIcon, accent);
        binding.homeSuggestionOpen.setImageDrawable(openIcon);
        // mutate gives this background its own state, so the white tint does not spread to other
        // views sharing the same drawable.
        binding.homeSuggestionOpen.getBackground().mutate().setTint(white);
        //CLOSE
        // A copy, so the white tint stays off the other close icons.
        final Drawable closeIcon = ContextCompat.getDrawable(this, R.drawable.ic_close).mutate();
        UiUtils.correctColor(closeIcon, white);
        binding.homeSuggestionClose.setImageDrawable(closeIcon);
        binding.homeSuggestionClose.setOnClickListener(this::onSuggestionCloseClick);
    }

    /**
     * Checks run in order: the multi-tap guard, then custom sessions without premium go to the
     * purchase screen and leave the banner up. A custom session opens through the view model and
     * hides the banner. A program session builds a SessionState; if it is LOCKED the locked
     * purchase flow opens and the banner stays, otherwise the pack is selected and the session
     * opened.
     */
    private void onSuggestionOpenClick(final SessionEntity entity,
                                       final CustomSession customSession, final View view) {
        if (configApi.isMultiTapDisallowed()) {
            return;
        }
        if (entity.isCustom() && !purchaseApi.isPremium()) {
            openPurchaseDefault();
            return;
        }
        final Runnable action = this::hideSuggestionBanner;
        if (entity.isCustom()) {
            homeViewModel.openCustom(this, customSessionsViewModel, customSession);
            action.run();
            return;
        }
        //PROGRAM BASED
        final SessionState sessionState = new SessionState(entity.master(),
                entity.pack(), entity.session());
        final SessionViewState viewState = sessionState.defineViewState();
        if (viewState == SessionViewState.LOCKED) {
            openPurchaseFromLocked(sessionState);
        } else {
            // The pack is selected before OPEN_SESSION runs so the player sees the session's own
            // pack; onHomeEvent is called directly, so the session opens in this call rather than
            // through the bus.
            homeViewModel.setSelectedPack(entity.pack());
            onHomeEvent(new HomeEvent<>(HomeEvent.Call.OPEN_SESSION, entity.session()));
            action.run();
        }
    }

    /**
     * Clearing the tag as well as hiding the view stops toggleSuggestions from showing this banner
     * again when tabs change.
     */
    private void hideSuggestionBanner() {
        binding.homeSuggestionBanner.setTag(null);
        binding.homeSuggestionBanner.setVisibility(GONE);
    }

    /**
     * The hide time is stored on every close; the notice dialog appears only when configApi says
     * so, and disableShowSuggestions is handed to it as one of its two actions, with no action for
     * the other.
     */
    private void onSuggestionCloseClick(final View v) {
        hideSuggestionBanner();
        configApi.setSuggestionHideTime(System.currentTimeMillis());
        if (configApi.shouldShowSuggestionsNotice()) {
            final Runnable disallowAction = this::disableShowSuggestions;
            showConfirmDialog(getString(R.string.suggestions_notice_title),
                    getString(R.string.suggestions_notice_message),
                    getString(R.string.suggestions_keep_showing),
                    getString(R.string.suggestions_turn_off),
                    null, disallowAction);
        }
    }

    private void disableShowSuggestions() {
        configApi.setShowSuggestions(false);
    }

    /**
     * Left, top and right padding follow the system bars, while the bottom uses the fixed
     * small_margin dimension instead of the bar inset. Returning the insets unconsumed lets child
     * views receive them too.
     */
    private WindowInsetsCompat applyPlaneInsets(final View v, final WindowInsetsCompat insets) {
        final Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        v.setPadding(bars.left, bars.top, bars.right,
                getResources().getDimensionPixelSize(R.dimen.small_margin));
        return insets;
    }

    /**
     * Steps run in a fixed order: skip when finishing or during a reset, apply cached state, stop
     * loading, handle the error case, patch purchases, install navigation, start syncs and jobs,
     * refresh banners, then run validation. This runs again on each master change, so the sync and
     * job steps repeat each time.
     */
    @Override
    public void onChanged(final List<Master> masters) {
        if (isNonActive()) {
            return;
        }
        Logger.i("Home change event received.");
        if (homeViewModel.isReset()) {
            return;
        }
        //CACHE
        homeViewModel.hangOut(this);
        if (homeViewModel != null) {
            homeViewModel.refreshColorsOnDarkChange();
        }
        // Turning loading off here re-enables the tab items before a tab fragment is chosen below.
        showLoading(false);
        final Runnable error = this::showDatabaseError;
        // Null or empty masters, or no singles, count as a database error; validation still starts
        // so purchases are checked even with no content.
        if (masters == null || masters.isEmpty() || homeViewModel.noSingles()) {
            error.run();
            Logger.e("No masters or singles localed. Error.");
            startValidation();
            return;
        }
        //APPLY
        try {
            //PATCH PURCHASES FOR INDIVIDUAL PACKS
            purchaseApi.patchIndividualPacks(homeViewModel.common());
        } catch (Exception e) {
            Logger.e("Patch of purchases has failed: %s", e.getMessage());
            error.run();
            startValidation();
            return;
        }
        //DEFINE NAV LISTENER
        binding.homeBottomNavigation.setOnItemSelectedListener(this::onBottomNavItemSelected);
        final int selectedMenuId = homeViewModel.hasContentTrigger() ?
                R.id.home_daily : R.id.home_meditations;
        binding.homeBottomNavigation.setSelectedItemId(selectedMenuId);
        binding.homeToolbarSettings.setOnClickListener(this::onSettingsClick);
        //SYNC CHALLENGES AND STREAK
        if (!homeViewModel.hasChallengesSync()) {
            Logger.i("Challenges & streak sync occurred.");
            homeViewModel.handleStreak(this::onStreakForChallenges);
        }
        //SYNC FAVOURITES AND CUSTOM SESSIONS
        backupApi.syncFavourites(false);
        backupApi.syncCustom(false);
        //BACKUP
        backupApi.pullSettings();
        //SCHEDULE AUDIO DELETE JOBS
        for (final Map.Entry<LocaleSupport, Integer> entry :
                Constants.DELETE_AUDIO_MAP.entrySet()) {
            jobApi.postJob(new DeleteAudioJob(this, localeApi, preferenceApi,
                    accountApi, masters,
                    audioSettingsApi.getAllBackgroundMusic(),
                    entry.getKey(), entry.getValue()));
        }
        for (final Integer id : Constants.DELETE_ALL_AUDIO_MAP) {
            jobApi.postJob(new DeleteAllAudioJob(this, preferenceApi, id));
        }
        //PREPARE WHAT'S FREE BANNER
        updateWhatsFreeNotice();
        loadProgress();
        homeViewModel.triggerSuggestions();
        homeViewModel.triggerFreeTrialBanner();
        //APPLY VALIDATED
        if (validated) {
            applyValidated();
        }
        startValidation();
    }

    /**
     * The snackbar stays until dismissed here, while onDatabaseFailure uses a long one.
     */
    private void showDatabaseError() {
        placeFragment(ErrorFragment.instance(R.string.database_error), navigation(),
                true, false);
        showSnackBar(getString(R.string.database_error), Snackbar.LENGTH_INDEFINITE,
                Severity.ERROR);
    }

    /**
     * Reselecting the current tab is ignored while its fragment is present and not dropped;
     * returning false leaves the selection unchanged. Otherwise the suggestion banner is hidden on
     * the profile tab and restored elsewhere if active, and a new fragment instance replaces the
     * tab. An unknown id returns false.
     */
    private boolean onBottomNavItemSelected(final MenuItem item) {
        final int selectedId = item.getItemId();
        final int previousId = binding.homeBottomNavigation.getSelectedItemId();
        final Fragment current = fetchCurrent(navigation());
        if (selectedId == previousId && current != null && !isDropped(current)) {
            return false;
        }
        toggleSuggestions(selectedId != R.id.home_profile);
        if (selectedId == R.id.home_meditations) {
            placeFragment(new MeditationFragment(), navigation(), true, true);
            return true;
        }
        if (selectedId == R.id.home_daily) {
            placeFragment(new DailyFragment(), navigation(), true, true);
            return true;
        }
        if (selectedId == R.id.home_singles) {
            placeFragment(new SinglesFragment(), navigation(), true, true);
            return true;
        }
        if (selectedId == R.id.home_favourites) {
            placeFragment(new HomeFavouritesFragment(), navigation(), true, true);
            return true;
        }
        if (selectedId == R.id.home_profile) {
            placeFragment(new ProfileFragment(), navigation(), true, true);
            return true;
        }
        return false;
    }

    /**
     * The toolbar settings button goes through the same MENU_CALL path as profile menu events,
     * opening the audio page.
     */
    private void onSettingsClick(final View v) {
        final ProfileMenu menu = ProfileMenu.AUDIO;
        final HomeEvent<?> event = new HomeEvent<>(HomeEvent.Call.MENU_CALL, menu);
        onHomeEvent(event);
    }

    @Override
    protected String name() {
        return HomeActivity.class.getCanonicalName();
    }

    @Override
    protected int navigation() {
        return R.id.home_container;
    }

    /**
     * The page container; pages, players and menu screens are added here above the tab container,
     * and back handling checks it first.
     */
    private int page() {
        return R.id.home_page;
    }

    @Override
    protected int mainPlane() {
        return R.id.home_plane;
    }

    /* ACTIONS */
    private void onStreakForChallenges(final StreakState state) {
        // Challenges are handled with false and the current streak state once the streak is ready.
        homeViewModel.handleChallenges(false, state);
    }

    private void loadHome() {
        // Runs off the main thread in order. Duplicates are cleaned and the time source is set up
        // before the database is copied, if needed, and loaded. The load result goes to
        // databaseDataObserver, and onChanged receives the masters.
        homeViewModel.hangOn(this, Master.class);
        // The job's steps run in the order shown; the returned true is not read here, and results
        // come back through databaseDataObserver.
        jobApi.postJob(new ApiJob<>() {
            @Override
            protected Boolean execute() {
                inAppSyncApi.cleanUpDuplicates();
                configApi.initTimeSource();
                databaseApi.copyIfNeeded(HomeActivity.this);
                databaseApi.load(HomeActivity.this, databaseDataObserver);
                // Opening the notification comes last in the job, after the database load has been
                // requested.
                notificationsApi.openNotification(HomeActivity.this);
                return true;
            }
        });
    }

    /**
     * Runs its body once per instance. beginValidation is paired with endValidation in
     * onValidated, or in onDestroy if validation never completes. The web access check result and
     * error are only logged, and the concession refresh continues into startBillingCheck.
     */
    private void startValidation() {
        if (!validationStarted.compareAndSet(false, true)) {
            return;
        }
        Logger.i("Home is up. Start purchase validation in background.");
        purchaseApi.beginValidation();
        //WEB ACCESS CHECK
        AppServices.get(WebAccessApi.class).check(WebAccessTrigger.LAUNCH).subscribe(
                HomeActivity::logWebAccessResult,
                HomeActivity::logWebAccessError
        );
        //REFRESH CONCESSION STATUS FROM SERVER
        concessionApi.refreshStatus(this, this::startBillingCheck);
    }

    @SuppressLint({"CheckResult", "LogNotTimber"})
    private static void logWebAccessResult(final WebAccessResult result) {
        Logger.i("Launch web access check: %s", result);
    }

    @SuppressLint({"CheckResult", "LogNotTimber"})
    private static void logWebAccessError(final Throwable e) {
        Logger.e("Web access check failed: %s", e.getMessage());
    }

    /**
     * Checks activity state again because the concession callback can arrive after the activity
     * began finishing. The timeout is posted before connecting, so a connection that never answers
     * still reaches enterPurchaseSync after PLAY_CHECK_TIMEOUT.
     */
    private void startBillingCheck(final Boolean isFirstTimeOpen) {
        if (isNonActive()) {
            return;
        }
        // BACKGROUND WAIT FOR PURCHASE VALIDATION
        validationHandler.postDelayed(playCheckTimeout, PLAY_CHECK_TIMEOUT);
        billingApiClient.connect(this);
    }

    /**
     * Reached when no billing answer came in time; validation goes on without it.
     */
    private void onPlayCheckTimeout() {
        Logger.w("Play did not answer in %d ms. Go on to the server check.", PLAY_CHECK_TIMEOUT);
        enterPurchaseSync();
    }

    /**
     * endValidation runs before the activity check, so the begin from startValidation is closed
     * even when finishing. Both onVerifyEmpty and onVerifyEnd lead here: on the first call
     * validated turns true and applyValidated runs; on any later call only the purchase UI is
     * refreshed.
     */
    private void onValidated() {
        purchaseApi.endValidation();
        if (isNonActive()) {
            return;
        }
        final boolean hadValidation = validated;
        validated = true;
        Logger.i("Purchase validation is over. First: %s", !hadValidation);
        refreshPurchaseState();
        if (!hadValidation) {
            applyValidated();
        }
    }

    private void refreshPurchaseState() {
        // Adjusts the UI from the current purchase cache, both when validation completes
        // and when purchases change while the app is running.
        homeViewModel.refreshPurchases(this::rebuildTabReadingPro);
        // The what's-free notice and free-trial banner are refreshed after the view model is told
        // to refresh purchases.
        updateWhatsFreeNotice();
        homeViewModel.triggerFreeTrialBanner();
    }

    private void rebuildTabReadingPro() {
        // Rebuild the current tab if it shows content that depends on purchases.
        if (isNonActive()) {
            return;
        }
        // Only the daily and profile tabs are rebuilt with new fragments; other tabs keep their
        // current fragment.
        final Fragment current = fetchCurrent(navigation());
        Logger.i("Purchases changed what is unlocked. Current tab: %s", current);
        if (current instanceof DailyFragment) {
            placeFragment(new DailyFragment(), navigation(), true, true);
        } else if (current instanceof ProfileFragment) {
            placeFragment(new ProfileFragment(), navigation(), true, true);
        }
    }

    /**
     * Runs after both masters and validation exist. Account verification, the free and reapply
     * popups come first; then a concession offer wins over the paywall, and the paywall needs
     * onboarding not to be showing and canShowPaywall to be true.
     */
    private void applyValidated() {
        if (homeViewModel.isEmpty()) {
            return;
        }
        //ACCOUNT VERIFICATION
        accountApi.checkVerification(this, purchaseApi);
        //CHECK FOR CONCESSION AND FREE PACKAGES
        showConcessionFreePopup();
        showConcessionReapplyPopup();
        if (concessionApi.canShowOffer()) {
            openPurchaseConcession();
        } else if (!canShowOnboard() && canShowPaywall()) {
            openPaywall(PaywallPageState.PAYWALL);
        }
    }

    /* TOOLBAR SETTINGS */
    @SuppressLint("LogNotTimber")
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        final int itemId = item.getItemId();
        // The toolbar up button uses the base class back handling rather than the dispatcher
        // callback from onCreate.
        if (itemId == android.R.id.home) {
            onBaseBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /* RESUME */
    @Override
    protected void onResume() {
        super.onResume();
        // The popups and notices each return early while no masters are loaded, so a resume before
        // the first load shows none of them.
        checkFreeProTipSeenDialog();
        showConcessionFreePopup();
        showConcessionReapplyPopup();
        updateWhatsFreeNotice();
        inBackground.set(false);
        homeViewModel.triggerFreeTrialBanner();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Marks the activity as in the background for isHomeInBackground until the next onResume.
        inBackground.set(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Removing the timeout stops onPlayCheckTimeout from firing after destruction.
        validationHandler.removeCallbacks(playCheckTimeout);
        if (validationStarted.get() && !validated) {
            // Close the validation begun in startValidation that never completed.
            purchaseApi.endValidation();
        }
    }

    @Override
    protected void onNotificationAllowed(final boolean startNotify) {
        Logger.i("onNotificationAllowed: %s", startNotify);
        //CLOSE DIALOG
        PresentDialog.close(this);
        //ENABLE
        enableNotifications(startNotify);
        //CONFIGURE NEW NOTIFICATIONS
        configureNotifications();
        if (startNotify) {
            unlockApi.schedule();
        }
    }

    /* ACTIVITY RESULT */
    private void onResearchOrOnboardResult(final ActivityResult result) {
        if (result.getResultCode() == ResearchActivity.RESEARCH_RELOAD_RSC) {
            Logger.i("Reload database after applied Test Group research.");
            reloadDatabase("RESULT TEST GROUP", true);
        } else if (result.getResultCode() == ResearchActivity.REGULAR_RELOAD_RSC) {
            Logger.i("Reload database after applied Control Group research.");
            reloadDatabase("RESULT CONTROL GROUP", false);
        } else if (result.getResultCode() == OnboardActivity.ONBOARD) {
            Logger.i("Onboard completed and closed.");
            checkNotificationsAllowed();
        }
    }

    /* PLANNING */
    @SuppressWarnings({"rawtypes", "unchecked"})
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeEvent(final HomeEvent<?> event) {
        Logger.i("Home event. Call:" + event.getCall());
        switch (event.getCall()) {
            case OPEN_PACK:
                final Pack pack = (Pack) event.getValue();
                // The pack is selected before findMaster is asked, so the Single check below is
                // made against the master for this pack. On a tablet the TabletPlayerFragment
                // replaces either sessions fragment.
                homeViewModel.setSelectedPack(pack);
                jobApi.postJob(new OpenUnlock(pack));
                final boolean isBundle = homeViewModel.findMaster() instanceof Single;
                final BaseModelFragment fragment = !isBundle ? new PackSessionsFragment() :
                        new SingleSessionsFragment();
                final Fragment forInfoFragment = UiUtils.isTablet(getBaseContext()) ?
                        new TabletPlayerFragment() : fragment;

                addFragment(forInfoFragment, page(), true);
                break;
            case OPEN_DAILY:
                final Daily daily = (Daily) event.getValue();
                // The daily stays selected even when it is not configured; in that case only a
                // toast appears and no page is added.
                homeViewModel.setSelectedPack(daily);
                Logger.i("Selected daily: " + daily.toString());
                if (!daily.isConfigured()) {
                    Toast.makeText(this, R.string.no_session_available, Toast.LENGTH_SHORT).show();
                    return;
                }

                final Fragment fr = UiUtils.isTablet(getBaseContext()) ?
                        new TabletPlayerFragment() : new DailySessionsFragment();
                addFragment(fr, page(), true);
                break;
            case SHOW_REQ_DIALOG:
                final Object value = event.getValue();
                // DailySessionState is tested first, so a daily value takes the information-only
                // branch with no action, even if it is also a SessionState. A plain SessionState
                // gets continue and cancel, with continue running openSessionState.
                if (value instanceof DailySessionState) {
                    final DailySessionState state = (DailySessionState) value;
                    final String msg = state.generateAvailableMessage(this);
                    final String ok = getString(android.R.string.ok);
                    showConfirmDialog(null, msg, ok, null,
                            state.getMaster().getStatusColor(), null, null);
                } else if (value instanceof SessionState) {
                    final SessionState state = (SessionState) value;
                    final String msg = state.getPack().getReqString();
                    final String ok = getString(R.string.continue_str);
                    final String cancel = getString(R.string.cancel_str);
                    final Runnable action = () -> openSessionState(state);
                    showConfirmDialog(null, msg, ok, cancel,
                            state.getMaster().getStatusColor(), action, null);
                }
                break;
            case OPEN_SESSION:
                //OPEN SESSION
                final Session session = (Session) event.getValue();
                // The selected session is set before the player is added, so the player finds it
                // in the view model.
                homeViewModel.setSelectedSession(session);
                addFragment(new PlayerFragment(), page(), true);
                break;
            case OPEN_CUSTOM_BUILDER:
                addFragment(new CustomBuilderFragment(), page(), true);
                break;
            case SHOW_NEXT_MESSAGE:
                // The sequential-message text becomes the dialog message, and the event's string
                // goes in the argument position that SHOW_REQ_DIALOG fills with the master's
                // status colour.
                final String stringValue = (String) event.getValue();
                final String seqTitle = getString(R.string.sequential_message);
                showConfirmDialog(null, seqTitle, getString(android.R.string.ok),
                        null, stringValue, null, null);
                break;
            case REFRESH:
                final Boolean refreshing = (Boolean) event.getValue();
                binding.homeRefresh.setRefreshing(refreshing);
                break;
            case SHOW_REVIEW:
                reviewApi.showReviewDialog(this, true);
                break;
            case TOP_BAR_UPDATE:
                updateStreakTopBar();
                break;
            case SHOW_LOCKED_MESSAGE:
                final SessionState sessionState = (SessionState) event.getValue();
                openPurchaseFromLocked(sessionState);
                break;
            case MENU_CALL:
                handleMenuCall(event);
                break;
            case PROGRESS_CALL:
                handleProgressCall(event);
                break;
            case UNLOCK_DONE:
                final Boolean allDone = (Boolean) event.getValue();
                // Masters are reposted to subscribers only when all unlocks are done and the user
                // has not purchased.
                if (allDone && !homeViewModel.isPurchased()) {
                    homeViewModel.postToMasterSubscribers();
                }
                break;
            case UNLOCK_UPDATE:
                final List<Unlock> packs = (List<Unlock>) event.getValue();
                homeViewModel.postUpdateUnlock(packs);
                break;
            case SYNC_PURCHASES:
                refreshPurchaseState();
                break;
            // The completed count goes up by one per result and the promote screen opens exactly
            // when it reaches 30; for example 29 becomes 30 and opens it, while 30 becoming 31
            // does not. The debug flag opens it on every result.
            case ADD_RESULT:
                //REVIEW TRIGGER WITH A GOOD EXPERIENCE
                final int newCount = preferenceApi.get(
                        "uk.co.serenity.guided.meditation.completed.sessions.key", 0) + 1;
                preferenceApi.put("uk.co.serenity.guided.meditation.completed.sessions.key", newCount);
                //DEBUG REVIEWS
                final boolean alwaysReview = preferenceApi.get(
                        "uk.co.serenity.guided.meditation.debug.always.prompt.rate.key", false);
                if (newCount == 30 || alwaysReview) {
                    PromoteActivity.start(this, PromoteActivity.PromoteType.ALTERNATIVE_REVIEW);
                }
                loadProgress();
                homeViewModel.triggerSuggestions();
                break;
            case SYNC_RESULTS:
                // An event without a value changes nothing; with a value the results are applied
                // and progress reloaded.
                if (event.hasValue()) {
                    final List results = (List) event.getValue();
                    homeViewModel.handleResultsUpdate(this, results);
                    loadProgress();
                }
                break;
            case SYNC_CHALLENGES:
                homeViewModel.handleStreak(this::onStreakForSessionChallenges);
                break;
            case SYNC_SHARE_CHALLENGE:
                final String remoteDate = (String) event.getValue();
                // A date that fails to parse is logged and the stored share challenge date stays
                // as it was.
                try {
                    final Date challengeDate = SettingKeys.REMOTE_DATE_FORMAT.parse(remoteDate);
                    Logger.i("Share date pulled: %s FROM: %s", challengeDate, remoteDate);
                    configApi.setShareChallengeDate(challengeDate);
                    homeViewModel.applyShareChallenge(null);
                } catch (ParseException e) {
                    Logger.logEx(e,"Error parsing share challenge date: %s", remoteDate);
                    e.printStackTrace();
                }
                break;
            case RESTART:
                // The one-second delay lets the current event finish before restarting; the
                // Handler binds to the calling thread's looper, which is the main one for these
                // subscriber calls.
                new Handler().postDelayed(this::restartApp, 1000L);
                break;
            case ACCOUNT_NOTICE:
                //SHOW ACCOUNT DIALOG WITH DELAY
                new Handler().postDelayed(this::showAccountDialog, 1000L);
                break;
            case CLEANUP_PROGRESS_DATA:
                // Progress data is cleaned, keeping custom sessions if asked, and an empty results
                // list is applied so the UI reflects the cleared state.
                final boolean keepCustom = (Boolean) event.getValue();
                homeViewModel.cleanUpProgressData(keepCustom);
                homeViewModel.handleResultsUpdate(this, new LinkedList<>());
                break;
        }
    }

    /**
     * Used as the continue action of the session requirement dialog.
     */
    static void openSessionState(final SessionState state) {
        state.open(HomeEvent.Call.OPEN_SESSION, true);
    }

    private void onStreakForSessionChallenges(final StreakState state) {
        homeViewModel.handleChallenges(false, state);
    }

    private void restartApp() {
        Logger.i("Close the app...");
        AppUtils.restart(this);
    }

    private void showAccountDialog() {
        HomeAlerts.postAccountDialogOption(this, preferenceApi, accountApi,
                purchaseApi, false, () -> openAccountActivityFor(this));
    }

    static void openAccountActivityFor(final HomeActivity activity) {
        activity.openAccountActivity();
    }

    /**
     * Most entries add a new fragment to the page container; ACCOUNT, COMING_SOON, RESEARCH,
     * LOW_INCOME and PRIVACY_POLICY open an activity, a promote screen, the concession flow or the
     * browser instead. A value with no case does nothing.
     */
    private void handleMenuCall(final HomeEvent<?> event) {
        final ProfileMenu menu = (ProfileMenu) event.getValue();
        switch (menu) {
            case ACCOUNT:
                openAccountActivity();
                break;
            case PRO:
                addFragment(new ProFragment(), page(), true);
                break;
            case COMING_SOON:
                PromoteActivity.start(this, PromoteActivity.PromoteType.COMING_SOON);
                break;
            case NOTIFICATIONS:
                addFragment(new NotificationsFragment(), page(), true);
                break;
            case INFO:
                addFragment(new InfoFragment(), page(), true);
                break;
            case RESEARCH:
                openResearch();
                break;
            case LEGAL:
                addFragment(new LegalFragment(), page(), true);
                break;
            case WHAT_NEW:
                addFragment(new WhatNewFragment(), page(), true);
                break;
            case LOW_INCOME:
                openConcession();
                break;
            case REFERENCES:
                addFragment(new ReferenceFragment(), page(), true);
                break;
            case FEEDBACK:
                addFragment(new FeedbackFragment(), page(), true);
                break;
            case OTHER_APPS:
                addFragment(new OtherAppsFragment(), page(), true);
                break;
            case DOWNLOAD:
                addFragment(new DownloadFragment(), page(), true);
                break;
            case LANGUAGE:
                addFragment(new LanguageFragment(), page(), true);
                break;
            case SUGGESTIONS:
                addFragment(new SuggestionsFragment(), page(), true);
                break;
            case RESET:
                addFragment(new ResetFragment(), page(), true);
                break;
            case GENDER:
                addFragment(new GenderFragment(), page(), true);
                break;
            case AUDIO:
                addFragment(new AudioFragment(), page(), true);
                break;
            case SHARING_OPTIONS:
                addFragment(new PrivacySettingsFragment(), page(), true);
                break;
            case PRIVACY_POLICY:
                //OPEN WEBSITE
                AppUtils.followToBrowser(this, "https://www.iubenda.com/privacy-policy/YOUR_POLICY_ID");
                break;
            case APPEARANCE:
                addFragment(new AppearanceFragment(), page(), true);
                break;
            case STREAKS:
                addFragment(new StreakSettingsFragment(), page(), true);
                break;
            case GIFTS:
                addFragment(new GiftsFragment(), page(), true);
                break;
            case DEBUG:
                addFragment(new DebugFragment(), page(), true);
                break;
            case EVENTS:
                addFragment(new DebugEventsFragment(), page(), true);
                break;
        }
    }

    /* PROGRESS MENU */
    private void handleProgressCall(final HomeEvent<?> event) {
        // Each progress menu value adds its own fragment to the page container; a value with no
        // case does nothing.
        final ProgressMenu progressMenu = (ProgressMenu) event.getValue();
        switch (progressMenu) {
            case SESSIONS_LIST:
                addFragment(new SessionsListFragment(), page(), true);
                break;
            case HISTORY:
                addFragment(new HistoryFragment(), page(), true);
                break;
            case CHALLENGES:
                addFragment(new ChallengesFragment(), page(), true);
                break;
        }
    }

    /* OVERRIDES */
    public boolean isHomeInBackground() {
        return inBackground.get();
    }

    /**
     * Unlike reloadDatabase it skips syncDatabase and always asks databaseApi to load. Order
     * matters: loading starts, the page then the tab fragment are removed, the model is reset and
     * hangOn is called before load, so the result returns through databaseDataObserver to
     * onDatabaseResponse.
     */
    public void triggerReload() {
        Logger.i("Trigger database reload operation...");
        showLoading(true);
        removeFragment(fetchCurrent(page()));
        removeFragment(fetchCurrent(navigation()));
        homeViewModel.resetModel();
        homeViewModel.hangOn(this, Master.class);
        databaseApi.load(this, databaseDataObserver);
    }

    @SuppressLint("CheckResult")
    @Override
    public void onBillingConnected(final boolean success, final int responseCode) {
        Logger.i("In-app query finished. Success: %s", success);
        validationHandler.removeCallbacks(playCheckTimeout);
        if (purchaseSyncEntered.get()) {
            Logger.i("Late Play answer. Validated: %s", validated);
            if (validated) {
                runOnUiThread(this::refreshPurchasesIfActive);
            }
            return;
        }
        enterPurchaseSync();
    }

    /**
     * Used for a late billing answer, which may come after the activity began finishing.
     */
    private void refreshPurchasesIfActive() {
        if (isNonActive()) {
            return;
        }
        refreshPurchaseState();
    }

    @Override
    public void onDetailsObtained() {
        if (isNonActive()) {
            return;
        }
        // Report renewal info from the purchases cached by the startup Play query.
        new RenewalReporter(preferenceApi, purchaseApi, eventApi)
                .report(billingApiClient.getCachedPurchaseModels());
    }

    @Override
    public void onBillingDisconnected() {
        Logger.w("Play disconnected during the purchase check.");
        validationHandler.removeCallbacks(playCheckTimeout);
        enterPurchaseSync();
    }

    @Override
    public void onError(final BillingErrorType errorType) {
        Logger.w("Billing check failed: %s", errorType);
    }

    @Override
    public void onRestoreNetwork() {
        Logger.i("Local purchase restore: no network. Verify what there is.");
        runOnUiThread(this::verifyAfterNetworkRestore);
    }

    private void verifyAfterNetworkRestore() {
        inAppSyncApi.verify(this, this, false);
    }

    @Override
    public void onRestoreStart() {
        Logger.i("Local purchase restore started.");
    }

    @Override
    public void onRestoreEmpty() {
        Logger.i("Local purchase restore: empty. Verify what there is.");
        runOnUiThread(this::verifyAfterEmptyRestore);
    }

    private void verifyAfterEmptyRestore() {
        inAppSyncApi.verify(this, this, false);
    }

    @Override
    public void onRestoreDone() {
        Logger.i("Restore: Done. Start verify.");
        runOnUiThread(this::verifyAfterRestore);
    }

    private void verifyAfterRestore() {
        inAppSyncApi.verify(this, this, true);
    }

    @Override
    @SuppressLint("CheckResult")
    public void onVerifyEmpty() {
        Logger.i("Empty purchase verification.");
        runOnUiThread(this::onValidated);
    }

    @Override
    public void onVerifyStart() {
        Logger.i("Start purchase verification.");
    }

    @Override
    public void onVerifyEnd() {
        Logger.i("End purchase verification.");
        runOnUiThread(this::onValidated);
    }

    /* DATABASE */
    private void syncDatabase(final String action, final boolean reload) {
        homeViewModel.hangOut(this);
        homeViewModel.hangOn(this, Master.class);
        Logger.i("Sync database from: %s", action);

        if (homeViewModel.isEmpty()) {
            databaseApi.load(this, databaseDataObserver);
        } else {
            onChanged(homeViewModel.masters());
        }
    }

    /**
     * Order matters: loading starts, the model is reset and both containers are cleared before
     * syncing, so no old fragment keeps showing stale data.
     */
    private void reloadDatabase(final String tag, final boolean reload) {
        showLoading(true);
        homeViewModel.resetModel();
        removeFragment(fetchCurrent(page()));
        removeFragment(fetchCurrent(navigation()));
        syncDatabase(tag, reload);
    }

    /**
     * Tabs are disabled while loading so no tab fragment can be placed before masters exist.
     */
    private void showLoading(final boolean isLoading) {
        binding.homeRefresh.setRefreshing(isLoading);
        binding.homeLoading.setVisibility(isLoading ? VISIBLE : GONE);
        setBottomTabBarEnabled(!isLoading);
    }

    private void enterPurchaseSync() {
        // isNonActive is checked first, so a finishing activity returns without setting the flag;
        // otherwise compareAndSet lets only the first caller start the count.
        if (isNonActive() || !purchaseSyncEntered.compareAndSet(false, true)) {
            return;
        }
        billingApiClient.syncPurchasesCountAsync(this::onPurchaseSyncCounted);
    }

    @SuppressLint("CheckResult")
    private void onPurchaseSyncCounted(final Boolean purchasesCount) {
        billingApiClient.disconnect();
        inAppSyncApi.shouldRestoreLocalPurchases(this,
                this::onLocalRestoreStatus);
    }

    @SuppressLint("CheckResult")
    private void onLocalRestoreStatus(final Boolean restoreStatus) {
        Logger.i("Restore local status: %s", restoreStatus);
        runOnUiThread(() -> onShouldRestore(restoreStatus));
    }

    /**
     * A restore reports back through the onRestore callbacks, each of which then verifies; without
     * a restore, verification starts at once with false.
     */
    private void onShouldRestore(final boolean shouldRestore) {
        if (shouldRestore) {
            inAppSyncApi.restore(this, this);
        } else {
            inAppSyncApi.verify(this, this, false);
        }
    }

    /* PURCHASES */
    public void openPurchaseDefault() {
        openPurchaseActivity(false, false, false, PAYWALL_ENABLED);
    }

    /**
     * Concession offers pass pure as true and nothing else.
     */
    private void openPurchaseConcession() {
        openPurchaseActivity(false, false, false, true);
    }

    private void openPurchaseWhatsFree() {
        openPurchaseActivity(true, false, false, false);
    }

    private void openPurchaseFromBanner() {
        openPurchaseActivity(false, true, false, false);
    }

    /**
     * Unlike openPurchaseActivity with flags, this wraps the locked session's own state with the
     * locked flag true and does not build a default state.
     */
    private void openPurchaseFromLocked(final SessionState sessionState) {
        concessionApi.checkLevelCompleted(homeViewModel.getChallenges());
        final PurchaseStateWrapper wrapper = new PurchaseStateWrapper(
                sessionState, false, false, true,
                false);
        openPurchaseActivity(wrapper);
    }

    /**
     * When a free trial is allowed a default SessionState is built from the masters, and with no
     * masters the method returns without opening anything. Without a free trial the wrapper gets a
     * null state. Concession level completion is checked before the wrapper is built.
     */
    private void openPurchaseActivity(final boolean whatsFree, final boolean fromBanner,
                                      final boolean fromLocked, final boolean pure) {
        SessionState unlimitedState = null;
        if (purchaseApi.isFreeTrialAllowed()) {
            final List<Master> masters = homeViewModel.masters();
            if (masters == null || masters.isEmpty()) {
                return;
            }
            unlimitedState = SessionState.generateDefault(masters, UiUtils.isTablet(this));
        }
        concessionApi.checkLevelCompleted(homeViewModel.getChallenges());
        final PurchaseStateWrapper wrapper = new PurchaseStateWrapper(
                unlimitedState, whatsFree, fromBanner, fromLocked,
                pure);
        openPurchaseActivity(wrapper);
    }

    /**
     * isUseOld chooses between PurchaseActivity with the wrapper and the paywall dialog, which is
     * shown without the wrapper.
     */
    private void openPurchaseActivity(final PurchaseStateWrapper wrapper) {
        if (wrapper.isUseOld()) {
            PurchaseActivity.show(this, wrapper);
        } else {
            openPaywallPopup();
        }
    }

    /* PAYWALL */
    public void openPaywall(final PaywallPageState pageState) {
        final Intent intent = PaywallActivity.create(this, pageState);
        purchaseResultLauncher.launch(intent);
    }

    /**
     * A RESULT_OK from the cancel information screen dismisses the paywall dialog in
     * onCancelInfoResult.
     */
    public void openCancelInfo() {
        cancelResultLauncher.launch(new Intent(this, CancelInfoActivity.class));
    }

    /**
     * The launchers are registered as field initializers, which runs during construction, before
     * the activity is started, as the activity result API requires.
     */
    private final ActivityResultLauncher<Intent> bounceTrialResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), this::onBounceTrialResult);
    private final ActivityResultLauncher<Intent> purchaseResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), this::onPaywallResult);
    private final ActivityResultLauncher<Intent> cancelResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), this::onCancelInfoResult);

    private void onBounceTrialResult(final ActivityResult result) {
        Logger.i("Bounce Trial closed. RC: %d", result.getResultCode());
        final int rc = result.getResultCode();
        // The concession result code opens the concession flow and 6 opens the feedback dialog;
        // other codes are only logged.
        if (rc == BounceTrialActivity.CONCESSION_RESULT_RC) {
            // Route to the concession application.
            openConcession();
        } else if (rc == 6) {
            reviewApi.showFeedbackDialog(HomeActivity.this,
                    new FeedbackData("Free request"), null);
        }
    }

    private void onPaywallResult(final ActivityResult result) {
        // 4 opens the bounce trial screen, whose result then goes to onBounceTrialResult; 8 and 6
        // open the feedback dialog with different FeedbackData; other codes do nothing.
        switch (result.getResultCode()) {
            case 4:
                bounceTrialResultLauncher.launch(new Intent(this, BounceTrialActivity.class));
                break;
            case 8:
                reviewApi.showFeedbackDialog(HomeActivity.this,
                        new FeedbackData(null, "Just looking"), null);
                break;
            case 6:
                reviewApi.showFeedbackDialog(HomeActivity.this,
                        new FeedbackData(null, "Free request"), null);
                break;
            default:
                break;
        }
    }

    private void onCancelInfoResult(final ActivityResult result) {
        if (result.getResultCode() == RESULT_OK) {
            //CLOSE THE BOUND PAYWALL
            final Fragment payment = getSupportFragmentManager()
                    .findFragmentByTag("paywall");
            if (payment instanceof PaywallDialogFragment) {
                ((PaywallDialogFragment) payment).dismiss();
            }
        }
    }

    /* PURCHASE OFFER */
    private void openPurchaseOffer() {
        // Each dialog opener returns early when isStateDisallowed is true and shows its fragment
        // under its own tag.
        if (isStateDisallowed()) {
            return;
        }
        final PurchaseOfferFragment fragment = new PurchaseOfferFragment();
        fragment.show(getSupportFragmentManager(), "offer");
    }

    private void openPaywallPopup() {
        if (isStateDisallowed()) {
            return;
        }
        final PaywallDialogFragment fragment = new PaywallDialogFragment();
        fragment.show(getSupportFragmentManager(), "paywall");
    }

    private void showStreak() {
        if (isStateDisallowed()) {
            return;
        }
        final StreakDialogFragment fragment = new StreakDialogFragment();
        fragment.show(getSupportFragmentManager(), "streak");
    }

    /* RESEARCH */
    private void openResearch() {
        final Intent intent = new Intent(this, ResearchActivity.class);
        // Research shares activityResultLauncher with onboarding, so onResearchOrOnboardResult
        // tells them apart by result code.
        activityResultLauncher.launch(intent);
    }

    /* ONBOARD */
    private void onDatabaseResponse(final DatabaseResponse response) {
        // A null data object means failure and is handled on the main thread through
        // runOnUiThread; the success path runs on whichever thread the observer is called on.
        // Notification, question and cancel-answer data are handed on before the onboarding check,
        // and the model is updated last.
        final DatabaseData data = response.databaseData();
        if (data == null) {
            runOnUiThread(() -> onDatabaseFailure(response));
            return;
        }
        //AVAILABLE DATA
        notificationsApi.provide(data.getNotifications(), data.getQuestions());
        configApi.provide(data.getCancelAnswers());
        // Onboarding enables every notification type before launching; otherwise existing
        // notifications are rescheduled.
        if (canShowOnboard()) {
            enableNotifications(true);
            openOnboard();
        } else {
            //TRIGGER DEFERRED NOTIFICATIONS
            configureNotifications();
        }
        //UPDATE MODEL
        homeViewModel.update(data);
        homeViewModel.createCustomData(this);
    }

    /**
     * The error is logged, hangOut is called, and the error page and snackbar replace the loading
     * state; validation starts here too, since onChanged will not run.
     */
    private void onDatabaseFailure(final DatabaseResponse response) {
        eventApi.logError(response.error());
        //HANG OUT
        homeViewModel.hangOut(this);
        //SHOW ERROR VIEW
        binding.homeRefresh.setRefreshing(false);
        placeFragment(ErrorFragment.instance(R.string.database_error), navigation(),
                true, false);
        showSnackBar(getString(R.string.database_error), Snackbar.LENGTH_LONG, Severity.ERROR);
        //START VALIDATION
        startValidation();
    }

    /**
     * The same observer instance is passed to every databaseApi.load call, from loadHome,
     * triggerReload and syncDatabase.
     */
    private final Observer<DatabaseResponse> databaseDataObserver = this::onDatabaseResponse;
    private final ActivityResultLauncher<Intent> activityResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            this::onResearchOrOnboardResult);
    /**
     * The result handler is static, so it posts SHOW_REVIEW through the bus, and onHomeEvent then
     * shows the review dialog on this activity.
     */
    private final ActivityResultLauncher<Intent> concessionResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            HomeActivity::onConcessionResult);

    /**
     * Any one of the debug flag, a first-time open or an unfinished onboarding is enough to show
     * onboarding.
     */
    private boolean canShowOnboard() {
        //FORCED ONBOARD IF REQUIRED BY DEBUG
        return preferenceApi.get("uk.co.serenity.guided.meditation.debug.always.onboard", false) ||
                // FIRST TIME OPEN
                isFirstTimeOpen.get() ||
                //IF PREVIOUS ONBOARD WAS INTERRUPTED
                configApi.isOnboardOngoing();
    }

    private void openOnboard() {
        final Intent onboard = new Intent(this, OnboardActivity.class);
        activityResultLauncher.launch(onboard);
    }

    private void openConcession() {
        openLowIncome();
    }

    /* CONCESSION */
    private void showConcessionFreePopup() {
        // The flag works once: when true, the dialog is shown if the activity is active and the
        // flag is set to false either way. For example true on one resume shows it, and the next
        // resume finds false and shows nothing.
        final List<Master> masters = homeViewModel.masters();
        if (masters == null || masters.isEmpty()) {
            return;
        }
        final boolean howItWorks = preferenceApi.get(
                "uk.co.serenity.guided.meditation.concession.first.free.offer.key", false);
        if (howItWorks) {
            if (!isNonActive()) {
                HomeAlerts.showConcessionFreeDialog(this);
            }
            preferenceApi.put("uk.co.serenity.guided.meditation.concession.first.free.offer.key", false);
        }
    }

    private static void onConcessionResult(final ActivityResult result) {
        Logger.i("Concession applied refresh. ");
        if (result.getResultCode() == PurchaseActivity.CONCESSION_FREE_APPLIED) {
            EventBus.getDefault().post(new HomeEvent<>(HomeEvent.Call.SHOW_REVIEW));
        }
    }

    private void showConcessionReapplyPopup() {
        final List<Master> masters = homeViewModel.masters();
        if (masters == null || masters.isEmpty()) {
            return;
        }
        // consumeReapply is called first, so the reapply state is consumed even when the activity
        // is inactive and no dialog appears.
        if (concessionApi.consumeReapply() && !isNonActive()) {
            HomeAlerts.showConcessionReapplyDialog(this);
        }
    }

    /* STREAK */
    private void updateStreakTopBar() {
        // The toolbar streak view is shown only when the streak top-bar appearance is enabled.
        final boolean enabled = streakApi.isAppearanceEnabled(StreakAppearance.TOP_BAR);
        binding.homeToolbarStreaks.setVisibility(enabled ? VISIBLE : GONE);
    }

    /* TOP BAR */
    private void updateWhatsFreeNotice() {
        // Does nothing until masters are loaded. Listeners and streak visibility are refreshed on
        // each call, and the flower and what's-free buttons end INVISIBLE, keeping their layout
        // space.
        final List<Master> masters = homeViewModel.masters();
        if (masters == null || masters.isEmpty()) {
            return;
        }
        binding.homeToolbarFlower.setOnClickListener(this::onFlowerClick);
        binding.homeToolbarWhatsFree.setOnClickListener(this::onWhatsFreeClick);
        binding.homeToolbarStreaks.setOnClickListener(this::onStreakClick);
        //STREAK
        updateStreakTopBar();
        //WHAT'S FREE
        final boolean purchased = purchaseApi.isPremium();
        final boolean whatsFree = !purchased && configApi.isShowWhatsFree();
        //FORCE INVISIBLE
        binding.homeToolbarFlower.setVisibility(View.INVISIBLE);
        binding.homeToolbarWhatsFree.setVisibility(View.INVISIBLE);
    }

    private void onFlowerClick(final View v) {
        openPurchaseDefault();
    }

    private void onWhatsFreeClick(final View v) {
        openPurchaseWhatsFree();
    }

    private void onStreakClick(final View clicked) {
        showStreak();
    }

    /* FREE PRO AVAILABILITY */
    private void checkFreeProTipSeenDialog() {
        // The tip needs loaded masters, no ongoing research, no premium and a free trial allowed.
        // It shows only when the seen counter is 1 or 3, and its post action adds one: 1 shows and
        // becomes 2, 2 shows nothing, 3 shows and becomes 4, and from then on nothing shows.
        final List<Master> masters = homeViewModel.masters();
        if (masters == null || masters.isEmpty()) {
            return;
        }
        if (researchApi.isResearchOngoing() || purchaseApi.isPremium() ||
                !purchaseApi.isFreeTrialAllowed()) {
            return;
        }
        final int seen = preferenceApi.get("uk.co.serenity.guided.meditation.free.trial.seen.key", 0);
        if (isNonActive() || seen != 1 && seen != 3) {
            return;
        }
        final Runnable postAction = this::incrementFreeTrialSeen;
        HomeAlerts.showFreeProTip(this, postAction);
    }

    private void incrementFreeTrialSeen() {
        // Reads the counter again at run time rather than using the value read when the tip was
        // shown.
        final int base = preferenceApi.get("uk.co.serenity.guided.meditation.free.trial.seen.key", 0);
        preferenceApi.put("uk.co.serenity.guided.meditation.free.trial.seen.key", base + 1);
    }

    private boolean isNonActive() {
        // True once the activity is finishing or destroyed; callbacks and dialogs check it before
        // touching the UI.
        return isFinishing() || isDestroyed();
    }

    private boolean canShowPaywall() {
        //PRO PAYWALL ONLY IF FEATURE FLAG IS ACTIVE
        return PAYWALL_ENABLED && purchaseApi.shouldCheckPaywall();
    }

    private boolean canShowPurchaseOffer() {
        return false;
    }

    /* NOTIFICATIONS */
    private void enableNotifications(final boolean start) {
        //ENABLE WAKE UP JOB
        unlockApi.setNotificationEnabled(start);
        //ENABLE NOTIFICATIONS
        notificationsApi.setEnabled(NotificationContentType.MOTIVATION, start);
        notificationsApi.setEnabled(NotificationContentType.FREE_CONTENT,
                start && !purchaseApi.isPremium());
        notificationsApi.setEnabled(NotificationContentType.STREAK, start);
        Logger.i("Notifications where enabled for the onboarding users");
    }

    /**
     * Without notification permission nothing is rescheduled; otherwise reminders are migrated and
     * the result hops to the main thread.
     */
    private void configureNotifications() {
        Logger.i("Enter notifications config step.");

        if (!AppUtils.areNotificationsAllowed(this)) {
            Logger.i("Notifications are not allowed. Skip.");
            return;
        }

        reminderApi.migrate(this::onNotificationsMigrated);
    }

    @SuppressLint("CheckResult")
    private void onNotificationsMigrated(final Boolean hasLongValue) {
        runOnUiThread(() -> rescheduleNotifications(hasLongValue));
    }

    /**
     * Motivation and free content are cancelled first, then rescheduled if they were enabled,
     * except motivation when hasLongValue is true. For example enabled motivation with
     * hasLongValue true ends cancelled, while enabled free content is scheduled again.
     */
    private void rescheduleNotifications(final Boolean hasLongValue) {
        for (final NotificationContentType type : Arrays.asList(NotificationContentType.MOTIVATION,
                NotificationContentType.FREE_CONTENT)) {
            final boolean currentState = notificationsApi.isEnabled(type);
            //CANCEL OLD STATE
            notificationsApi.cancel(type);
            if (!currentState) {
                continue;
            }
            if (NotificationContentType.MOTIVATION == type && hasLongValue) {
                continue;
            }
            notificationsApi.schedule(type);
        }
    }

    /**
     * Without permission nothing changes; a disabled streak type is cancelled. The notification is
     * scheduled only for a streak of two or more days that is not completed today: current 1
     * cancels, current 5 and not completed schedules, a completed day cancels.
     */
    private void configStreak(final StreakState state) {
        //CHECK PERMISSIONS
        if (!AppUtils.areNotificationsAllowed(this)) {
            return;
        }
        final boolean enabled = notificationsApi.isEnabled(NotificationContentType.STREAK);
        if (!enabled) {
            notificationsApi.cancelStreak();
            return;
        }
        final int current = state == null ? 0 : state.getCurrent();
        final boolean completed = state != null && state.isCompleted();
        if (current <= 1 || completed) {
            Logger.i("Streak notification not scheduled. Days: %d | Comp: %s",
                    current, completed);
            notificationsApi.cancelStreak();
            return;
        }
        //ALL GOOD
        notificationsApi.scheduleStreak();
    }

    /* SUBTITLE */
    public void updateHomeHeaderSubtitle(final int resId) {
        binding.homeHeaderSubtitle.setText(resId);
        binding.homeHeaderSubtitle.setAlpha(0.f);
        binding.homeHeaderSubtitle.animate().alpha(1.f).start();
    }

    /* TAB BAR */
    private void setBottomTabBarEnabled(final boolean enabled) {
        // Each item of the bottom menu gets the same enabled state; showLoading calls this with
        // the opposite of its loading flag.
        final Menu menu = binding.homeBottomNavigation.getMenu();
        for (int i = 0, size = menu.size(); i < size; i++) {
            menu.getItem(i).setEnabled(enabled);
        }
    }

    /* PROGRESS */
    private void loadProgress() {
        // Progress is loaded from the view model's common masters and dailies plus the custom
        // status colour, after masters load and after new or synced results.
        final String customStatusColor = UiUtils.customStatusColor(this);
        progressViewModel.loadProgress(new ProgressExtras(homeViewModel.common(),
                homeViewModel.dailies(), customStatusColor));
    }

    /* SUGGESTIONS */
    private void toggleSuggestions(final boolean enable) {
        // Disabling hides the banner whatever its tag; enabling shows it only when the tag is
        // true. With a null tag after hideSuggestionBanner, enabling leaves the banner hidden.
        final Object tag = binding.homeSuggestionBanner.getTag();
        final boolean show = tag instanceof Boolean && (Boolean) tag;
        if (!enable || show) {
            binding.homeSuggestionBanner.setVisibility(enable ? VISIBLE : GONE);
        }
    }
}
