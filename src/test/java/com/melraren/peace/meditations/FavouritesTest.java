/*
 * Exercises the Favourites item end to end under Robolectric on a 400 by 2000 dp screen.
 * favouriteSession1 marks a session favourite from the player. openTab selects the Favourites item
 * and one of its two tabs: 0 is favourites, 1 is custom sessions. openBuilder, addSection, choose
 * and save drive the custom session builder through its dialogs. Stored rows are read back from
 * the Room AppDatabase through query, which runs each read on a new single-thread executor. Only
 * the premium test sets a bought product, and it does so before building the activity; reset
 * undoes it after every test.
 */
package com.melraren.peace.meditations;

import static com.melraren.peace.meditations.AppRule.find;
import static com.melraren.peace.meditations.AppRule.list;
import static com.melraren.peace.meditations.AppRule.row;
import static com.melraren.peace.meditations.AppRule.tap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.melraren.peace.meditations.api.AppServices;
import com.melraren.peace.meditations.api.audio.type.SilenceAudioType;
import com.melraren.peace.meditations.api.billing.StandInBillingClient;
import com.melraren.peace.meditations.api.purchase.PurchaseApi;
import com.melraren.peace.meditations.database.asset.model.Session;
import com.melraren.peace.meditations.database.room.AppDatabase;
import com.melraren.peace.meditations.database.room.entity.CustomSession;
import com.melraren.peace.meditations.database.room.entity.Favourite;
import com.melraren.peace.meditations.home.HomeActivity;
import com.melraren.peace.meditations.home.HomeViewModel;
import com.melraren.peace.meditations.home.custom.dialog.BackgroundAudioDialog;
import com.melraren.peace.meditations.home.custom.fragments.CustomBuilderFragment;
import com.melraren.peace.meditations.player.fragments.PlayerFragment;
import com.melraren.peace.meditations.purchase.model.PurchaseType;
import com.melraren.peace.meditations.purchase.paywall.fragments.PaywallDialogFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

/**
 * The Favourites tab: a session favourited in the player is listed, commented and deleted; a
 * custom session is built and stored; without premium both open the paywall, with it the player.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class FavouritesTest {

    /** The next test's app starts with billing unpaid again. */
    @After
    public void reset() {
        // Called with no products, where the premium test passes one.
        StandInBillingClient.setPaid();
    }

    @Test
    public void favouriteFromThePlayerIsListedCommentedAndDeleted() {
        try (ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup()) {
            HomeActivity activity = controller.get();
            // Taken once here; the Room rows are read through it after each UI step.
            AppDatabase database = AppServices.get(AppDatabase.class);
            favouriteSession1(activity);
            // In tab 0, the favourite's row shows Level 1 as its text and the session name as its
            // subtitle.
            RecyclerView favourites = openTab(activity, 0, R.id.favourites_list, "Level 1");
            // The row's child views, such as the subtitle, edit and delete buttons, are looked up
            // on the view that row returns.
            View row = row(find(favourites, "Level 1"));
            assertEquals("Session 1", text(row, R.id.item_favourite_sub_title));

            // Without premium the favourite opens the paywall, not the player.
            tap(row);
            closePaywall(activity);

            // Edit mode rebinds the list, and RecyclerView can hand a rebound row a different
            // view, so the row is looked up again after idling before its comment field is filled.
            row.findViewById(R.id.item_favourite_edit).performClick();
            ShadowLooper.idleMainLooper();
            row = row(find(favourites, "Level 1"));
            ((TextView) row.findViewById(R.id.item_favourite_comment_edit)).setText("Calm mornings");
            row.findViewById(R.id.item_favourite_comment_done).performClick();
            AppRule.waitFor("the comment shown", () -> find(favourites, "Calm mornings") != null);
            // The stored Favourite is polled with waitFor rather than read once, so the check does
            // not depend on when the Room write lands.
            AppRule.waitFor("the comment stored", () -> favourites(database).stream().anyMatch(stored -> "Calm mornings".equals(stored.getComment())));

            // The first favourites_edit click shows the delete buttons; the second, after the
            // delete, is clicked again before the empty state is awaited.
            activity.findViewById(R.id.favourites_edit).performClick();
            ShadowLooper.idleMainLooper();
            row(find(favourites, "Level 1")).findViewById(R.id.item_favourite_delete).performClick();
            activity.findViewById(R.id.favourites_edit).performClick();
            AppRule.waitFor("the empty list", () -> activity.findViewById(R.id.favourites_empty).getVisibility() == View.VISIBLE);
            // The empty view, an adapter with no items and no Favourite rows in Room together show
            // that the delete reached both the screen and storage.
            assertEquals(0, favourites.getAdapter().getItemCount());
            assertTrue(favourites(database).isEmpty());
        }
    }

    @Test
    public void customSessionWithTwoSectionsAndMusicIsSaved() {
        try (ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup()) {
            HomeActivity activity = controller.get();
            // Home's list must have loaded before the Favourites item is selected.
            list(activity, R.id.packs_recycle, "Level 1");
            View builder = openBuilder(activity, "Morning");
            // The section type at position 4 of the choice dialog is the one the list then shows
            // as Silence; openBuilder already added a Breathing section, so there are two.
            addSection(builder, 4);
            RecyclerView sections = builder.findViewById(R.id.custom_builder_sections);
            row(find(sections, "Silence")).findViewById(R.id.item_custom_section_time).performClick();
            // The duration at position 3 shows as 60 in the row. The stored sections string
            // records it as Silent:60, after the Breathing section's 30.
            choose(3);
            assertEquals("60", text(row(find(sections, "Silence")), R.id.item_custom_section_time));

            builder.findViewById(R.id.custom_builder_musics).performClick();
            ShadowLooper.idleMainLooper();
            // The music dialog is a fragment found by its tag, so its list and close button are
            // reached through requireView.
            BackgroundAudioDialog dialog = (BackgroundAudioDialog) activity.getSupportFragmentManager().findFragmentByTag("background.audio.dialog");
            RecyclerView musics = dialog.requireView().findViewById(R.id.dialog_audio_type_list);
            row(find(musics, "Evening Rain")).findViewById(R.id.audio_type_switch).performClick();
            dialog.requireView().findViewById(R.id.dialog_audio_close).performClick();
            ShadowLooper.idleMainLooper();
            // After the one switch click the button reads 4 selected, and four music files are
            // stored.
            assertEquals("4 selected", text(builder, R.id.custom_builder_musics));

            // The custom list returned by save must show Morning; its adapter is expected to hold
            // two items.
            RecyclerView custom = save(activity, builder, "Morning");
            assertEquals(2, custom.getAdapter().getItemCount());
            List<CustomSession> stored = query(() -> AppServices.get(AppDatabase.class).customSessionDao().queryNonDeleted());
            assertEquals(1, stored.size());
            assertEquals("Morning", stored.get(0).getName());
            // Sections are stored as name:seconds pairs joined by commas, in the order they were
            // added.
            assertEquals("Breathing:30,Silent:60", stored.get(0).getSections());
            // Musics are stored as one comma-separated string of file names.
            assertEquals("Hypnosis.m4a,Sky.m4a,Warmth.m4a,SunRain.m4a", stored.get(0).getMusics());

            // Without premium the custom session opens the paywall, not the player.
            tap(find(custom, "Morning"));
            closePaywall(activity);

            // A second session, made a second later (a session's key is its creation second), is
            // stored beside the first.
            try {
                // 1100 ms rather than 1000, so the second save falls in a later whole second than
                // the first.
                Thread.sleep(1100);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            // A session with only the Breathing section from openBuilder is enough to be saved.
            save(activity, openBuilder(activity, "Evening"), "Evening");
            // Polled because the second insert need not be in Room when save returns; two sessions
            // with the same key would leave the count at one.
            AppRule.waitFor("both sessions stored", () ->
                    query(() -> AppServices.get(AppDatabase.class).customSessionDao().queryNonDeleted()).size() == 2);
        }
    }

    @Test
    public void withPremiumFavouriteAndCustomSessionOpenThePlayer() {
        // Set before the activity is built, so billing reports the monthly product as bought from
        // start-up.
        StandInBillingClient.setPaid(PurchaseType.MONTH_SUB_4.getActiveProduct());
        try (ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup()) {
            HomeActivity activity = controller.get();
            // Both checks below depend on premium, so the test waits for PurchaseApi to report it
            // before any tap.
            AppRule.waitFor("premium", () -> AppServices.get(PurchaseApi.class).isPremium());
            favouriteSession1(activity);
            tap(find(openTab(activity, 0, R.id.favourites_list, "Level 1"), "Level 1"));
            // With premium, the favourite opens the player on the home page, showing Session 1.
            View player = page(activity, PlayerFragment.class);
            assertEquals("Session 1", text(player, R.id.player_session_title));
            activity.onBackPressed();

            View builder = openBuilder(activity, "Evening");
            // This session has only the Breathing section that openBuilder adds.
            tap(find(save(activity, builder, "Evening"), "Evening"));
            player = page(activity, PlayerFragment.class);
            assertEquals("Evening", text(player, R.id.player_pack_subtitle));
            // No paywall fragment was added on the way to the player.
            assertNull(activity.getSupportFragmentManager().findFragmentByTag("paywall"));
            // The session is built from the content database's Custom record of each section.
            Session session = new ViewModelProvider(activity).get(HomeViewModel.class).getSelectedSession();
            assertTrue(session.isCustom());
            // The first audio file comes from the Breathing section's Custom record. The last is
            // SilenceAudioType._10's file, so the built session ends on that silence.
            assertEquals("c2.m4a", session.getAudio().get(0));
            assertEquals(SilenceAudioType._10.getFile(), session.getAudio().get(session.getAudio().size() - 1));
        }
    }

    /** Opens Level 1's first session in the player and marks it favourite there. */
    private static void favouriteSession1(HomeActivity activity) {
        tap(find(list(activity, R.id.packs_recycle, "Level 1"), "Level 1"));
        tap(find(list(activity, R.id.sessions_list, "Breathing"), "Breathing"));
        View favourite = page(activity, PlayerFragment.class).findViewById(R.id.toolbar_favourite);
        // The favourite button gets its listener only after the player has loaded, so a click
        // before that would do nothing.
        AppRule.waitFor("the favourite button", favourite::hasOnClickListeners);
        favourite.performClick();
        // Exactly one Favourite row must be stored before leaving, so callers start from a single
        // favourite.
        AppRule.waitFor("the favourite in Room", () -> favourites(AppServices.get(AppDatabase.class)).size() == 1);
        // Back leaves the player before the caller switches tabs.
        activity.onBackPressed();
    }

    /** Shows this tab of the Favourites item and waits for its list to show this text. */
    private static RecyclerView openTab(HomeActivity activity, int tab, int listId, String text) {
        ((BottomNavigationView) activity.findViewById(R.id.home_bottom_navigation)).setSelectedItemId(R.id.home_favourites);
        // Idling lets the Favourites screen and its TabLayout appear before getTabAt is used.
        ShadowLooper.idleMainLooper();
        ((TabLayout) activity.findViewById(R.id.favourites_home_tab)).getTabAt(tab).select();
        return list(activity, listId, text);
    }

    /** Opens the builder of a new custom session with this name and a Breathing section. */
    private static View openBuilder(HomeActivity activity, String name) {
        // Tab 1 is the custom sessions list, whose Create a new session entry opens the builder on
        // the home page.
        tap(find(openTab(activity, 1, R.id.custom_list, "Create a new session"), "Create a new session"));
        View builder = page(activity, CustomBuilderFragment.class);
        ((TextView) builder.findViewById(R.id.custom_builder_name)).setText(name);
        // The section type at position 1 is Breathing.
        addSection(builder, 1);
        return builder;
    }

    /**
     * Opens the section type dialog and picks the item at this position.
     */
    private static void addSection(View builder, int type) {
        builder.findViewById(R.id.custom_builder_add_section).performClick();
        choose(type);
    }

    private static RecyclerView save(HomeActivity activity, View builder, String name) {
        // A user can only press save while it is enabled, so that is checked before the click.
        assertTrue(builder.findViewById(R.id.custom_builder_save).isEnabled());
        builder.findViewById(R.id.custom_builder_save).performClick();
        // Returns the custom sessions list once it shows the saved name.
        return list(activity, R.id.custom_list, name);
    }

    /** Picks this item of the shown choice dialog and confirms it. */
    private static void choose(int item) {
        // Idling first makes the dialog opened by the previous click exist; getLatestAlertDialog
        // returns the most recently shown one.
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Selects the row at this position; the positive button then confirms it, and the last
        // idle lets the choice apply.
        dialog.getListView().performItemClick(null, item, item);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void closePaywall(HomeActivity activity) {
        // The paywall is a dialog fragment tagged paywall, and meanwhile the home page must not
        // have switched to the player.
        AppRule.waitFor("the paywall", () -> activity.getSupportFragmentManager().findFragmentByTag("paywall") instanceof PaywallDialogFragment);
        assertFalse(activity.getSupportFragmentManager().findFragmentById(R.id.home_page) instanceof PlayerFragment);
        ((PaywallDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("paywall")).dismissNow();
    }

    /** Room answers off the main thread only. */
    private static <T> T query(Callable<T> query) {
        try {
            // get blocks the test thread until the query ends. Any failure, including one thrown
            // by the query inside an ExecutionException, is rethrown as an AssertionError.
            return Executors.newSingleThreadExecutor().submit(query).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static List<Favourite> favourites(AppDatabase database) {
        return query(() -> database.favouriteDao().queryAll());
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The view of the page of this type once it is shown. */
    private static View page(HomeActivity activity, Class<? extends Fragment> type) {
        // Same wait as BrowseTest.page: the fragment must be of this type and already have its
        // view.
        AppRule.waitFor(type.getSimpleName(), () -> {
            Fragment page = activity.getSupportFragmentManager().findFragmentById(R.id.home_page);
            return type.isInstance(page) && page.getView() != null;
        });
        return activity.getSupportFragmentManager().findFragmentById(R.id.home_page).getView();
    }
}
