/*
 * Runs the main screen. A bottom navigation bar swaps tab fragments into one container, and an
 * EventBus subscriber reacts to HomeBus events by stacking pack, session, statistics and settings
 * screens over the tab, showing dialogs or updating DatabaseModel. Startup depends on two events,
 * the parent class's in-app query and the end of onCreate. isInitialized and isMismatch make sure
 * startDataQuery runs once both have happened. The loaded masters then reach onChanged, which
 * enables navigation, selects the first tab and runs purchase and challenge patch-ups. A
 * SessionConnectController binds to the session player service from onCreate until onDestroy and
 * hands its binder to callers.
 */
package com.melraren.peace.meditations.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.billingclient.api.SkuDetails;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.control.DailySessionState;
import com.melraren.peace.meditations.control.SessionState;
import com.melraren.peace.meditations.database.DatabaseApi;
import com.melraren.peace.meditations.database.asset.model.Daily;
import com.melraren.peace.meditations.database.asset.model.Master;
import com.melraren.peace.meditations.database.asset.model.Pack;
import com.melraren.peace.meditations.database.asset.model.Session;
import com.melraren.peace.meditations.database.room.entity.PurchaseRecord;
import com.melraren.peace.meditations.database.work.OpenUnlock;
import com.melraren.peace.meditations.fragments.challenge.CompletedFragment;
import com.melraren.peace.meditations.fragments.challenge.StatsFragment;
import com.melraren.peace.meditations.fragments.home.ChallengesFragment;
import com.melraren.peace.meditations.fragments.home.DailyFeedFragment;
import com.melraren.peace.meditations.fragments.home.MeditationFragment;
import com.melraren.peace.meditations.fragments.home.MoreFragment;
import com.melraren.peace.meditations.fragments.meditation.DailySessionFragment;
import com.melraren.peace.meditations.fragments.meditation.ErrorFragment;
import com.melraren.peace.meditations.fragments.meditation.PackFragment;
import com.melraren.peace.meditations.fragments.meditation.PlayerFragment;
import com.melraren.peace.meditations.fragments.more.DebugFragment;
import com.melraren.peace.meditations.fragments.more.DownloadFragment;
import com.melraren.peace.meditations.fragments.more.FeedbackFragment;
import com.melraren.peace.meditations.fragments.more.InfoFragment;
import com.melraren.peace.meditations.fragments.more.LegalFragment;
import com.melraren.peace.meditations.fragments.more.NotificationsFragment;
import com.melraren.peace.meditations.fragments.more.ReferenceFragment;
import com.melraren.peace.meditations.fragments.more.WhatNewFragment;
import com.melraren.peace.meditations.fragments.tablet.MoreSettingsFragment;
import com.melraren.peace.meditations.fragments.tablet.SessionPlayerFragment;
import com.melraren.peace.meditations.model.DatabaseModel;
import com.melraren.peace.meditations.model.event.HomeBus;
import com.melraren.peace.meditations.model.type.More;
import com.melraren.peace.meditations.player.connect.SessionConnectController;
import com.melraren.peace.meditations.player.connect.SessionConnectionProvider;
import com.melraren.peace.meditations.player.player.SessionPlayerBinder;
import com.melraren.peace.meditations.settings.ShareManager;
import com.melraren.peace.meditations.settings.backup.BackupApi;
import com.melraren.peace.meditations.utils.AppServices;
import com.melraren.peace.meditations.utils.Logger;
import com.melraren.peace.meditations.utils.UIUtils;
import com.melraren.peace.meditations.utils.job.JobApi;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeActivity extends InAppSyncActivity implements
        SessionConnectionProvider, BottomNavigationView.OnNavigationItemSelectedListener,
        Observer<List<Master>> {

    /**
     * Stays false until the first navigation selection is handled, so that first selection places
     * a fragment even when its item is already marked selected.
     */
    private boolean initialPass = false;

    private BottomNavigationView navigation;
    private SwipeRefreshLayout refresh;
    private SessionConnectController sessionConnectController;
    private DatabaseModel dataModel;
    /**
     * Set only at the end of onCreate. A successful in-app query result that arrives while it is
     * still false is recorded in isMismatch instead of starting the data query.
     */
    private boolean isInitialized = false;
    /**
     * Marks a successful in-app query whose data query was put off. onCreate checks it and starts
     * the query itself.
     */
    private boolean isMismatch = false;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_home);
        EventBus.getDefault().register(this);
        navigation = findViewById(R.id.home_navigation);
        refresh = findViewById(R.id.home_refresh);
        // The refresh layout serves only as a loading spinner; pull-to-refresh stays disabled.
        refresh.setEnabled(false);
        refresh.setColorSchemeColors(ContextCompat.getColor(this, R.color.yellow));
        navigation.setEnabled(false);
        // No listener is attached yet, so this only marks the tab. Fragments are placed once
        // onChanged attaches the listener.
        navigation.setSelectedItemId(R.id.navigation_meditations);
        dataModel = ViewModelProviders.of(this).get(DatabaseModel.class);
        // Registers this activity as the Observer of the model's Master data, which is delivered
        // to onChanged.
        dataModel.hangOn(this, Master.class);

        // fatalError is inherited from the parent class. When it is set, no spinner is shown at
        // startup.
        if (!fatalError) {
            refresh.setRefreshing(true);
        }
        isInitialized = true;
        // Example: if the in-app query succeeded during super.onCreate, isMismatch is already true
        // here and the data query starts now. If fatalError is set, the query starts whatever the
        // in-app result was.
        if (fatalError || isMismatch) {
            startDataQuery();
        }
        sessionConnectController = new SessionConnectController(this);
        // Connected for the activity's lifetime. onDestroy disconnects, and getSessionBinderApi
        // returns the controller's binder meanwhile.
        sessionConnectController.connect();
    }

    @Override
    public void onConnected() {
        Logger.e("Session Player Service Connected.");
    }

    @Override
    public void onDisconnected() {
        Logger.e("Session Player Disconnected.");
    }

    @Override
    public SessionPlayerBinder getSessionBinderApi() {
        return sessionConnectController.getApi();
    }

    @Override
    protected RequestType patchType() {
        return RequestType.SYNC;
    }

    @Override
    protected void onInAppPurchaseFinished(boolean success, int responseCode, PurchaseRecord record) { }

    @Override
    protected void onInAppQueryFinished(boolean success, List<PurchaseRecord> purchases,
                                        Map<String, SkuDetails> map) {
        Logger.i("In-app query finished. Success: " + success + ", Fatal: " + fatalError +
                ", Is init: " + isInitialized);
        // On failure an ErrorFragment is stacked over the container without clearing it. The null
        // check covers a result arriving before onCreate assigns refresh.
        if (!success) {
            placeFragment(new ErrorFragment(), navigation(), true, false);
            if (refresh != null) {
                refresh.setRefreshing(false);
            }
        } else {
            // With fatalError set or onCreate unfinished, the data query is left to onCreate
            // through isMismatch. Otherwise it starts here.
            if (fatalError || !isInitialized) {
                isMismatch = true;
                Logger.i("Fall into mismatch.");
            } else {
                startDataQuery();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Disconnects only when the controller reports an available connection.
        if (sessionConnectController != null && sessionConnectController.isConnectionAvailable()) {
            sessionConnectController.disconnect();
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
        // After the first pass, choosing the tab that is already selected returns false and leaves
        // the shown fragment in place.
        if (initialPass && navigation.getSelectedItemId() == menuItem.getItemId()) {
            return false;
        }
        initialPass = true;
        switch (menuItem.getItemId()) {
            // Each tab passes true for both stacked and clear, so the back stack is emptied, then
            // the tab replaces the container's content and becomes the only entry. navigation() is
            // home_container too, so all four tabs share one container.
            case R.id.navigation_daily:
                placeFragment(new DailyFeedFragment(), R.id.home_container, true, true);
                return true;
            case R.id.navigation_meditations:
                placeFragment(new MeditationFragment(), navigation(), true, true);
                return true;
            case R.id.navigation_challenges:
                placeFragment(new ChallengesFragment(), R.id.home_container, true, true);
                return true;
            case R.id.navigation_mics:
                // Tablets get a combined settings layout and phones the plain list.
                Fragment frg = UIUtils.isTablet(getBaseContext())
                        ? new MoreSettingsFragment() : new MoreFragment();
                placeFragment(frg, R.id.home_container, true, true);
                return true;
            default:
                return false;
        }
    }

    @Override
    public void onChanged(@Nullable List<Master> packs) {
        Logger.i("Home change event received.");
        // Calls hangOut with this activity, the counterpart of the hangOn call in onCreate, before
        // handling the list.
        dataModel.hangOut(this);
        refresh.setRefreshing(false);
        // A null or empty list leaves navigation disabled and shows a snackbar that stays until
        // dismissed.
        if (packs == null || packs.isEmpty()) {
            showBar("Database fail to load. Please try again.", BaseTransientBottomBar.LENGTH_INDEFINITE);
            return;
        }
        navigation.setEnabled(true);
        // The listener is attached only now, so the selection below places MeditationFragment on
        // the first call. On a later call with Meditations still selected, initialPass makes that
        // selection a no-op.
        navigation.setOnNavigationItemSelectedListener(this);
        // reset selected item
        navigation.setSelectedItemId(R.id.navigation_meditations);
        // patch-ups
        dataModel.patchPurchases(this);
        // Challenges are handled here only when the model reports they have not been synced yet.
        if (!dataModel.hasChallengesSync()) {
            Logger.i("Challenges sync occurred.");
            dataModel.handleChallenges(false, true);
        }
        AppServices.get(BackupApi.class).syncShareChallenge();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        Fragment currentFragment = fetchCurrent(navigation());
        // Leaving a pack, tablet player or daily session screen resets the status bar to the
        // defaults before the screen is popped.
        if (currentFragment instanceof PackFragment ||
                currentFragment instanceof SessionPlayerFragment ||
                currentFragment instanceof DailySessionFragment) {
            switchToDefaultBar();
        }
        // Root tabs and ErrorFragment close the activity. Anything else, such as screens stacked
        // with addFragment, goes to super, which pops the back stack.
        if (currentFragment instanceof MeditationFragment ||
                currentFragment instanceof ChallengesFragment ||
                currentFragment instanceof MoreFragment ||
                currentFragment instanceof ErrorFragment ||
                currentFragment instanceof MoreSettingsFragment ||
                currentFragment instanceof DailyFeedFragment) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * ThreadMode.MAIN delivers each event on the main thread, so the fragment transactions and
     * dialogs below run on the UI thread whichever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeEvent(HomeBus event) {
        Logger.i("Home event. Call:" + event.getCall());
        switch (event.getCall()) {
            case SYNC_CHALLENGES:
                dataModel.handleChallenges(false, true);
                break;
            case SYNC_RESULTS:
                // Results are passed on only when the event carries a value; the list is handed
                // over untyped.
                if (event.hasValue()) {
                    List list = (List) event.getValue();
                    dataModel.handleResultsUpdate(list);
                }
                break;
            case SYNC_SHARE_CHALLENGE:
                // A new ShareManager is built for each event, with a null first argument and the
                // shared model.
                new ShareManager(null, dataModel).applyShareChallenge();
                break;
            case OPEN_PACK: {
                Pack pack = (Pack) event.getValue();
                // The pack is stored as the model's selection before the OpenUnlock job is queued
                // and a pack screen is stacked over the current tab.
                dataModel.setSelectedPack(pack);
                AppServices.get(JobApi.class).postJob(new OpenUnlock(pack));
                Fragment frg = UIUtils.isTablet(getBaseContext()) ?
                        new SessionPlayerFragment() : new PackFragment();
                addFragment(frg, navigation(), true);
                break;
            }
            case OPEN_DAILY: {
                Daily daily = (Daily) event.getValue();
                // The daily is stored as the selection even when it is not configured. In that
                // case only a toast is shown and the method returns.
                dataModel.setSelectedPack(daily);
                Logger.i("Selected daily: " + daily.toString());
                if (!daily.isConfigured()) {
                    Toast.makeText(this, R.string.no_session_available, Toast.LENGTH_SHORT).show();
                    return;
                }
                Fragment frg = UIUtils.isTablet(getBaseContext()) ?
                        new SessionPlayerFragment() : new DailySessionFragment();
                addFragment(frg, navigation(), true);
                break;
            }
            case OPEN_SESSION: {
                Session session = (Session) event.getValue();
                dataModel.setSelectedSession(session);
                addFragment(new PlayerFragment(), navigation(), true);
                break;
            }
            case REFRESH: {
                // The value must be a Boolean, since the cast unboxes it. The local name shadows
                // the field, so this.refresh is the layout.
                boolean refresh = (boolean) event.getValue();
                if (this.refresh != null) {
                    this.refresh.setRefreshing(refresh);
                }
                break;
            }
            case SHOW_REQ_DIALOG: {
                Object value = event.getValue();
                if (value instanceof SessionState) {
                    SessionState state = (SessionState) value;
                    // Continue opens the session through the state. The master's status colour
                    // string is parsed and applied to both buttons, and cancel only dismisses.
                    showPopDialog(null, state.getPack().getReqString(),
                            getString(R.string.continue_str), getString(R.string.cancel_str),
                            state.getMaster().getStatusColour(), () ->
                                    state.open(HomeBus.Call.OPEN_SESSION, true),
                            null);
                } else if (value instanceof DailySessionState) {
                    DailySessionState state = (DailySessionState) value;
                    // With a null cancel string this dialog has only an OK button, coloured with
                    // the master's status colour.
                    showPopDialog(null, state.generateAvailableMessage(this), getString(android.R.string.ok),
                            null, state.getMaster().getStatusColour(), null,
                            null);
                }
                break;
            }
            case SHOW_LOCKED_MESSAGE:
                // Locked content opens the purchase flow with the model's purchase items, the same
                // as the Upgrade entry in More.
                openPurchaseActivity(dataModel.getPurchaseItems());
                break;
            case SHOW_NEXT_MESSAGE: {
                // The event value is the colour string used for the OK button.
                String colour = (String) event.getValue();
                showPopDialog(null, getString(R.string.sequential_message),
                        getString(android.R.string.ok), null, colour,
                        null, null);
                break;
            }
            case ADD_PURCHASE:
                dataModel.postUpdatePurchase();
                break;
            case UNLOCK_DONE:
                // Example: a value of true with nothing purchased notifies the master subscribers;
                // if a purchase exists, or the value is false, nothing happens. A null value fails
                // on unboxing.
                if ((boolean) event.getValue() && !dataModel.isPurchased()) {
                    dataModel.postToMasterSubscribers();
                }
                break;
            case UNLOCK_UPDATE: {
                List ids = (List) event.getValue();
                dataModel.postUpdateUnlock(ids);
                break;
            }
            case CHALLENGES_STATS:
                addFragment(new StatsFragment(), navigation(), true);
                break;
            case CHALLENGES_COMPLETED:
                addFragment(new CompletedFragment(), navigation(), true);
                break;
            case MORE_CALL:
                More more = (More) event.getValue();
                // More values not listed below do nothing.
                switch (more) {
                    case ACCOUNT:
                        openAccountActivity();
                        break;
                    case UPGRADE:
                        openPurchaseActivity(dataModel.getPurchaseItems());
                        break;
                    case COMING_SOON:
                        PromoteActivity.start(this, PromoteActivity.PromoteType.COMING_SOON);
                        break;
                    case NOTIFICATIONS:
                        addFragment(new NotificationsFragment(), navigation(), true);
                        break;
                    case INFO:
                        addFragment(new InfoFragment(), navigation(), true);
                        break;
                    case LEGAL:
                        addFragment(new LegalFragment(), navigation(), true);
                        break;
                    case REFERENCES:
                        addFragment(new ReferenceFragment(), navigation(), true);
                        break;
                    case WHAT_NEW:
                        addFragment(new WhatNewFragment(), navigation(), true);
                        break;
                    case FEEDBACK:
                        addFragment(new FeedbackFragment(), navigation(), true);
                        break;
                    case DOWNLOAD:
                        addFragment(new DownloadFragment(), navigation(), true);
                        break;
                    case DEBUG:
                        addFragment(new DebugFragment(), navigation(), true);
                        break;
                }
                break;
        }
    }

    public void switchToDefaultBar() {
        // Passing 0 selects the default grey status-bar colour.
        updateStatusBar(0);
        UIUtils.updateStatusBarItems(this, true);
    }

    private void startDataQuery() {
        // An empty model is filled by DatabaseApi with the model as target, and its observer then
        // receives the data. Otherwise the current list goes straight to onChanged, which repeats
        // the navigation setup.
        if (dataModel.isEmpty()) {
            AppServices.get(DatabaseApi.class).fetchData(dataModel);
        } else {
            onChanged(dataModel.fetch());
        }
    }

    @Override
    public Context getConnectionContext() {
        return this;
    }

    @Override
    int mainPlane() {
        // Anchor view for this activity's snackbars.
        return R.id.home_plane;
    }

    @Override
    int navigation() {
        // The same container the tab fragments use, so stacked screens sit over the current tab.
        return R.id.home_container;
    }
}
