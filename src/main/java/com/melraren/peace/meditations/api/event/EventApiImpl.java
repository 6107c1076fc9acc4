/*
 * Sends analytics events to Firebase Analytics and keeps an in-memory history of the most recent
 * 1000 of them. Each log method builds an optional Bundle and passes it to send, which forwards it
 * to Firebase and appends a record to loggedEvents under a lock. Completion milestones are
 * computed inside a job posted to JobApi from Room results stored since a start time kept in
 * preferences, and each milestone is sent at most once, guarded by its own preference flag. The
 * font scale event is sent only when the scale differs from the last one reported.
 */
package com.melraren.peace.meditations.api.event;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.melraren.peace.meditations.api.event.data.EventRecord;
import com.melraren.peace.meditations.api.event.screen.ScreenView;
import com.melraren.peace.meditations.api.event.session.SessionEvent;
import com.melraren.peace.meditations.api.job.Job;
import com.melraren.peace.meditations.api.job.JobApi;
import com.melraren.peace.meditations.api.pref.PreferenceApi;
import com.melraren.peace.meditations.database.asset.DatabaseUtils;
import com.melraren.peace.meditations.database.asset.data.DatabaseError;
import com.melraren.peace.meditations.database.asset.model.Daily;
import com.melraren.peace.meditations.database.asset.model.Master;
import com.melraren.peace.meditations.database.asset.model.Pack;
import com.melraren.peace.meditations.database.asset.model.Session;
import com.melraren.peace.meditations.database.room.AppDatabase;
import com.melraren.peace.meditations.database.room.dao.ResultsDao;
import com.melraren.peace.meditations.database.room.entity.Result;
import com.melraren.peace.meditations.player.analytics.PlaybackState;
import com.melraren.peace.meditations.utils.AppUtils;
import com.melraren.peace.meditations.utils.Logger;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class EventApiImpl implements EventApi {
    /**
     * Preference key for the start time in milliseconds; logCompleteEvent only counts results
     * stored from this time on.
     */
    private static final String START_COUNT_TIME_KEY = "uk.co.serenity.guided.meditation.events.report.enter.time";
    private static final String SESSION_1_EVENT = "Session_1";
    private static final String SESSION_7_EVENT = "Session_7";
    private static final String DAILY_MINI_5X_EVENT = "Mini_5x";
    private static final String DAILY_STANDARD_5X_EVENT = "Standard_5x";

    /**
     * Milestones checked in this order by both verifyAllReported and the completion job; each name
     * also forms its own preference flag key.
     */
    private static final String[] COMPLETE_EVENTS = {
            SESSION_1_EVENT,
            SESSION_7_EVENT,
            DAILY_MINI_5X_EVENT,
            DAILY_STANDARD_5X_EVENT
    };

    private static final String UPGRADE_EVENT = "Serenity_Upgrade";
    private static final String TRIAL_EVENT = "Serenity_Trial";
    private static final String BADGE_SHARED = "BadgeShared";
    private static final String BUY_EVENT = "Buy";
    private static final String REVIEW_EVENT = "Android_Review";
    private static final String START_LISTENING_EVENT = "StartedListening";
    private static final String NOTIFICATIONS_ALLOWED = "OnboardNotifications";
    private static final String SIGN_UP_EMAIL_METHOD = "email";
    private static final String ONBOARD_DISMISS = "OnboardDismiss";
    private static final String STATUS_PARAM = "Status";
    private static final String CANCEL_SUBSCRIPTION_EVENT = "cancel_button";
    private static final String WHATS_FREE = "whats_free";
    private static final String FREE_TRIAL_BOUNCE_EVENT = "FreeTrialBounce";
    private static final String ANSWER_PARAM = "Answer";
    private static final String DATABASE_ERROR_EVENT = "Error";
    private static final String ERROR_REASON_PARAM = "Reason";
    private static final String SUBSCRIPTION_RENEWAL_EVENT = "subscription_renewal";
    private static final String PRODUCT_ID_PARAM = "product_id";
    private static final String RENEWAL_NUMBER_PARAM = "renewal_number";
    private static final String PLAYBACK_STATE_EVENT = "playback_state";
    private static final String STATE_PARAM = "state";
    private static final String MASTER_ID_PARAM = "master_id";
    private static final String PACK_ID_PARAM = "pack_id";
    private static final String SESSION_ID_PARAM = "session_id";
    private static final String LISTENED_SECONDS_PARAM = "listened_seconds";
    private static final String TOTAL_SECONDS_PARAM = "total_seconds";
    /**
     * Cap on loggedEvents; once the list grows past it, the oldest record is dropped.
     */
    private static final int MAX_LOGGED_EVENTS = 1000;
    private static final String FONT_SCALE_EVENT = "Android_Font_Scale";
    private static final String FONT_SCALE_PARAM = "Scale";
    /**
     * Prices arrive in micros, so 4990000 micros divided by this gives 4.99.
     */
    private static final double MICROS_PER_UNIT = 1_000_000d;
    /**
     * Number of distinct daily session ids needed for the Mini_5x and Standard_5x events.
     */
    private static final int DAILY_SESSIONS_COUNT_FOR_REPORT = 5;
    /**
     * LinkedList makes remove(0) cheap; every access locks on the list itself because send can run
     * on the caller's thread and inside the completion job.
     */
    private final List<EventRecord> loggedEvents = new LinkedList<>();

    private final Context context;
    private final FirebaseAnalytics firebaseAnalytics;
    private final AppDatabase appDatabase;
    private final PreferenceApi preferenceApi;
    private final JobApi jobApi;
    private final long startCountTime;
    /**
     * These sets are fields, so session ids collected by earlier job runs stay in them; re-adding
     * an id already present does not change the count.
     */
    private final Set<Integer> dailyMiniRecords = new HashSet<>();
    private final Set<Integer> dailyStandardRecords = new HashSet<>();

    public EventApiImpl(Context context,
                        PreferenceApi preferenceApi,
                        AppDatabase appDatabase,
                        JobApi jobApi) {
        this.context = context;
        this.firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        this.preferenceApi = preferenceApi;
        this.appDatabase = appDatabase;
        this.jobApi = jobApi;

        // A missing value reads as 0, which also serves as the first-run marker.
        startCountTime = preferenceApi.get(START_COUNT_TIME_KEY, 0L);
        // On first run the current time is stored for later instances, while this instance keeps 0
        // as its start and so queries from time 0.
        if (startCountTime == 0) {
            preferenceApi.put(START_COUNT_TIME_KEY, System.currentTimeMillis());
        }
    }

    @Override
    public void logEvent(String name) {
        send(name, null);
        Logger.i("Log '%s' event to the analytics.", name);
    }

    @Override
    public void logSessionStart(Master master, Pack pack, Session session) {
        if (master == null || pack == null || session == null) {
            Logger.e("Can't send event. Data is null.");
            return;
        }
        // For a Daily pack the master name is the daily value; for any other pack it is
        // master.getPack().
        String masterName = !(pack instanceof Daily) ? master.getPack() : ((Daily) pack).getDaily().getValue();
        String packName = pack.getSession();
        String sessionName = session.getSessionNumber();

        // All three names must be non-empty, or the StartedListening event is dropped.
        if (TextUtils.isEmpty(masterName) || TextUtils.isEmpty(packName) || TextUtils.isEmpty(sessionName)) {
            Logger.e("Can't record session event. Name value is null.");
            return;
        }

        SessionEvent event = new SessionEvent(masterName, packName, sessionName);
        Logger.i("Send event Bundle: " + event.log());
        send(START_LISTENING_EVENT, event.asBundle());
    }

    @Override
    public void logSignUp() {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.METHOD, SIGN_UP_EMAIL_METHOD);
        send(FirebaseAnalytics.Event.SIGN_UP, bundle);
        Logger.i("Sign up event reported.");
    }

    @Override
    public void logCompleteEvent() {
        // Skips posting a job once every milestone flag is already set in preferences.
        if (verifyAllReported()) {
            Logger.i("All events reported for completion.");
            return;
        }

        Job completeJob = new Job() {
            @Override
            public void run() {
                super.run();

                ResultsDao resultsDao = appDatabase.resultsDao();
                // The upper bound is one second past now, so the range also covers results
                // timestamped up to a second after this moment.
                long endCountTime = System.currentTimeMillis() + 1000;
                List<Result> allResults = resultsDao.queryForRange(startCountTime, endCountTime);
                Logger.i("Query results. Count: %1d. Between: %2s - %3s", allResults.size(),
                        AppUtils.toDate(startCountTime), AppUtils.toDate(endCountTime));

                boolean isWeek1Complete = false;
                boolean isWeek2Complete = false;
                for (Result result : allResults) {
                    // Only master 1, pack 1 counts for the week milestones: session 1 sets
                    // Session_1 and session 7 sets Session_7.
                    if (result.getMasterId() == 1 && result.getPackId() == 1) {
                        if (result.getSessionId() == 1) {
                            isWeek1Complete = true;
                        }
                        if (result.getSessionId() == 7) {
                            isWeek2Complete = true;
                        }
                    }

                    // Master 999 holds the daily sessions: pack 1 is mini, pack 2 is standard
                    if (result.getMasterId() == DatabaseUtils.DAILY_MASTER_ID) {
                        if (result.getPackId() == 1) {
                            dailyMiniRecords.add(result.getSessionId());
                        }
                        if (result.getPackId() == 2) {
                            dailyStandardRecords.add(result.getSessionId());
                        }
                    }
                }
                // Counts are of distinct session ids, so results for daily sessions 3, 3 and 5
                // give a count of 2.
                int miniCount = dailyMiniRecords.size();
                int standardCount = dailyStandardRecords.size();

                Logger.i("Event calc complete. Session1: %1s, Session7: %2s, Mini5x: %3d, Standard5x: %4d",
                        isWeek1Complete, isWeek2Complete, miniCount, standardCount);

                for (String event : COMPLETE_EVENTS) {
                    String key = formSessionCompletedKey(event);
                    boolean completed = preferenceApi.get(key, false);

                    boolean completeEvent = switch (event) {
                        case SESSION_1_EVENT -> isWeek1Complete;
                        case SESSION_7_EVENT -> isWeek2Complete;
                        // Matches only when the count equals five; a count that goes from four in
                        // one run to six in the next never matches.
                        case DAILY_MINI_5X_EVENT -> miniCount == DAILY_SESSIONS_COUNT_FOR_REPORT;
                        case DAILY_STANDARD_5X_EVENT ->
                                standardCount == DAILY_SESSIONS_COUNT_FOR_REPORT;
                        default -> false;
                    };

                    // The flag is written only after the event is sent, and a set flag blocks any
                    // later send of that milestone.
                    if (!completed && completeEvent) {
                        send(event, null);
                        Logger.i("Event reported: " + event);
                        preferenceApi.put(key, true);
                    }

                }
            }
        };
        // The database query, the milestone sends and the flag writes all happen inside this job,
        // not in this call.
        jobApi.postJob(completeJob);
    }

    @Override
    public void logCancelSubscriptionEvent() {
        // Sends an empty Bundle rather than null and writes no log line, unlike the other simple
        // events.
        send(CANCEL_SUBSCRIPTION_EVENT, new Bundle());
    }

    @Override
    public void logBuyEvent() {
        send(BUY_EVENT, null);
        Logger.i("Log '%s' event to the analytics.", BUY_EVENT);
    }

    @Override
    public void logWhatFreeEvent() {
        send(WHATS_FREE, null);
        Logger.i("Log '%s' event to the analytics.", WHATS_FREE);
    }

    @Override
    public void logBadgeShared() {
        send(BADGE_SHARED, null);
        Logger.i("Log '%s' event to the analytics.", BADGE_SHARED);
    }

    @Override
    public void logNotificationsAllowed(boolean isAllowed) {
        Bundle bundle = new Bundle();
        String status = isAllowed ? "Allowed" : "NotAllowed";
        bundle.putString(STATUS_PARAM, status);
        send(NOTIFICATIONS_ALLOWED, bundle);
        Logger.i("Log '%s' event to the analytics with the value: %s", NOTIFICATIONS_ALLOWED, status);
    }

    @Override
    public void logTrialEvent() {
        send(TRIAL_EVENT, null);
        Logger.i("Log '%s' event to the analytics.", TRIAL_EVENT);
    }

    @Override
    public void logUpgradeEvent() {
        send(UPGRADE_EVENT, null);
        Logger.i("Log '%s' event to the analytics.", UPGRADE_EVENT);
    }

    @Override
    public void logOnboardDismiss() {
        send(ONBOARD_DISMISS, null);
        Logger.i("Log '%s' event to the analytics.", ONBOARD_DISMISS);
    }

    @Override
    public void logFontScale() {
        float currentFontScale = context.getResources().getConfiguration().fontScale;
        Logger.i("Config Font Scale: %f", currentFontScale);
        // The default of -1 never equals a real scale, so the first call always reports.
        float savedFontScale =
                preferenceApi.get("uk.co.serenity.guided.meditation.font.scale", -1.0f);

        // Exact float comparison: any change in the configured scale, however small, triggers a
        // new event and a new saved value.
        if (savedFontScale != currentFontScale) {
            Bundle bundle = new Bundle();
            // Locale.ENGLISH keeps the decimal separator a dot, so a scale of 1.15 is sent as
            // "1.15" on every device locale.
            bundle.putString(FONT_SCALE_PARAM, String.format(Locale.ENGLISH, "%.2f", currentFontScale));
            send(FONT_SCALE_EVENT, bundle);
            Logger.i("Log '%s' event to the analytics with %.2f scale value", FONT_SCALE_EVENT, currentFontScale);
            preferenceApi.put("uk.co.serenity.guided.meditation.font.scale", currentFontScale);
        }
    }

    @Override
    public void logError(DatabaseError databaseError) {
        if (databaseError == null) {
            return;
        }
        // The reason sent is the enum constant's name.
        String message = databaseError.name();

        Bundle bundle = new Bundle();
        bundle.putString(ERROR_REASON_PARAM, message);
        send(DATABASE_ERROR_EVENT, bundle);
        Logger.i("Log '%s' event to the analytics with reason: %s", DATABASE_ERROR_EVENT, message);
    }

    @Override
    public void logReviewEvent() {
        send(REVIEW_EVENT, null);
        Logger.i("Log '%s' event to the analytics.", REVIEW_EVENT);
    }

    @Override
    public void logFreeTrialBounceEvent(String answer) {
        Bundle bundle = new Bundle();
        bundle.putString(ANSWER_PARAM, answer);
        send(FREE_TRIAL_BOUNCE_EVENT, bundle);
        Logger.i("Log '%s' event to the analytics with answer: %s", FREE_TRIAL_BOUNCE_EVENT, answer);
    }

    @Override
    public void logSubscriptionRenewal(String purchaseId, int renewalNumber, Long priceAmountMicros, String priceCurrencyCode) {
        Bundle bundle = new Bundle();
        bundle.putString(PRODUCT_ID_PARAM, purchaseId);
        // The int renewal number is widened and stored as a long.
        bundle.putLong(RENEWAL_NUMBER_PARAM, renewalNumber);
        // Value and currency are added only when both are present; 9990000 micros with USD gives
        // value 9.99, otherwise the renewal is sent without them.
        if (priceAmountMicros == null || TextUtils.isEmpty(priceCurrencyCode)) {
            Logger.w("No cached price for %s. Reporting renewal %d without value.", purchaseId, renewalNumber);
        } else {
            bundle.putDouble(FirebaseAnalytics.Param.VALUE, priceAmountMicros / MICROS_PER_UNIT);
            bundle.putString(FirebaseAnalytics.Param.CURRENCY, priceCurrencyCode);
        }
        send(SUBSCRIPTION_RENEWAL_EVENT, bundle);
        Logger.i("Log '%s' event. Product: %s. Renewal: %d.",
                SUBSCRIPTION_RENEWAL_EVENT, purchaseId, renewalNumber);
    }

    @Override
    public void logPlaybackState(PlaybackState playbackState,
                                 Master master,
                                 Pack pack,
                                 Session session,
                                 long listenedSeconds,
                                 long totalSeconds) {
        if (master == null || pack == null || session == null) {
            Logger.e("Can't send '%s' event. Data is null.", PLAYBACK_STATE_EVENT);
            return;
        }
        Bundle bundle = new Bundle();
        // playbackState is not checked for null, only master, pack and session are.
        bundle.putString(STATE_PARAM, playbackState.value());
        bundle.putLong(MASTER_ID_PARAM, master.getId());
        bundle.putLong(PACK_ID_PARAM, pack.getId());
        bundle.putLong(SESSION_ID_PARAM, session.getId());
        bundle.putLong(LISTENED_SECONDS_PARAM, listenedSeconds);
        bundle.putLong(TOTAL_SECONDS_PARAM, totalSeconds);
        send(PLAYBACK_STATE_EVENT, bundle);
        Logger.i("Log '%s' event. State: %s. Master: %d. Pack: %d. Session: %d. Listened: %d/%d s.",
                PLAYBACK_STATE_EVENT,
                playbackState.value(),
                master.getId(),
                pack.getId(),
                session.getId(),
                listenedSeconds,
                totalSeconds);
    }

    @Override
    public void logScreenView(ScreenView screenView, String screenClass) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, screenView.name());
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, screenClass);
        // Ids are added only when non-null, so a screen without a master, pack or session omits
        // that parameter instead of sending a placeholder.
        if (screenView.masterId() != null) {
            bundle.putLong(MASTER_ID_PARAM, screenView.masterId());
        }
        if (screenView.packId() != null) {
            bundle.putLong(PACK_ID_PARAM, screenView.packId());
        }
        if (screenView.sessionId() != null) {
            bundle.putLong(SESSION_ID_PARAM, screenView.sessionId());
        }
        send(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
        Logger.i("Log '%s' event. Screen: %s (%s). Master: %s. Pack: %s. Session: %s.",
                FirebaseAnalytics.Event.SCREEN_VIEW,
                screenView.name(),
                screenClass,
                screenView.masterId(),
                screenView.packId(),
                screenView.sessionId());
    }

    /**
     * Returns false at the first milestone whose flag is unset, and true only when all four flags
     * are set.
     */
    private boolean verifyAllReported() {
        for (String string : COMPLETE_EVENTS) {
            String fullKey = formSessionCompletedKey(string);
            boolean saved = preferenceApi.get(fullKey, false);
            if (!saved) {
                return false;
            }
        }
        return true;
    }

    private String formSessionCompletedKey(String key) {
        // For Session_1 this gives uk.co.serenity.guided.meditation.completed.Session_1.key.
        return String.format("uk.co.serenity.guided.meditation.completed.%s.key", key);
    }

    @Override
    public List<EventRecord> getLoggedEvents() {
        // Copies the list under the lock, so the caller gets a snapshot that later send calls do
        // not change.
        synchronized (loggedEvents) {
            return new ArrayList<>(loggedEvents);
        }
    }

    private void send(String eventName, Bundle bundle) {
        // Firebase is called before the lock is taken; only the history update is locked.
        firebaseAnalytics.logEvent(eventName, bundle);
        synchronized (loggedEvents) {
            // The record keeps the same Bundle reference passed to Firebase, and the timestamp is
            // taken when the record is made.
            loggedEvents.add(new EventRecord(System.currentTimeMillis(), eventName, bundle));
            // The check runs after each add, so at 1001 entries the oldest is removed and the list
            // stays at 1000.
            if (loggedEvents.size() > MAX_LOGGED_EVENTS) loggedEvents.remove(0);
        }
    }
}
