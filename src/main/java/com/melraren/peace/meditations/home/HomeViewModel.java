package com.melraren.peace.meditations.home;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.util.Pair;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.api.AppServices;
import com.melraren.peace.meditations.api.backup.BackupApi;
import com.melraren.peace.meditations.api.config.ConfigApi;
import com.melraren.peace.meditations.api.config.model.FeedbackExtras;
import com.melraren.peace.meditations.api.event.EventApi;
import com.melraren.peace.meditations.api.job.Job;
import com.melraren.peace.meditations.api.job.JobApi;
import com.melraren.peace.meditations.api.locale.LocaleApi;
import com.melraren.peace.meditations.api.notifications.entities.NotificationType;
import com.melraren.peace.meditations.api.purchase.PurchaseApi;
import com.melraren.peace.meditations.api.streak.StreakApi;
import com.melraren.peace.meditations.api.streak.StreakHandler;
import com.melraren.peace.meditations.api.streak.type.StreakType;
import com.melraren.peace.meditations.api.unlock.UnlockApi;
import com.melraren.peace.meditations.api.unlock.UnlockVerifyJob;
import com.melraren.peace.meditations.base.BaseViewModel;
import com.melraren.peace.meditations.database.asset.DatabaseUtils;
import com.melraren.peace.meditations.database.asset.data.DatabaseData;
import com.melraren.peace.meditations.database.asset.model.Daily;
import com.melraren.peace.meditations.database.asset.model.Master;
import com.melraren.peace.meditations.database.asset.model.Pack;
import com.melraren.peace.meditations.database.asset.model.Session;
import com.melraren.peace.meditations.database.asset.model.Single;
import com.melraren.peace.meditations.database.asset.model.custom.CustomRecord;
import com.melraren.peace.meditations.database.jobs.InsertChallenge;
import com.melraren.peace.meditations.database.jobs.results.InsertResults;
import com.melraren.peace.meditations.database.jobs.sync.SyncDailyItems;
import com.melraren.peace.meditations.database.jobs.sync.SyncPurchases;
import com.melraren.peace.meditations.database.jobs.sync.SyncSessions;
import com.melraren.peace.meditations.database.jobs.sync.SyncUnlock;
import com.melraren.peace.meditations.database.room.AppDatabase;
import com.melraren.peace.meditations.database.room.entity.Challenge;
import com.melraren.peace.meditations.database.room.entity.CustomSession;
import com.melraren.peace.meditations.database.room.entity.Result;
import com.melraren.peace.meditations.database.room.entity.Unlock;
import com.melraren.peace.meditations.home.badge.Badge;
import com.melraren.peace.meditations.home.badge.BadgeHandler;
import com.melraren.peace.meditations.home.custom.CustomSessionsViewModel;
import com.melraren.peace.meditations.home.custom.model.CustomSessionEntity;
import com.melraren.peace.meditations.home.dialog.streak.StreakState;
import com.melraren.peace.meditations.home.events.HomeEvent;
import com.melraren.peace.meditations.home.state.SuggestionState;
import com.melraren.peace.meditations.home.suggestion.SuggestionHandler;
import com.melraren.peace.meditations.player.event.SessionPlayerEvent;
import com.melraren.peace.meditations.progress.challenges.ChallengeHandler;
import com.melraren.peace.meditations.progress.challenges.model.ChallengeItem;
import com.melraren.peace.meditations.progress.challenges.model.ChallengeType;
import com.melraren.peace.meditations.utils.AppUtils;
import com.melraren.peace.meditations.utils.Logger;
import com.melraren.peace.meditations.view.toggle.ToggleType;

import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

/**
 * Shared by the home screens: the loaded catalogue with the selected pack and session, progress,
 * challenges, streak, suggestions and the free trial banner. The lists are posted, so update may
 * run on a job thread; the trigger methods that use setValue must run on the main thread.
 */
public class HomeViewModel extends BaseViewModel {

    private final ConfigApi configApi;
    private final JobApi jobApi;
    private final StreakApi streakApi;
    private final AppDatabase appDatabase;
    private final UnlockApi unlockApi;
    private final PurchaseApi purchaseApi;

    private final MutableLiveData<List<Master>> masters = new MutableLiveData<>();
    private final MutableLiveData<List<Single>> singles = new MutableLiveData<>();
    private final MutableLiveData<List<Daily>> dailies = new MutableLiveData<>();
    private final MutableLiveData<StreakState> streakState = new MutableLiveData<>();
    private final MutableLiveData<Boolean> freeTrialState = new MutableLiveData<>();
    private final MutableLiveData<SuggestionState> suggestionState = new MutableLiveData<>();

    /**
     * Set by the first call to hasChallengesSync and never reset.
     */
    private final AtomicBoolean challengesSync = new AtomicBoolean(false);

    /**
     * Never null: its lists stay empty until the first update.
     */
    private volatile DatabaseData data = new DatabaseData();
    private volatile Pair<Master, Pack> customData;
    private volatile boolean reset;
    private volatile boolean isPurchased;
    private boolean darkMode;
    private NotificationType contentTrigger;

    private Pack selectedPack;
    private Session selectedSession;

    @Inject
    public HomeViewModel(ConfigApi configApi, JobApi jobApi, StreakApi streakApi) {
        this.configApi = configApi;
        this.jobApi = jobApi;
        this.streakApi = streakApi;
        this.appDatabase = AppServices.get(AppDatabase.class);
        this.unlockApi = AppServices.get(UnlockApi.class);
        this.purchaseApi = AppServices.get(PurchaseApi.class);
    }

    public LiveData<StreakState> getStreakState() {
        return streakState;
    }

    public LiveData<Boolean> getFreeTrialState() {
        return freeTrialState;
    }

    public LiveData<SuggestionState> getSuggestionState() {
        return suggestionState;
    }

    /* CATALOGUE */

    /**
     * Masters are posted last, so their observers find singles and dailies already set.
     */
    public void update(DatabaseData data) {
        this.data = data;
        isPurchased = data.isPurchased();
        darkMode = configApi.isDarkMode();
        unlockApi.setUnlockBlocked(data.isUnlockBlocked());
        reset = false;
        singles.postValue(data.getSingles());
        dailies.postValue(data.getDaily());
        masters.postValue(data.getMasters());
    }

    /**
     * Empty until both masters and dailies have been delivered.
     */
    public boolean isEmpty() {
        return masters.getValue() == null || dailies.getValue() == null;
    }

    /**
     * Observers receive null while the model is reset; isReset stays true until the next update.
     */
    public void resetModel() {
        reset = true;
        data = new DatabaseData();
        customData = null;
        selectedPack = null;
        selectedSession = null;
        masters.setValue(null);
        singles.setValue(null);
        dailies.setValue(null);
    }

    public boolean isReset() {
        return reset;
    }

    public List<Master> masters() {
        return data.getMasters();
    }

    public List<Single> singles() {
        return data.getSingles();
    }

    public List<Daily> dailies() {
        return data.getDaily();
    }

    /**
     * A new list of the masters followed by the singles.
     */
    public List<Master> common() {
        List<Master> common = new LinkedList<>(masters());
        common.addAll(singles());
        return common;
    }

    public boolean noSingles() {
        return singles().isEmpty();
    }

    /**
     * The owner must also be an Observer of the list type that matches model.
     */
    @SuppressWarnings("unchecked")
    public void hangOn(LifecycleOwner owner, Class<?> model) {
        boolean canHang = owner instanceof Observer<?>;
        if (canHang && model == Master.class) {
            masters.observe(owner, (Observer<List<Master>>) owner);
        } else if (canHang && model == Single.class) {
            singles.observe(owner, (Observer<List<Single>>) owner);
        } else if (canHang && model == Daily.class) {
            dailies.observe(owner, (Observer<List<Daily>>) owner);
        } else {
            Logger.w("Cannot hang on observer.");
        }
    }

    public void hangOut(LifecycleOwner owner) {
        masters.removeObservers(owner);
        singles.removeObservers(owner);
        dailies.removeObservers(owner);
    }

    /**
     * Re-posts the same lists so observers run again after their items changed in place.
     */
    public void postToMasterSubscribers() {
        masters.postValue(masters());
    }

    private void postToSubscribers() {
        singles.postValue(singles());
        dailies.postValue(dailies());
        masters.postValue(masters());
    }

    /**
     * Colours were resolved for the mode of the last update. A changed mode resolves them again
     * from their codes; an empty code keeps its colour.
     */
    public void refreshColorsOnDarkChange() {
        boolean dark = configApi.isDarkMode();
        if (dark == darkMode) {
            return;
        }
        darkMode = dark;
        for (Master master : common()) {
            master.setStatusColor(recolor(master.getStatusColorCode(), master.getStatusColor()));
        }
        for (Daily daily : dailies()) {
            daily.setStatusColor(recolor(daily.getStatusColorCode(), daily.getStatusColor()));
            Master master = daily.getMaster();
            master.setStatusColor(recolor(master.getStatusColorCode(), master.getStatusColor()));
        }
        for (Pack pack : allPacks()) {
            for (Session session : pack.getSessions()) {
                session.setStatusColor(recolor(session.getStatusColorCode(), session.getStatusColor()));
            }
        }
    }

    private String recolor(String code, String color) {
        return TextUtils.isEmpty(code) ? color : DatabaseUtils.detectColor(code, darkMode);
    }

    private List<Pack> allPacks() {
        List<Pack> packs = new LinkedList<>(dailies());
        for (Master master : common()) {
            packs.addAll(master.getPacks());
        }
        return packs;
    }

    /* SELECTION */

    public Pack getSelectedPack() {
        return selectedPack;
    }

    public void setSelectedPack(Pack selectedPack) {
        this.selectedPack = selectedPack;
    }

    public Session getSelectedSession() {
        return selectedSession;
    }

    public void setSelectedSession(Session selectedSession) {
        this.selectedSession = selectedSession;
    }

    /**
     * A Daily carries its master. Other packs, the custom one included, are found by identity.
     */
    public Master findMaster() {
        if (selectedPack instanceof Daily) {
            return ((Daily) selectedPack).getMaster();
        }
        List<Master> all = common();
        if (customData != null) {
            all.add(customData.first);
        }
        for (Master master : all) {
            for (Pack pack : master.getPacks()) {
                if (pack == selectedPack) {
                    return master;
                }
            }
        }
        return null;
    }

    /* CONTENT TRIGGER */

    public void setContentTrigger(NotificationType contentTrigger) {
        this.contentTrigger = contentTrigger;
    }

    public boolean hasContentTrigger() {
        return contentTrigger != null;
    }

    /**
     * Opens the daily item the notification was about, once. Morning notifications open the
     * morning daily, the others the standard one.
     */
    public void triggerContent() {
        if (contentTrigger == null) {
            return;
        }
        int id = contentTrigger == NotificationType._MORNING ?
                DatabaseUtils.DAILY_MORNING_ID : DatabaseUtils.DAILY_STANDARD_ID;
        contentTrigger = null;
        Daily daily = DatabaseUtils.findDaily(id, dailies());
        if (daily != null) {
            EventBus.getDefault().post(new HomeEvent<>(HomeEvent.Call.OPEN_DAILY, daily));
        }
    }

    /* RESULTS */

    /**
     * Stores the selected session as finished. Progress, streak, challenges and the badge are
     * then updated, the player gets FINISH_EXTRAS and FINISHED_UI, and the home screen ADD_RESULT.
     * A failed insert still posts FINISHED_UI.
     */
    public void insertAsResult(Context context, long duration) {
        Master master = findMaster();
        Pack pack = selectedPack;
        Session session = selectedSession;
        configApi.logFirstSession();

        Result result = new Result();
        result.setMasterId(master.getId());
        result.setPackId(pack.getId());
        result.setSessionId(session.getId());
        result.setLock(session.getLock());
        result.setDuration(duration);

        List<Session> sessions = pack.getSessions();
        boolean isLastSession = !sessions.isEmpty() && sessions.get(sessions.size() - 1) == session;

        jobApi.postJob(new InsertResults(context.getApplicationContext(), Collections.singletonList(result), inserted -> {
            if (inserted == null || inserted.isEmpty()) {
                Logger.e("Insert result failed. See trace.");
                postPlayerEvent(new SessionPlayerEvent.Builder().setType(SessionPlayerEvent.Type.FINISHED_UI));
                return;
            }
            syncResults(inserted);
            // Off the main thread both handlers run here and return their results.
            StreakState streak = new StreakHandler(appDatabase, jobApi, streakApi, streakState::postValue).execute();
            Challenge challenge = streak != null ? handleChallenges(true, streak) : null;
            Badge badge = new BadgeHandler(AppServices.get(LocaleApi.class).getLocale(), isPurchased,
                    inserted.get(0), data.getCompletedLinks(), isLastSession).execute();
            AppServices.get(BackupApi.class).push(inserted.toArray(new Result[0]));
            AppServices.get(EventApi.class).logCompleteEvent();

            postPlayerEvent(new SessionPlayerEvent.Builder().setType(SessionPlayerEvent.Type.FINISH_EXTRAS)
                    .setChallenge(challenge).setBadge(badge).setStreak(streak));
            postPlayerEvent(new SessionPlayerEvent.Builder().setType(SessionPlayerEvent.Type.FINISHED_UI));
            EventBus.getDefault().post(new HomeEvent<>(HomeEvent.Call.ADD_RESULT));
        }));
    }

    private void postPlayerEvent(SessionPlayerEvent.Builder builder) {
        EventBus.getDefault().post(builder.build());
    }

    /**
     * Adds results that are already stored (e.g. pulled from the backup) to the completion counts,
     * then verifies unlocks. An empty list only resyncs, which shows a cleaned up progress.
     */
    public void handleResultsUpdate(Context context, List<Result> results) {
        Context appContext = context.getApplicationContext();
        jobApi.postJob(new Job() {
            @Override
            public void run() {
                super.run();
                syncResults(results);
                new UnlockVerifyJob(appContext).run();
            }
        });
    }

    /**
     * Counts the results into the completion links and writes them into every session.
     */
    private synchronized void syncResults(List<Result> results) {
        Map<String, Integer> links = data.getCompletedLinks();
        for (Map.Entry<String, Integer> link : DatabaseUtils.computeLinks(results).entrySet()) {
            links.merge(link.getKey(), link.getValue(), Integer::sum);
        }
        new SyncSessions<>(masters(), links).sync();
        new SyncSessions<>(singles(), links).sync();
        new SyncDailyItems(dailies(), links).sync();
        postToSubscribers();
    }

    /**
     * Drops the completion counts; handleResultsUpdate then shows them. Without keepCustom the
     * user's custom sessions are deleted too.
     */
    public void cleanUpProgressData(boolean keepCustom) {
        synchronized (this) {
            data.getCompletedLinks().clear();
        }
        if (!keepCustom) {
            jobApi.postJob(new Job() {
                @Override
                public void run() {
                    super.run();
                    appDatabase.customSessionDao().deleteAll();
                }
            });
        }
    }

    /**
     * A first session left before it was finished gives its extras once; otherwise null.
     */
    public FeedbackExtras isFirstSessionCancel() {
        if (!configApi.isFirstSession() || selectedPack == null || selectedSession == null) {
            return null;
        }
        configApi.logFirstSession();
        return new FeedbackExtras(findMaster(), selectedPack, selectedSession);
    }

    /* STREAK & CHALLENGES */

    /**
     * The callback runs on a job thread, after the streak state has been posted.
     */
    public void handleStreak(Observer<StreakState> callback) {
        new StreakHandler(appDatabase, jobApi, streakApi, state -> {
            streakState.postValue(state);
            if (callback != null) {
                callback.onChanged(state);
            }
        }).execute();
    }

    public void triggerStreakType(ToggleType toggleType) {
        StreakType type = StreakType.with(toggleType);
        streakApi.setSelectedType(type);
        StreakState state = streakState.getValue();
        StreakState selected = state != null ? state.select(type) : null;
        if (selected != null) {
            streakState.setValue(selected);
        }
    }

    /**
     * Returns the first new challenge only when notify is set and this runs off the main thread.
     */
    public Challenge handleChallenges(boolean notify, StreakState state) {
        return new ChallengeHandler(notify, masters(), data.getRawChallenges(),
                data.getChallenges(), state).execute();
    }

    public List<ChallengeItem> getChallenges() {
        return data.getChallenges();
    }

    /**
     * Returns false only on the first call ever.
     */
    public boolean hasChallengesSync() {
        return challengesSync.getAndSet(true);
    }

    /**
     * Stores the share challenge, dated by the share date, with its unlock. The observer, if any,
     * learns whether it was stored; a challenge held already gives false.
     */
    public void applyShareChallenge(Observer<Boolean> observer) {
        Challenge challenge = new Challenge();
        challenge.setType(ChallengeType.SHARE_WITH_FRIENDS.name());
        challenge.setCode(ChallengeType.SHARE_WITH_FRIENDS.getUnlock());
        challenge.setDate(configApi.getShareChallengeDate());
        jobApi.postJob(new Job() {
            @Override
            public void run() {
                super.run();
                for (Challenge existing : data.getRawChallenges()) {
                    if (existing.getType().equalsIgnoreCase(challenge.getType())) {
                        Logger.i("We already have this challenge.");
                        if (observer != null) {
                            observer.onChanged(false);
                        }
                        return;
                    }
                }
                Challenge[] challenges = {challenge};
                new InsertChallenge(appDatabase.challengeDao(), observer, challenges,
                        data.getRawChallenges(), data.getChallenges()).run();
                unlockApi.postUnlock(masters(), challenges);
            }
        });
    }

    /* UNLOCKS & PURCHASES */

    public boolean isPurchased() {
        return isPurchased;
    }

    /**
     * Purchased users have everything open, so no unlock sync is queued.
     */
    public void postUpdateUnlock(List<Unlock> unlocks) {
        if (isPurchased) {
            Logger.i("Purchase. No need in unlock sync.");
            return;
        }
        jobApi.postJob(new Job() {
            @Override
            public void run() {
                super.run();
                if (new SyncUnlock(masters(), unlocks).sync()) {
                    postToMasterSubscribers();
                }
            }
        });
    }

    /**
     * Applies the stored purchases to every session again. onUnlockChange runs on the main thread
     * when the number of purchased sessions has changed.
     */
    public void refreshPurchases(Runnable onUnlockChange) {
        jobApi.postJob(new Job() {
            @Override
            public void run() {
                super.run();
                int before = countPurchased();
                SyncPurchases sync = new SyncPurchases(appDatabase, masters(), singles(), dailies());
                isPurchased = sync.sync();
                unlockApi.setUnlockBlocked(sync.hasUnlockBlockers());
                postToSubscribers();
                if (before != countPurchased()) {
                    new Handler(Looper.getMainLooper()).post(onUnlockChange);
                }
            }
        });
    }

    private int countPurchased() {
        int count = 0;
        for (Pack pack : allPacks()) {
            for (Session session : pack.getSessions()) {
                if (session.isPurchased()) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * The banner offers the free trial while it can still be taken.
     */
    public void triggerFreeTrialBanner() {
        freeTrialState.setValue(!purchaseApi.isPremium() && purchaseApi.isFreeTrialAllowed()
                && purchaseApi.isFreeTrialTimingAllowed());
    }

    /* SUGGESTIONS */

    /**
     * Nothing is suggested when suggestions are off or the banner was closed today.
     */
    public void triggerSuggestions() {
        if (!configApi.isShowSuggestions() || AppUtils.isToday(new Date(configApi.getSuggestionHideTime()))) {
            return;
        }
        new SuggestionHandler(jobApi, appDatabase, masters(), singles(), common(), dailies())
                .process(suggested -> suggestionState.postValue(
                        new SuggestionState(suggested.first, suggested.second)));
    }

    /* CUSTOM SESSIONS */

    /**
     * Builds the master and pack that custom sessions are played and stored under.
     */
    public void createCustomData(Context context) {
        Master master = new Master();
        master.setId(DatabaseUtils.CUSTOM_MASTER_ID);
        master.setName(context.getString(R.string.custom_sessions));
        master.setPack(DatabaseUtils.CustomCodes.CUSTOM_PACK_NAME);
        master.setStatusColorCode(DatabaseUtils.CustomCodes.CUSTOM_GRAPHIC_CODE);
        master.setStatusColor(DatabaseUtils.detectColor(DatabaseUtils.CustomCodes.CUSTOM_COLOR_CODE,
                configApi.isDarkMode()));

        Pack pack = new Pack();
        pack.setId(DatabaseUtils.CUSTOM_PACK_ID);
        pack.setSession(DatabaseUtils.CustomCodes.CUSTOM_SESSION_NAME);
        pack.setTitle(context.getString(R.string.custom_session));
        pack.setEndImage(DatabaseUtils.CustomCodes.CUSTOM_END_IMAGE);
        master.setPacks(new LinkedList<>(Collections.singletonList(pack)));

        customData = new Pair<>(master, pack);
    }

    /**
     * Null until createCustomData has run.
     */
    public Pair<Master, Pack> getCustomData() {
        return customData;
    }

    public List<CustomRecord> getCustomRecords() {
        return data.getCustoms();
    }

    /**
     * Selects the custom pack and plays the session built from the custom records.
     */
    public void openCustom(Context context, CustomSessionsViewModel customSessionsViewModel,
                           CustomSession customSession) {
        Pair<Master, Pack> custom = customData;
        if (custom == null) {
            Logger.e("Failed to open a custom session. Lack of data.");
            return;
        }
        setSelectedPack(custom.second);
        customSessionsViewModel.open(context, custom.first, custom.second, getCustomRecords(),
                new CustomSessionEntity(customSession));
    }
}
