/*
 * Drives the home screen under Robolectric through its three catalogue tabs. Each test builds a
 * fully set-up HomeActivity and waits for the packs list to show an entry. It switches tabs with
 * the bottom navigation where needed and taps an item. It then uses page to wait until the
 * home_page container holds the expected sessions fragment with a view. The AppRule helpers list,
 * find and tap are shared by every test, and each test ends by checking the page's title text and
 * its sessions list.
 */
package com.melraren.peace.meditations;

import static com.melraren.peace.meditations.AppRule.find;
import static com.melraren.peace.meditations.AppRule.list;
import static com.melraren.peace.meditations.AppRule.tap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.melraren.peace.meditations.home.HomeActivity;
import com.melraren.peace.meditations.sessions.DailySessionsFragment;
import com.melraren.peace.meditations.sessions.PackSessionsFragment;
import com.melraren.peace.meditations.sessions.SingleSessionsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Browses the catalogue from the app's start: each home tab opens one of its items, and the
 * sessions screen lists that item's sessions from the content database.
 */
@RunWith(RobolectricTestRunner.class)
// The start command's screen and drawing: each page shows its rows there.
@Config(qualifiers = "w360dp-h640dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BrowseTest {

    @Test
    public void meditationsTabOpensAPackWithItsSessions() {
        // Try-with-resources closes the controller when the test ends, even when an assertion
        // fails first.
        try (ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup()) {
            HomeActivity activity = controller.get();
            RecyclerView packs = list(activity, R.id.packs_recycle, "Foundations");
            tap(find(packs, "Foundations"));
            // After one tap, Foundations shows no Level 1 row, so a second tap on it must bring
            // the row back before Level 1 can be tapped.
            assertNull(find(packs, "Level 1"));
            tap(find(packs, "Foundations"));
            tap(find(packs, "Level 1"));
            View page = page(activity, PackSessionsFragment.class);
            assertEquals("Level 1", ((TextView) page.findViewById(R.id.pack_title)).getText().toString());
            RecyclerView sessions = page.findViewById(R.id.sessions_list);
            // The adapter counts all seven sessions, while the child count only covers rows laid
            // out on screen, which is why the next line waits for at least four.
            assertEquals(7, sessions.getAdapter().getItemCount());
            AppRule.waitFor("four rows shown", () -> sessions.getChildCount() >= 4);
            assertNotNull(find(sessions, "Breathing"));
        }
    }

    @Test
    public void dailyTabOpensADailyWithItsSessions() {
        try (ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup()) {
            HomeActivity activity = controller.get();
            // The Meditations tab must have shown Foundations before the tab is switched.
            list(activity, R.id.packs_recycle, "Foundations");
            ((BottomNavigationView) activity.findViewById(R.id.home_bottom_navigation)).setSelectedItemId(R.id.home_daily);
            // The Daily tab reuses the packs_recycle id, now expected to show Daily Mini.
            tap(find(list(activity, R.id.packs_recycle, "Daily Mini"), "Daily Mini"));
            View page = page(activity, DailySessionsFragment.class);
            // A daily's name is checked in pack_subtitle, not pack_title as for a pack.
            assertEquals("Daily Mini", ((TextView) page.findViewById(R.id.pack_subtitle)).getText().toString());
            assertNotNull(find(page.findViewById(R.id.sessions_list), "3 min"));
        }
    }

    @Test
    public void singlesTabOpensASingleWithItsSessions() {
        try (ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup()) {
            HomeActivity activity = controller.get();
            list(activity, R.id.packs_recycle, "Foundations");
            ((BottomNavigationView) activity.findViewById(R.id.home_bottom_navigation)).setSelectedItemId(R.id.home_singles);
            tap(find(list(activity, R.id.packs_recycle, "Body Scan"), "Body Scan"));
            View page = page(activity, SingleSessionsFragment.class);
            assertEquals("Body Scan", ((TextView) page.findViewById(R.id.singles_title)).getText().toString());
            RecyclerView sessions = page.findViewById(R.id.singles_sessions_list);
            // A single holds exactly one session.
            assertEquals(1, sessions.getAdapter().getItemCount());
            assertNotNull(find(sessions, "Scan the body"));
        }
    }

    /** The view of the sessions page of this type once it is shown. */
    private static View page(HomeActivity activity, Class<? extends Fragment> type) {
        // The label passed to waitFor is the fragment's simple name. The fragment must be of the
        // asked type and must also have created its view, because a fragment already in the
        // container can still be without one.
        AppRule.waitFor(type.getSimpleName(), () -> {
            Fragment page = activity.getSupportFragmentManager().findFragmentById(R.id.home_page);
            return type.isInstance(page) && page.getView() != null;
        });
        // The fragment is fetched again because the one in the lambda is out of scope;
        // assertNotNull guards the returned view.
        View view = activity.getSupportFragmentManager().findFragmentById(R.id.home_page).getView();
        assertNotNull(view);
        return view;
    }
}
