/*
 * Loads the stored meditation results and custom sessions, groups the results by calendar day, and
 * publishes the grouped days as history and trends LiveData for the progress screens. loadProgress
 * posts a Job that queries the database, builds the day list with prepareData, and hands both
 * states back through postValue. The selectSessionState and toggle methods then derive new states
 * from the current values with setValue, so they must be called on the main thread. Each of them
 * also writes the sort order to two places: sessionListOderState and the SessionListState it
 * builds.
 */
package com.melraren.peace.meditations.progress;

import androidx.core.util.Pair;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.melraren.peace.meditations.api.job.Job;
import com.melraren.peace.meditations.api.job.JobApi;
import com.melraren.peace.meditations.api.locale.LocaleApi;
import com.melraren.peace.meditations.api.research.ResearchConstants;
import com.melraren.peace.meditations.api.streak.sort.CalendarDaySort;
import com.melraren.peace.meditations.base.BaseViewModel;
import com.melraren.peace.meditations.database.asset.DatabaseUtils;
import com.melraren.peace.meditations.database.room.AppDatabase;
import com.melraren.peace.meditations.database.room.entity.CustomSession;
import com.melraren.peace.meditations.database.room.entity.Result;
import com.melraren.peace.meditations.progress.model.ProgressExtras;
import com.melraren.peace.meditations.progress.model.SessionExtra;
import com.melraren.peace.meditations.progress.model.SessionMetadata;
import com.melraren.peace.meditations.progress.model.TrendBarType;
import com.melraren.peace.meditations.progress.model.TrendDataType;
import com.melraren.peace.meditations.progress.model.TrendRange;
import com.melraren.peace.meditations.progress.sort.ProgressSortOrder;
import com.melraren.peace.meditations.progress.state.HistoryState;
import com.melraren.peace.meditations.progress.state.SessionListState;
import com.melraren.peace.meditations.progress.state.TrendsState;
import com.melraren.peace.meditations.utils.AppUtils;
import com.melraren.peace.meditations.utils.Logger;
import com.melraren.peace.meditations.view.calendar.model.CalendarDay;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

public class ProgressViewModel extends BaseViewModel {
    private final MutableLiveData<HistoryState> historyState = new MutableLiveData<>();
    private final MutableLiveData<SessionListState> sessionListState = new MutableLiveData<>();
    /**
     * Starts at DATE_ASC, so the first toggleSortOrder call switches the list to DATE_DESC.
     */
    private final MutableLiveData<ProgressSortOrder> sessionListOderState
            = new MutableLiveData<>(ProgressSortOrder.DATE_ASC);
    private final MutableLiveData<TrendsState> trendsState = new MutableLiveData<>();

    private final JobApi jobApi;
    private final AppDatabase appDatabase;
    private final SimpleDateFormat weekFormat;
    private final SimpleDateFormat monthFormat;
    /**
     * Passed to AppUtils.patchLocalDate for each stored result, with a fixed pattern and English
     * locale that do not depend on the user's locale, unlike the two display formats above.
     */
    private final SimpleDateFormat resultFormat;

    @Inject
    ProgressViewModel(
            JobApi jobApi,
            AppDatabase appDatabase,
            LocaleApi localeApi
    ) {
        this.jobApi = jobApi;
        this.appDatabase = appDatabase;
        Locale locale = localeApi.getLocaleInstance();
        weekFormat = new SimpleDateFormat("d MMM", locale);
        monthFormat = new SimpleDateFormat("MMM", locale);
        resultFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
    }

    public LiveData<HistoryState> getHistoryState() {
        return historyState;
    }

    public LiveData<SessionListState> getSessionListState() {
        return sessionListState;
    }

    public LiveData<ProgressSortOrder> getSessionListOderState() {
        return sessionListOderState;
    }

    public LiveData<TrendsState> getTrendsState() {
        return trendsState;
    }

    public void loadProgress(ProgressExtras progressExtras) {
        // Captured before the job is posted, so the logged duration includes any time the job
        // waits in the queue as well as the queries.
        long startTime = System.currentTimeMillis();
        Logger.i("Trigger load progress operation.");
        jobApi.postJob(new Job() {
            @Override
            public void run() {
                List<Result> allResults = appDatabase.resultsDao()
                        .queryAllExcept(ResearchConstants.RESEARCH_MASTER_IDS);
                List<CustomSession> allCustom = appDatabase.customSessionDao()
                        .queryAll();
                List<CalendarDay> calendarDays = prepareData(allResults, allCustom, progressExtras);
                Logger.i("Complete load progress operation. Time: %d ms",
                        System.currentTimeMillis() - startTime);

                // The results list and the grouped days come from the same run, so history and
                // trends always reflect the same snapshot.
                historyState.postValue(new HistoryState(allResults, calendarDays));
                // Every load resets the trends to segmented bars, session counts and a daily
                // range, which drops any earlier bar, data or range toggle.
                trendsState.postValue(new TrendsState(
                        calendarDays,
                        TrendBarType.SEGMENTED,
                        TrendDataType.SESSIONS,
                        TrendRange.DAY,
                        weekFormat,
                        monthFormat
                ));
            }
        });
    }

    /**
     * Lists the sessions that prepareData attached to this one day.
     */
    public void selectSessionState(CalendarDay day, ProgressSortOrder oder) {
        sessionListOderState.setValue(oder);
        sessionListState.setValue(new SessionListState(day, day.getExtras(), oder));
    }

    /**
     * Shows a span of days; the caller supplies the extras already gathered for that span.
     */
    public void selectSessionState(CalendarDay start, CalendarDay end, List<SessionExtra> extras, ProgressSortOrder oder) {
        sessionListOderState.setValue(oder);
        sessionListState.setValue(new SessionListState(new Pair<>(start, end), extras, oder));
    }

    /**
     * Shows the given sessions with no day or span attached.
     */
    public void selectSessionState(List<SessionExtra> extras, ProgressSortOrder oder) {
        sessionListOderState.setValue(oder);
        sessionListState.setValue(new SessionListState(extras, oder));
    }

    /**
     * Any current value other than DATE_ASC, including DATE_DESC or null, switches to DATE_ASC;
     * DATE_ASC switches to DATE_DESC. The visible list is rebuilt with the new order only if a
     * list has already been selected.
     */
    public void toggleSortOrder() {
        ProgressSortOrder oder = ProgressSortOrder.DATE_ASC;
        if (sessionListOderState.getValue() == ProgressSortOrder.DATE_ASC) {
            oder = ProgressSortOrder.DATE_DESC;
        }
        sessionListOderState.setValue(oder);
        SessionListState state = sessionListState.getValue();
        if (state != null) {
            sessionListState.setValue(state.create(oder));
        }
    }

    /**
     * Does nothing until loadProgress has posted a trends state; the same holds for the data type
     * and range toggles below.
     */
    public void toggleTrendBarType(TrendBarType type) {
        TrendsState state = trendsState.getValue();
        if (state == null) {
            return;
        }
        trendsState.setValue(state.with(type));
    }

    public void toggleTrendDataType(TrendDataType type) {
        TrendsState state = trendsState.getValue();
        if (state == null) {
            return;
        }
        trendsState.setValue(state.with(type));
    }

    public void toggleTrendRange(TrendRange type) {
        TrendsState state = trendsState.getValue();
        if (state == null) {
            return;
        }
        trendsState.setValue(state.with(type));
    }

    /**
     * Buckets every result into one CalendarDay per date, counting the results in repeats and
     * attaching a SessionExtra for each. Then it makes sure today is in the list and sorts the
     * list.
     */
    private List<CalendarDay> prepareData(List<Result> allResults,
                                          List<CustomSession> allCustom,
                                          ProgressExtras progressExtras) {
        Calendar calendar = Calendar.getInstance();
        Map<Integer, CalendarDay> map = new HashMap<>();
        for (int i = 0; i < allResults.size(); i++) {
            Result result = allResults.get(i);
            // The result's timestamp is turned into epoch milliseconds, then split into calendar
            // fields in the device's default time zone.
            long time = AppUtils.patchLocalDate(resultFormat, result);

            calendar.setTimeInMillis(time);
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            // Calendar.MONTH is zero-based, so a result in March passes month 2 here.
            CalendarDay calendarDay = CalendarDay.from(year, month, day);

            // Resolves the session's title, colour and other display data from the preloaded
            // common and daily content, the custom sessions and the custom colour.
            SessionMetadata sessionMetadata = DatabaseUtils.lookupMetadata(
                    result.getMasterId(),
                    result.getPackId(),
                    result.getSessionId(),
                    progressExtras.common(),
                    progressExtras.dailies(),
                    allCustom,
                    progressExtras.customColor()
            );
            SessionExtra sessionExtra = new SessionExtra(result, sessionMetadata);

            // Days are keyed by their hashCode, so results on the same date merge into one entry.
            // For example, three results on one date give a single CalendarDay with repeats 3 and
            // three extras.
            if (!map.containsKey(calendarDay.hashCode())) {
                calendarDay.setRepeats(1);
                calendarDay.addExtras(sessionExtra);
                map.put(calendarDay.hashCode(), calendarDay);
            } else {
                CalendarDay result2 = map.get(calendarDay.hashCode());
                if (result2 != null) {
                    result2.setRepeats(result2.getRepeats() + 1);
                    result2.addExtras(sessionExtra);
                }
            }
        }

        // Only the map's values are kept. Their order is set by the sort below, not by the order
        // of insertion.
        List<CalendarDay> calendarDays = new LinkedList<>(map.values());
        CalendarDay today = CalendarDay.today();
        // Today is added even with no results, so the list is never empty and always ends at or
        // contains the current day.
        if (!calendarDays.contains(today)) {
            calendarDays.add(today);
        }
        Collections.sort(calendarDays, new CalendarDaySort());
        return calendarDays;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        Logger.i("ProgressViewModel cleared");
    }
}
