/*
 * Robolectric tests that drive HomeActivity through the Profile list's sharing and suggestion
 * settings and through the home suggestion banner, checking both the visible widgets and the
 * stored or applied results in PreferenceApi, ConfigApi and Crashlytics. Pages are opened and
 * awaited with ProfileTest's open, page and waitForCatalogue helpers and AppRule.waitFor.
 * TestMainApplication stores crash sharing as off before each test's app starts, which the first
 * assertions depend on. Tests whose effect must outlast the activity close their controller and
 * then call assertNoBanner, which starts a second HomeActivity to check that a new launch still
 * shows no banner.
 */
package com.melraren.peace.meditations;

import static com.melraren.peace.meditations.ProfileTest.open;
import static com.melraren.peace.meditations.ProfileTest.page;
import static com.melraren.peace.meditations.ProfileTest.waitForCatalogue;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.melraren.peace.meditations.api.AppServices;
import com.melraren.peace.meditations.api.config.ConfigApi;
import com.melraren.peace.meditations.api.pref.PreferenceApi;
import com.melraren.peace.meditations.home.HomeActivity;
import com.melraren.peace.meditations.home.model.ProfileMenu;
import com.melraren.peace.meditations.player.fragments.PlayerFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The sharing and suggestion settings, opened from the Profile list, and the home suggestion banner. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class SettingsTest {

    @Test
    public void sharingSwitchIsSavedAndApplied() {
        try (ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup()) {
            HomeActivity activity = controller.get();
            open(activity, ProfileMenu.SHARING_OPTIONS);
            CheckBox crash = activity.findViewById(R.id.settings_crash_reports);
            // Unchecked because the test application stored crash sharing as off, and Crashlytics
            // collection must already reflect that stored value.
            assertFalse(crash.isChecked());
            assertFalse(FirebaseCrashlytics.getInstance().isCrashlyticsCollectionEnabled());

            crash.performClick();
            // The change is submitted through the save button before the stored preference and
            // Crashlytics are checked.
            activity.findViewById(R.id.privacy_settings_save).performClick();

            // The default of false makes this pass only if true was actually written under the
            // key.
            assertTrue(AppServices.get(PreferenceApi.class).get("uk.co.serenity.guided.meditation.privacy.crash.key", false));
            assertTrue(FirebaseCrashlytics.getInstance().isCrashlyticsCollectionEnabled());
            // Saving closes the settings page; waiting until page reports none lets the next open
            // start again from the profile list.
            AppRule.waitFor("the profile list", () -> page(activity) == null);

            // Off again: saved and applied the same way.
            open(activity, ProfileMenu.SHARING_OPTIONS);
            crash = activity.findViewById(R.id.settings_crash_reports);
            // Reopening shows it checked, so the settings page reads back the value saved above.
            assertTrue(crash.isChecked());
            crash.performClick();
            activity.findViewById(R.id.privacy_settings_save).performClick();
            // The default here is true, so the assertion holds only if false was really stored.
            assertFalse(AppServices.get(PreferenceApi.class).get("uk.co.serenity.guided.meditation.privacy.crash.key", true));
            assertFalse(FirebaseCrashlytics.getInstance().isCrashlyticsCollectionEnabled());
        }
    }

    @Test
    public void suggestionsOffHidesTheHomeBanner() {
        try (ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup()) {
            HomeActivity activity = controller.get();
            // Waiting for the banner first proves a suggestion was on screen before suggestions
            // are turned off.
            waitForBanner(activity);
            open(activity, ProfileMenu.SUGGESTIONS);
            CompoundButton toggle = activity.findViewById(R.id.suggestions_toggle);
            assertTrue(toggle.isChecked());
            // There is no save step here: the config is checked straight after the click.
            toggle.performClick();
            assertFalse(AppServices.get(ConfigApi.class).isShowSuggestions());
        }
        // Runs after the controller is closed, so a fresh HomeActivity must pick up the off
        // setting when it starts.
        assertNoBanner();
    }

    @Test
    public void closedBannerStaysHiddenForTheDay() {
        try (ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup()) {
            HomeActivity activity = controller.get();
            View banner = waitForBanner(activity);
            activity.findViewById(R.id.home_suggestion_close).performClick();
            // The banner hides on the click itself, before the dialog is answered.
            assertEquals(View.GONE, banner.getVisibility());
            // The first close offers to turn suggestions off: keep showing them.
            ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
            ShadowLooper.idleMainLooper();
            assertTrue(AppServices.get(ConfigApi.class).isShowSuggestions());

            // A tab change doesn't bring a closed banner back.
            activity.findViewById(R.id.home_profile).performClick();
            activity.findViewById(R.id.home_meditations).performClick();
            ShadowLooper.idleMainLooper();
            assertEquals(View.GONE, banner.getVisibility());
        }
        // Suggestions are still on here, so a banner-free new launch shows that the close itself
        // outlasts the activity.
        assertNoBanner();
    }

    @Test
    public void bannerCloseDialogTurnsSuggestionsOff() {
        try (ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup()) {
            HomeActivity activity = controller.get();
            waitForBanner(activity);
            activity.findViewById(R.id.home_suggestion_close).performClick();
            // button2 is the dialog's negative button, the choice that turns suggestions off.
            ShadowDialog.getLatestDialog().findViewById(android.R.id.button2).performClick();
            ShadowLooper.idleMainLooper();
            assertFalse(AppServices.get(ConfigApi.class).isShowSuggestions());
        }
    }

    @Test
    public void bannerOpensTheSuggestedSession() {
        try (ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup()) {
            HomeActivity activity = controller.get();
            View banner = waitForBanner(activity);
            activity.findViewById(R.id.home_suggestion_open).performClick();
            // Opening the suggestion must reach the player page and hide the banner.
            AppRule.waitFor("the player", () -> page(activity) instanceof PlayerFragment);
            assertEquals(View.GONE, banner.getVisibility());
        }
    }

    /** Waits for the banner with the first launch's suggestion. */
    static View waitForBanner(HomeActivity activity) {
        View banner = activity.findViewById(R.id.home_suggestion_banner);
        // Polls until the banner turns visible, since the suggestion is not shown at the moment
        // setup returns.
        AppRule.waitFor("the suggestion", () -> banner.getVisibility() == View.VISIBLE);
        return banner;
    }

    /** A next start of the home screen shows no banner once the catalogue and the suggestion job are done. */
    static void assertNoBanner() {
        try (ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup()) {
            HomeActivity activity = controller.get();
            waitForCatalogue(activity);
            // Idles the main looper for one wall-clock second so work posted after the catalogue
            // loads gets its chance to show a banner before the checks.
            long end = System.currentTimeMillis() + 1000;
            while (System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper();
            }
            assertEquals(View.GONE, activity.findViewById(R.id.home_suggestion_banner).getVisibility());
            // Checking the tag as well as visibility means a banner that was given a suggestion
            // but then hidden still fails.
            assertNull(activity.findViewById(R.id.home_suggestion_banner).getTag());
        }
    }
}
