/*
 * Picks which session to suggest from the user's stored completion results and reports it through
 * an Observer, inside a job posted to JobApi. process loads results and falls back to master 1,
 * pack 1, session 1 when there are none. Otherwise it takes the day of a completion dated no later
 * than the start of today and hands that day's completions, with today's, to detectSuggested. That
 * method returns the first candidate that is either a repeatable favourite, singles or custom
 * session not done today, or else the next session in the same pack not done today. Every asset
 * lookup uses only the common and dailies lists.
 */
package com.melraren.peace.meditations.home.suggestion;

import androidx.core.util.Pair;
import androidx.lifecycle.Observer;

import com.melraren.peace.meditations.api.job.Job;
import com.melraren.peace.meditations.api.job.JobApi;
import com.melraren.peace.meditations.api.research.ResearchConstants;
import com.melraren.peace.meditations.database.asset.DatabaseUtils;
import com.melraren.peace.meditations.database.asset.model.Daily;
import com.melraren.peace.meditations.database.asset.model.Master;
import com.melraren.peace.meditations.database.asset.model.Pack;
import com.melraren.peace.meditations.database.asset.model.Session;
import com.melraren.peace.meditations.database.asset.model.Single;
import com.melraren.peace.meditations.database.room.AppDatabase;
import com.melraren.peace.meditations.database.room.entity.CustomSession;
import com.melraren.peace.meditations.database.room.entity.Favourite;
import com.melraren.peace.meditations.database.room.entity.Result;
import com.melraren.peace.meditations.home.model.SessionEntity;
import com.melraren.peace.meditations.utils.AppUtils;
import com.melraren.peace.meditations.utils.Logger;

import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class SuggestionHandler {

    JobApi jobApi;
    AppDatabase appDatabase;
    List<Master> masters;
    List<Master> common;
    List<Single> singles;
    List<Daily> dailies;

    public SuggestionHandler(JobApi jobApi,
                             AppDatabase appDatabase,
                             List<Master> masters,
                             List<Single> singles,
                             List<Master> common,
                             List<Daily> dailies) {
        this.jobApi = jobApi;
        this.appDatabase = appDatabase;
        this.masters = masters;
        this.common = common;
        this.singles = singles;
        this.dailies = dailies;
    }

    /**
     * The callback may be null. It fires only for the default or a found suggestion, and every
     * other early return leaves it uncalled, so observers receive nothing in those cases.
     */
    public void process(Observer<Pair<SessionEntity, CustomSession>> callback) {

        jobApi.postJob(new Job() {
            @Override
            public void run() {
                super.run();

                // Results from research masters are excluded up front, so they never drive a
                // suggestion. findLastCompleted later sorts this copy in place, and the loop below
                // walks it in that sorted order.
                LinkedList<Result> results = new LinkedList<>(appDatabase.resultsDao()
                        .queryAllExcept(ResearchConstants.RESEARCH_MASTER_IDS));

                if (results.isEmpty()) {

                    // With no history the suggestion is master 1, pack 1, session 1, looked up in
                    // common and dailies and paired with no custom session.
                    Logger.i("No session completed. Return default.");

                    // Return default
                    SessionEntity suggestedSession = DatabaseUtils.lookupEntityWith(1, 1, 1,
                            common, dailies);

                    if (callback != null) {
                        callback.onChanged(new Pair<>(
                                suggestedSession,
                                null
                        ));
                    }
                    return;
                }

                // Today window: 00:00:00 - 23:59:59
                Calendar today = AppUtils.midnight(Calendar.getInstance());
                // todayEnd is midnight plus one day minus one second, which gives an inclusive
                // upper bound such as 23:59:59 for the comparisons below.
                Calendar todayEnd = Calendar.getInstance();
                todayEnd.setTimeInMillis(today.getTimeInMillis());
                todayEnd.add(Calendar.DAY_OF_YEAR, 1);
                todayEnd.add(Calendar.SECOND, -1);

                // Passing today's midnight limits the search to results dated at or before the
                // start of today. If none qualifies, the job ends without a callback.
                Result window = findLastCompleted(today.getTimeInMillis(), results);

                if (window == null) {
                    Logger.i("No session for the last window 00:00 - 23:59. Skip");
                    return;
                } else {

                    // Day of the last completion with the current time of day
                    Calendar now = Calendar.getInstance();
                    // windowTime keeps that completion's date but takes the current hour, minute
                    // and second. For example, a completion on the 8th at 09:00, checked on the
                    // 10th at 14:30, gives the 8th at 14:30, which is later handed to
                    // SuggestionComparator.
                    Calendar windowTime = Calendar.getInstance();
                    windowTime.setTimeInMillis(window.getDate());
                    windowTime.set(Calendar.HOUR_OF_DAY, now.get(Calendar.HOUR_OF_DAY));
                    windowTime.set(Calendar.MINUTE, now.get(Calendar.MINUTE));
                    windowTime.set(Calendar.SECOND, now.get(Calendar.SECOND));

                    Calendar windowFrom = Calendar.getInstance();
                    windowFrom.setTimeInMillis(windowTime.getTimeInMillis());
                    // windowFrom and windowTo then span that whole day, here the 8th up to
                    // 23:59:59, using the same plus-one-day-minus-one-second rule as today's
                    // window.
                    windowFrom = AppUtils.midnight(windowFrom);

                    Calendar windowTo = Calendar.getInstance();
                    windowTo.setTimeInMillis(windowFrom.getTimeInMillis());
                    windowTo.add(Calendar.DAY_OF_YEAR, 1);
                    windowTo.add(Calendar.SECOND, -1);

                    Logger.i("\nWindow time: %s (%d)\nSuggestion window [%s - %s]\nToday window [%s - %s]",
                            AppUtils.toDate(windowTime), windowTime.getTimeInMillis(),
                            AppUtils.toDate(windowFrom), AppUtils.toDate(windowTo),
                            AppUtils.toDate(today), AppUtils.toDate(todayEnd)
                    );

                    List<Result> todayCompleted = new LinkedList<>();
                    List<Result> windowCompleted = new LinkedList<>();

                    // Each result is tested against both ranges on its own, so one result can land
                    // in both lists. Both bounds are inclusive.
                    for (Result result : results) {
                        long complete = result.getDate();

                        // Today completions
                        if (complete >= today.getTimeInMillis() && complete <= todayEnd.getTimeInMillis()) {
                            todayCompleted.add(result);
                        }

                        // Window completions
                        if (complete >= windowFrom.getTimeInMillis() && complete <= windowTo.getTimeInMillis()) {
                            windowCompleted.add(result);
                        }
                    }

                    Logger.i("Window completed: %d | Today completed: %d", windowCompleted.size(), todayCompleted.size());

                    if (windowCompleted.isEmpty()) {
                        Logger.e("No sessions completed for the selected window.");
                        return;
                    }

                    Pair<SessionEntity, CustomSession> suggested =
                            detectSuggested(windowTime, windowCompleted, todayCompleted);

                    if (suggested == null) {
                        Logger.i("Suggested session not defined.");
                        return;
                    }

                    if (callback != null) {
                        callback.onChanged(suggested);
                    }
                }
            }
        });
    }

    /**
     * Favourites and custom sessions are loaded once per call and reused for every candidate. The
     * result is null when every candidate is skipped.
     */
    private Pair<SessionEntity, CustomSession> detectSuggested(Calendar windowTime, List<Result> windowCompleted, List<Result> todayCompleted) {
        List<Favourite> favourites = appDatabase.favouriteDao().queryAll();
        List<CustomSession> customSessions = appDatabase.customSessionDao().queryAll();

        // Sorts windowCompleted in place with an ordering keyed on windowTime's millis. Because
        // the loop returns at the first usable candidate, this order decides the winner.
        Collections.sort(windowCompleted, new SuggestionComparator(windowTime.getTimeInMillis()));

        // Parse sessions until suggested session was meet
        for (Result result : windowCompleted) {
            boolean isFavourite = isFavourite(result, favourites);
            boolean isSinglesSession = DatabaseUtils.isSingles(result.getMasterId());
            boolean isCustomSession = DatabaseUtils.isCustom(result.getMasterId());

            // Repeatable sessions: favourite, singles or custom
            if (isFavourite || isSinglesSession || isCustomSession) {
                if (isCompletedToday(result.getMasterId(), result.getPackId(), result.getSessionId(), todayCompleted)) {
                    Logger.w("Suggested repeatable is completed today. Continue..");
                    continue;
                }

                // Custom sessions skip the asset lists. They need a matching custom session record
                // that is not deleted, and they become a synthetic entity paired with that record.
                if (DatabaseUtils.isCustom(result.getMasterId())) {
                    CustomSession customSession = findCustomSession(result.getSessionId(), customSessions);
                    if (customSession == null) {
                        Logger.w("Suggested repeatable custom session was not located.");
                        continue;
                    }

                    SessionEntity entity = createCustomSessionEntity(result, customSession);
                    Logger.w("Suggested repeatable custom session was selected: Dump: %s", entity.dump());
                    return new Pair<>(entity, customSession);
                }

                // Custom results have already returned or continued above, so only favourites and
                // singles reach here, and the label is used only in log text.
                String from = isFavourite ? "Favourite" : "Singles";
                SessionEntity suggestedSession = DatabaseUtils.lookupEntityWith(result.getMasterId(),
                        result.getPackId(), result.getSessionId(),
                        common, dailies
                );

                // Check is session valid
                if (suggestedSession.isInvalid()) {
                    Logger.w("Suggested repeatable session is not valid (%s)", from);
                    continue;
                }

                Logger.i("Suggested repeatable session was detected (%s) Dump: %s", from, suggestedSession.dump());
                return new Pair<>(suggestedSession, null);
            }

            // User Completed Session
            SessionEntity suggestedSession = DatabaseUtils.lookupEntityWith(result.getMasterId(),
                    result.getPackId(), result.getSessionId(),
                    common, dailies);

            // Check is session valid
            if (suggestedSession.isInvalid()) {
                Logger.w("Target daily session is not valid.");
                continue;
            }

            // Get Next after result
            Session session = getNextSession(suggestedSession.pack(), result);

            // For ordinary sessions the suggestion is the one after the completed session in its
            // pack. A missing next session, one already done today, or one that fails lookup moves
            // on to the next candidate.
            if (session == null) {
                Logger.i("Next session was not picked up (last or error)");
                continue;
            }

            // Check the next session is completed today
            if (isCompletedToday(result.getMasterId(), result.getPackId(), session.getId(), todayCompleted)) {
                Logger.w("Next session is completed today. Continue..");
                continue;
            }

            // The next session is looked up by its own id, so the returned entity holds the next
            // session rather than the completed one.
            SessionEntity nextSuggestedTitle = DatabaseUtils.lookupEntityWith(result.getMasterId(),
                    result.getPackId(), session.getId(),
                    common, dailies);

            // Check is session valid
            if (nextSuggestedTitle.isInvalid()) {
                Logger.w("Next suggested session is not valid.");
                continue;
            }

            Logger.i("Next suggested session was detected. Dump: %s", nextSuggestedTitle.dump());
            return new Pair<>(nextSuggestedTitle, null);
        }

        return null;
    }

    /**
     * Deleted records are passed over and the search continues, so a deleted record with the same
     * id does not hide a later live one.
     */
    private CustomSession findCustomSession(int sessionId, List<CustomSession> customSessions) {
        for (CustomSession customSession : customSessions) {
            if (customSession.getSessionId() == sessionId) {
                if (!customSession.isDeleted()) {
                    return customSession;
                }
            }
        }
        return null;
    }

    /**
     * Sorts results in place by Result's natural order, then returns the first one dated at or
     * before until, or null if none is.
     */
    private Result findLastCompleted(long until, LinkedList<Result> results) {
        Collections.sort(results);

        for (Result result : results) {
            if (result.getDate() > until) {
                continue;
            }
            return result;
        }

        return null;
    }

    /**
     * Finds the completed session's position in the pack's list and returns the session after it.
     * For session ids [4, 7, 9], completing 7 gives 9, while completing 9, or a null or empty
     * pack, gives null.
     */
    private Session getNextSession(Pack pack, Result result) {
        if (pack == null) {
            return null;
        }

        List<Session> sessions = pack.getSessions();
        int idx = 0;
        for (Session session : sessions) {
            if (session.getId() == result.getSessionId()) {
                break;
            }
            idx++;
        }

        if (sessions.isEmpty() || idx == sessions.size() - 1) {
            return null;
        }

        return sessions.get(idx + 1);
    }

    /**
     * Matches on all three ids, so the same session id under another pack or master does not count
     * as done.
     */
    private boolean isCompletedToday(int masterId, int packId, int sessionId, List<Result> todayCompleted) {
        for (Result result : todayCompleted) {
            if (result.getMasterId() == masterId
                    && result.getPackId() == packId
                    && result.getSessionId() == sessionId) {
                return true;
            }
        }
        return false;
    }

    private boolean isFavourite(Result result, List<Favourite> favourites) {
        for (Favourite favourite : favourites) {
            if (favourite.getMasterId() == result.getMasterId()
                    && favourite.getPackId() == result.getPackId()
                    && favourite.getSessionId() == result.getSessionId()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds bare Master, Pack and Session objects carrying only the result's ids. The custom
     * session's name is stored as the session number and the session is flagged custom. All three
     * parts are non-null, so isInvalid is false for this entity.
     */
    private SessionEntity createCustomSessionEntity(Result result, CustomSession customSession) {
        Master master = new Master();
        master.setId(result.getMasterId());

        Pack pack = new Pack();
        pack.setId(result.getPackId());

        Session session = new Session();
        session.setIsCustom(true);
        session.setSessionNumber(customSession.getName());
        session.setId(result.getSessionId());

        return new SessionEntity(
                master,
                pack,
                session
        );
    }
}
