/*
 * Drives the home screen under Robolectric against results inserted through the job queue before
 * the activity starts, then checks what the history, sessions list, challenges and streak dialog
 * show. Each screen test first calls storeResults, which builds ten-minute results dated by
 * days-ago offsets and waits for the insert job's callback, then startHome, which waits for the
 * packs list to fill. Every asynchronous step after a click is polled with AppRule.waitFor rather
 * than assumed finished. Database reads go through runJob so they happen on a separate thread. The
 * last test calls StreakApiImpl directly on in-memory results, with no activity or database.
 */
package com.melraren.peace.meditations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;
import com.melraren.peace.meditations.api.AppServices;
import com.melraren.peace.meditations.api.job.JobApi;
import com.melraren.peace.meditations.api.pref.PreferenceApi;
import com.melraren.peace.meditations.api.streak.StreakApiImpl;
import com.melraren.peace.meditations.api.streak.model.StreakModel;
import com.melraren.peace.meditations.api.streak.type.StreakType;
import com.melraren.peace.meditations.database.jobs.results.InsertResults;
import com.melraren.peace.meditations.database.room.AppDatabase;
import com.melraren.peace.meditations.database.room.entity.Challenge;
import com.melraren.peace.meditations.database.room.entity.Result;
import com.melraren.peace.meditations.home.HomeActivity;
import com.melraren.peace.meditations.progress.challenges.model.ChallengeType;
import com.melraren.peace.meditations.progress.fragments.ChallengesFragment;
import com.melraren.peace.meditations.progress.fragments.SessionsListFragment;
import com.melraren.peace.meditations.view.calendar.model.CalendarDay;
import com.melraren.peace.meditations.view.calendar.view.DayView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Progress: the history (chart, calendar, totals, challenges), the sessions list, challenges
 * awarded from results, and the streaks, on results stored before the app opens.
 */
@RunWith(RobolectricTestRunner.class)
public class ProgressTest {

    /**
     * Duration of every generated result in milliseconds: 600,000 ms is ten minutes, so nine
     * results total 90m 0s and two total 20m 0s in the expected texts below.
     */
    private static final long TEN_MINUTES = 600_000L;

    @Test
    public void historyShowsTheWeekAndADayTapListsItsSessions() throws Exception {
        // A week: two sessions today and three days ago, one on each other day.
        storeResults(0, 0, 1, 2, 3, 3, 4, 5, 6);
        // The results were stored before this line, so the history finds them on its first load;
        // try-with-resources closes the controller when the test ends.
        try (ActivityController<HomeActivity> controller = startHome()) {
            HomeActivity activity = controller.get();
            openHistory(activity);
            TextView sessions = activity.findViewById(R.id.history_totals_sessions);
            // Polled because the totals fill in after the history opens; the nine offsets passed
            // to storeResults give 9 sessions and 9 × 10 minutes = 90m 0s.
            AppRule.waitFor("the history totals", () -> "9".contentEquals(sessions.getText()));
            assertEquals("90m 0s", text(activity, R.id.history_totals_time));
            // Offsets 0 through 6 cover every day of the week at least once, so both the current
            // and the best one-session streak are seven days.
            AppRule.waitFor("the streaks", () -> "7 days".equals(text(activity, R.id.history_current_streak)));
            assertEquals("7 days", text(activity, R.id.history_best_streak));

            // Today's cell carries a circle per session.
            DayView today = dayView(activity.findViewById(R.id.history_calendar), CalendarDay.today());
            // Offset 0 appears twice, so two of the three circle views in today's cell are
            // expected to be visible.
            assertEquals(2, visibleCircles(today));

            // The newest bar, at the chart's right end, holds today's sessions.
            BarChart chart = activity.findViewById(R.id.history_barchart);
            // The chart is rendered once at its laid-out size before the tap; Bitmap.createBitmap
            // throws on a zero width or height, so this also requires the chart to have been laid
            // out.
            chart.draw(new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888)));
            // x = width - 1 is the rightmost pixel and y the vertical middle, where the newest bar
            // sits; a down and up there read as one tap.
            tap(chart, chart.getWidth() - 1, chart.getHeight() / 2f);
            // The tap opens a SessionsListFragment; shown waits until it has a view, and today's
            // two results give 2 and 20m 0s.
            View list = shown(activity, SessionsListFragment.class).requireView();
            assertEquals("2", text(list, R.id.sessions_list_total));
            assertEquals("20m 0s", text(list, R.id.sessions_list_time));
            // back waits until no SessionsListFragment has a view, so the next shown call cannot
            // return this closed list.
            back(activity);

            // A day tapped in the calendar lists that day's sessions.
            today.performClick();
            View dayList = shown(activity, SessionsListFragment.class).requireView();
            // The title and the row date use the same day-month-year form that day() formats, here
            // for today.
            assertEquals(day(0), text(dayList, R.id.toolbar_title));
            assertEquals("2", text(dayList, R.id.sessions_list_total));
            assertEquals(day(0), firstRowDate(dayList));
            back(activity);

            // All sessions, oldest first, then newest first after the sort toggle.
            activity.findViewById(R.id.history_completed_all).performClick();
            View all = shown(activity, SessionsListFragment.class).requireView();
            assertEquals("9", text(all, R.id.sessions_list_total));
            // The full list starts oldest first, so its first row is six days ago, the oldest
            // offset stored.
            assertEquals(day(6), firstRowDate(all));
            all.findViewById(R.id.toolbar_sort).performClick();
            // The sort toggle re-orders the list after the click, so the first row is polled until
            // it shows today.
            AppRule.waitFor("the newest first", () -> day(0).equals(firstRowDate(all)));
        }
    }

    @Test
    public void firstSessionAwardsItsChallenge() throws Exception {
        // A single result today is enough for the first-session challenge.
        storeResults(0);
        try (ActivityController<HomeActivity> controller = startHome()) {
            HomeActivity activity = controller.get();
            AppDatabase database = AppServices.get(AppDatabase.class);
            AtomicReference<List<Challenge>> stored = new AtomicReference<>();
            // Each poll reads the challenges on a new thread through runJob; the AtomicReference
            // carries the list out of that thread and out of the lambda.
            AppRule.waitFor("the challenge stored", () -> {
                runJob(() -> stored.set(database.challengeDao().queryAll()));
                return !stored.get().isEmpty();
            });
            // Exactly one challenge stored means one session awarded nothing but
            // COMPLETE_1_SESSION.
            assertEquals(1, stored.get().size());
            assertEquals(ChallengeType.COMPLETE_1_SESSION.name(), stored.get().get(0).getType());

            openHistory(activity);
            // The challenges list is measured and laid out by hand so getChildAt(0) returns a
            // bound row.
            RecyclerView completed = laidOut(activity.findViewById(R.id.history_challenges));
            assertEquals(1, completed.getAdapter().getItemCount());
            assertEquals(activity.getString(R.string.completed_1_session),
                    text(completed.getChildAt(0), R.id.challenge_list_title));

            activity.findViewById(R.id.history_challenges_all).performClick();
            RecyclerView all = shown(activity, ChallengesFragment.class).requireView().findViewById(R.id.challenges_list);
            // The full challenges screen lists every ChallengeType, earned or not, so its count
            // equals the enum's size.
            assertEquals(ChallengeType.values().length, all.getAdapter().getItemCount());
        }
    }

    @Test
    public void streakDialogShowsCurrentAndBestStreaks() throws Exception {
        // Every day for the last three, every other day before, and five days in a row long ago.
        storeResults(1, 2, 3, 5, 7, 20, 21, 22, 23, 24);
        try (ActivityController<HomeActivity> controller = startHome()) {
            HomeActivity activity = controller.get();
            TextView count = activity.findViewById(R.id.toolbar_streaks_count);
            // The toolbar chip shows the current one-session streak: offsets 1, 2 and 3 are
            // consecutive and a missing today does not end it, so 3.
            AppRule.waitFor("the streak chip", () -> "3".contentEquals(count.getText()));
            // Both streaks earn the three-day challenge; it is stored once, beside the others.
            AppDatabase database = AppServices.get(AppDatabase.class);
            AtomicReference<List<Challenge>> stored = new AtomicReference<>();
            AppRule.waitFor("the earned challenges", () -> {
                runJob(() -> stored.set(database.challengeDao().queryAll()));
                // Polled until STREAK_3_DAYS exists, since challenges are awarded after the
                // results load.
                return stored.get().stream().anyMatch(c -> ChallengeType.STREAK_3_DAYS.name().equals(c.getType()));
            });
            assertTrue(stored.get().size() > 1);

            activity.findViewById(R.id.home_toolbar_streaks).performClick();
            // The streak dialog is found by its fragment tag, "streak", and read once its view
            // exists.
            View dialog = shown(activity, "streak").requireView();
            assertEquals("3 days", text(dialog, R.id.streak_current_value));
            assertEquals(activity.getString(R.string.current_streak_keep_going), text(dialog, R.id.streak_current_info));
            // The best one-session run is offsets 20 to 24, five days, longer than the current
            // three.
            assertEquals("5 days", text(dialog, R.id.streak_best_value));

            // Switches the dialog to the every-other-day type by clicking the first view showing
            // that string.
            click(dialog, activity.getString(R.string.streak_every_o_day));
            // Offsets 1, 2, 3, 5, 7 never skip more than one day, spanning days 1 to 7, so 7 days;
            // the gap from 7 to 20 ends it, and 20 to 24 spans only five.
            AppRule.waitFor("the every other day streak", () -> "7 days".equals(text(dialog, R.id.streak_current_value)));
            assertEquals("7 days", text(dialog, R.id.streak_best_value));
        }
    }

    @Test
    public void streakRulesCountGapsTodayAndType() {
        // Built on the app's PreferenceApi only, so the streak rules run without an activity or
        // the database.
        StreakApiImpl streaks = new StreakApiImpl(AppServices.get(PreferenceApi.class));

        // Yesterday twice, then the day before, a gap, and three days before that.
        StreakModel model = streaks.createModel(results(1, 1, 2, 4));
        // A missing today keeps the streak, a missing past day ends it.
        assertEquals(2, model.getCurrentStreak(StreakType.ONE_SESSION).getDays());
        // No offset 0 in this list, so today is not completed while the streak still counts.
        assertTrue(!model.getCurrentStreak(StreakType.ONE_SESSION).isTodayCompleted());
        // Only days with two sessions count for that type.
        assertEquals(1, model.getCurrentStreak(StreakType.TWO_SESSIONS).getDays());
        // Every other day bridges one missing day: days 1 to 4.
        assertEquals(4, model.getCurrentStreak(StreakType.EVERY_OTHER_DAY).getDays());
        // The best one-session run equals the current one: days 1 and 2, broken by the missing day
        // 3.
        assertEquals(2, model.getBestStreak(StreakType.ONE_SESSION).getDays());
        assertEquals(4, model.getBestStreak(StreakType.EVERY_OTHER_DAY).getDays());

        // A session today adds it and marks the day done.
        model = streaks.createModel(results(0, 1, 1, 2, 4));
        // Offsets 0, 1 and 2 are consecutive, so the current streak grows to 3.
        assertEquals(3, model.getCurrentStreak(StreakType.ONE_SESSION).getDays());
        assertTrue(model.getCurrentStreak(StreakType.ONE_SESSION).isTodayCompleted());

        // Two missing days end even the every other day streak.
        model = streaks.createModel(results(3, 4));
        // Days 1 and 2 are both missing, too long a gap for either type, so both current streaks
        // are 0.
        assertEquals(0, model.getCurrentStreak(StreakType.ONE_SESSION).getDays());
        assertEquals(0, model.getCurrentStreak(StreakType.EVERY_OTHER_DAY).getDays());
        // The ended run of days 3 and 4 still counts as the best, 2 days.
        assertEquals(2, model.getBestStreak(StreakType.ONE_SESSION).getDays());
    }

    /**
     * Sessions of Level 1 (master 1, pack 1), ten minutes each, one per entry of daysAgo, each at
     * half of today's time so far on its day.
     */
    private static List<Result> results(int... daysAgo) {
        // Milliseconds elapsed since the start of today's calendar; at 14:00 this is 14 hours, and
        // each result lands at 07:00 on its day, so every result stays inside its own day and
        // today's is never later than now.
        long sinceMidnight = System.currentTimeMillis() - CalendarDay.today().getCalendar().getTimeInMillis();
        List<Result> results = new ArrayList<>();
        for (int days : daysAgo) {
            // A fresh calendar per entry, since add changes the calendar it is called on.
            Calendar day = CalendarDay.today().getCalendar();
            // Adding to DAY_OF_MONTH rolls over month and year ends, so large offsets such as 24
            // land on the right date.
            day.add(Calendar.DAY_OF_MONTH, -days);
            Result result = new Result();
            result.setMasterId(1);
            result.setPackId(1);
            result.setSessionId(1);
            result.setDuration(TEN_MINUTES);
            // Offset 2 at 14:00 dates the result two days back at 07:00.
            result.setDate(day.getTimeInMillis() + sinceMidnight / 2);
            results.add(result);
        }
        return results;
    }

    private static void storeResults(int... daysAgo) {
        AtomicReference<List<Result>> stored = new AtomicReference<>();
        // The insert job reports the stored rows through stored::set; the first constructor
        // argument is null here.
        AppServices.get(JobApi.class).postJob(new InsertResults(null, results(daysAgo), stored::set));
        // Polls until the callback has run; results repeated for the same day are separate rows.
        AppRule.waitFor("the results stored", () -> stored.get() != null);
        // Every generated result must come back, so a duplicate offset still adds one row.
        assertEquals(daysAgo.length, stored.get().size());
    }

    /**
     * Room answers off the main thread only.
     */
    private static void runJob(Runnable work) {
        // Room queries are refused on the main thread, so the work runs on a new thread.
        Thread thread = new Thread(work);
        thread.start();
        try {
            // join blocks until the work ends, so anything it set is visible once runJob returns.
            thread.join();
        } catch (InterruptedException e) {
            // Restores the interrupt flag; the work may not have finished in that case.
            Thread.currentThread().interrupt();
        }
    }

    private static ActivityController<HomeActivity> startHome() {
        // setup runs the activity through create, start and resume.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        // A non-empty packs list is taken as the sign that the home screen has finished loading.
        AppRule.waitFor("the masters list", () -> {
            RecyclerView list = controller.get().findViewById(R.id.packs_recycle);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
        });
        return controller;
    }

    private static void openHistory(HomeActivity activity) {
        // The history sits behind the profile tab, so each click waits for the next screen's view
        // to appear.
        activity.findViewById(R.id.home_profile).performClick();
        AppRule.waitFor("the profile tab", () -> activity.findViewById(R.id.profile_history) != null);
        activity.findViewById(R.id.profile_history).performClick();
        AppRule.waitFor("the history", () -> activity.findViewById(R.id.history_totals_sessions) != null);
    }

    private static void back(HomeActivity activity) {
        // Sends a back press through the dispatcher, as the system back key would.
        activity.getOnBackPressedDispatcher().onBackPressed();
        // Waits until no sessions list has a view, so the caller is back on the history.
        AppRule.waitFor("the history again", () -> shownOrNull(activity, SessionsListFragment.class) == null);
    }

    private static String day(int daysAgo) {
        Calendar day = CalendarDay.today().getCalendar();
        day.add(Calendar.DAY_OF_MONTH, -daysAgo);
        // Locale.ENGLISH fixes the month names, giving the day number, full month name and
        // four-digit year that the lists show.
        return new SimpleDateFormat("d MMMM yyyy", Locale.ENGLISH).format(day.getTime());
    }

    /**
     * The date shown on the first row of a sessions list, laid out here as the list has no room
     * on the test screen.
     */
    private static String firstRowDate(View list) {
        // Reads the date view of the first laid-out row of the sessions list inside the given
        // fragment view.
        return text(laidOut(list.findViewById(R.id.sessions_list)).getChildAt(0), R.id.item_sessions_list_date);
    }

    private static RecyclerView laidOut(RecyclerView list) {
        // Measures at exactly 480 by 800 pixels and lays out at that size, which makes the
        // RecyclerView create and bind its visible rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    private static <T extends Fragment> T shown(HomeActivity activity, Class<T> type) {
        // Waits under the fragment's simple class name, then looks it up again to return it.
        AppRule.waitFor(type.getSimpleName(), () -> shownOrNull(activity, type) != null);
        return shownOrNull(activity, type);
    }

    private static Fragment shown(HomeActivity activity, String tag) {
        // The fragment must be found by tag and also have a view before it is returned.
        AppRule.waitFor(tag, () -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null
                && activity.getSupportFragmentManager().findFragmentByTag(tag).getView() != null);
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static <T extends Fragment> T shownOrNull(HomeActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Fragments without a view are skipped, so one being removed after back is not
            // returned; the first match wins.
            if (type.isInstance(fragment) && fragment.getView() != null) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    private static DayView dayView(View view, CalendarDay date) {
        // Depth-first search of the view tree for the DayView whose date equals the given one;
        // null if none matches.
        if (view instanceof DayView && ((DayView) view).getDate().equals(date)) {
            return (DayView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                DayView found = dayView(((ViewGroup) view).getChildAt(i), date);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static int visibleCircles(DayView day) {
        int visible = 0;
        // Only three circle views exist, so counts above three cannot be told apart here.
        for (int id : new int[]{R.id.mvc_day_circles_1, R.id.mvc_day_circles_2, R.id.mvc_day_circles_3}) {
            if (day.findViewById(id).getVisibility() == View.VISIBLE) visible++;
        }
        return visible;
    }

    private static void click(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches views whose text contains the string, ignoring case; the
        // first match is clicked.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        assertTrue("no view shows " + text, !found.isEmpty());
        found.get(0).performClick();
    }

    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down and up share one time and point, which reads as a single tap to the view's touch
        // handling.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static String text(View root, int id) {
        TextView view = root.findViewById(id);
        // Fails the test when no TextView with that id is under the root.
        assertNotNull(view);
        return String.valueOf(view.getText());
    }

    private static String text(HomeActivity activity, int id) {
        // Searches the activity's whole window from the decor view.
        return text(activity.getWindow().getDecorView(), id);
    }
}
