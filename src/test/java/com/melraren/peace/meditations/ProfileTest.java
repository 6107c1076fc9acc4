/*
 * Tests the Profile tab's pages by opening each one from the Profile list of a HomeActivity set up
 * per test and asserting what the page shows and stores. The shared helpers work as a chain: open
 * calls showProfile if the list is not shown, and showProfile waits for the catalogue and taps the
 * Profile tab. open then uses row, which scrolls the list one position at a time to find the
 * titled row, and waits until a page fragment fills the home page container. State outside the
 * activity is set up before launch: the servers start once for the class, accounts are signed in
 * with signInVerified, and earlier results are inserted on a worker thread. The global night mode
 * is reset after each test, and the security manager is swapped only around the language test.
 */
package com.melraren.peace.meditations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.melraren.peace.meditations.api.AppServices;
import com.melraren.peace.meditations.api.account.AccountApi;
import com.melraren.peace.meditations.api.account.Gender;
import com.melraren.peace.meditations.api.audio.AudioSettingsApi;
import com.melraren.peace.meditations.api.audio.AudioSettingsApiImpl;
import com.melraren.peace.meditations.api.audio.type.BackgroundAudioType;
import com.melraren.peace.meditations.api.config.ConfigApi;
import com.melraren.peace.meditations.api.config.ConfigApiImpl;
import com.melraren.peace.meditations.api.config.model.Appearance;
import com.melraren.peace.meditations.api.event.screen.ScreenName;
import com.melraren.peace.meditations.api.locale.LocaleApiImpl;
import com.melraren.peace.meditations.api.locale.LocaleSupport;
import com.melraren.peace.meditations.api.pref.PreferenceApi;
import com.melraren.peace.meditations.api.pref.PreferenceApiImpl;
import com.melraren.peace.meditations.api.purchase.PurchaseApi;
import com.melraren.peace.meditations.database.room.AppDatabase;
import com.melraren.peace.meditations.database.room.dao.ResultsDao;
import com.melraren.peace.meditations.database.room.entity.Result;
import com.melraren.peace.meditations.home.HomeActivity;
import com.melraren.peace.meditations.home.events.HomeEvent;
import com.melraren.peace.meditations.home.model.ProfileMenu;
import com.melraren.peace.meditations.profile.fragments.DebugEventsFragment;
import com.melraren.peace.meditations.profile.fragments.DebugFragment;
import com.melraren.peace.meditations.profile.gifts.GiftsFragment;
import com.melraren.peace.meditations.profile.pro.ProFragment;
import com.melraren.peace.meditations.profile.support.SupportActivity;
import com.melraren.peace.meditations.utils.LogCollector;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.security.Permission;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stub.server.StubServers;

/**
 * The Profile tab's settings pages, each opened from the Profile list. The screen is tall enough
 * for the home header, the banners and a page's list together.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class ProfileTest {

    /**
     * Started once for the whole class; the tests here don't stop it.
     */
    @BeforeClass
    public static void startServers() throws Exception {
        StubServers.start();
    }

    /** The night mode is global. */
    @After
    public void resetNightMode() {
        // Without this reset, the dark mode set by the appearance test would stay on for the tests
        // that follow.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_UNSPECIFIED);
    }

    /**
     * Runs in Spanish, a locale where the Profile list includes the gender row.
     */
    @Test
    @Config(qualifiers = "+es")
    public void genderIsStored() {
        try (ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup()) {
            HomeActivity activity = controller.get();
            open(activity, ProfileMenu.GENDER);
            CheckBox female = activity.findViewById(R.id.gender_female_checkbox);
            CheckBox male = activity.findViewById(R.id.gender_male_checkbox);
            // A fresh install has neither gender chosen.
            assertFalse(female.isChecked() || male.isChecked());

            // Tapping male and then female leaves only female checked, so the two boxes behave as
            // one choice.
            male.performClick();
            female.performClick();

            assertTrue(female.isChecked());
            assertFalse(male.isChecked());
            assertEquals(Gender.FEMALE, AppServices.get(AccountApi.class).getGender());
        }
    }

    @Test
    public void genderIsOfferedOnlyInSpanishAndPortuguese() {
        try (ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup()) {
            HomeActivity activity = controller.get();
            showProfile(activity);
            assertNull(row(activity, ProfileMenu.GENDER));
            assertNotNull(row(activity, ProfileMenu.APPEARANCE));
        }
    }

    @Test
    public void appearanceSwitchesTheNightMode() {
        try (ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup()) {
            HomeActivity activity = controller.get();
            // A fresh install follows the device.
            assertEquals(Appearance.DEVICE_OS, AppServices.get(ConfigApi.class).getAppearance());
            open(activity, ProfileMenu.APPEARANCE);
            SwitchCompat dark = activity.findViewById(R.id.appearance_dark);
            SwitchCompat light = activity.findViewById(R.id.appearance_light);

            // Dark sets both the global night mode and the stored appearance.
            dark.performClick();

            assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
            assertEquals(Appearance.DARK, AppServices.get(ConfigApi.class).getAppearance());
            assertTrue(dark.isChecked());
            assertFalse(light.isChecked());

            // The option that is on can't be switched off: one of the three stays on.
            dark.performClick();
            assertTrue(dark.isChecked());

            // Light switches night mode off and unchecks dark.
            light.performClick();
            assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
            assertFalse(dark.isChecked());

            // An update from the version with the dark-mode switch keeps the user's dark mode.
            PreferenceApi preferences = AppServices.get(PreferenceApi.class);
            // Once the appearance key is cleared, only the older boolean key remains for
            // getAppearance to read.
            preferences.clear("uk.co.serenity.guided.meditation.appearance.key");
            preferences.put("uk.co.serenity.guided.meditation.dark.mode.key", true);
            // A fresh ConfigApiImpl, built with null for two of its arguments, reads the
            // preferences directly, so the result comes from the stored keys and not from the
            // app's cached config.
            assertEquals(Appearance.DARK, new ConfigApiImpl(activity, preferences, null, null).getAppearance());
        }
    }

    @Test
    public void audioSettingsChangeAndPersist() throws Exception {
        // Signed in before launch so the app starts with an account; the uid locates that
        // account's part of the backup.
        String uid = signInVerified("audio@example.com");
        try (ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup()) {
            HomeActivity activity = controller.get();
            open(activity, ProfileMenu.AUDIO);
            // Rows are matched by the track type's name in the current locale.
            View free = audioRow(activity, BackgroundAudioType.AMBIENT_BLISS);
            SwitchCompat freeSwitch = free.findViewById(R.id.audio_type_switch);
            // The free track is on by default.
            assertTrue(freeSwitch.isChecked());
            freeSwitch.performClick();
            assertFalse(freeSwitch.isChecked());

            // Background tracks and gongs that need premium are locked for a free user.
            View locked = audioRow(activity, BackgroundAudioType.EVENING_RAIN);
            assertEquals(View.GONE, locked.findViewById(R.id.audio_type_switch).getVisibility());
            assertEquals(View.VISIBLE, locked.findViewById(R.id.audio_type_premium).getVisibility());
            SwitchCompat gong = activity.findViewById(R.id.audio_intro_gong_switch);
            // Tapping the locked gong leaves it off and opens the premium page instead.
            gong.performClick();
            assertFalse(gong.isChecked());
            AppRule.waitFor("the premium page", () -> page(activity) instanceof ProFragment);
            // The preference stays unchanged, so the tap stored nothing.
            assertFalse(audioSettings().hasIntroGong());

            // Back from the premium page, then the Audio page's own back button.
            activity.getOnBackPressedDispatcher().onBackPressed();
            // At this point the page is the Audio page, so this is its own toolbar button.
            page(activity).requireView().findViewById(R.id.toolbar_home).performClick();
            AppRule.waitFor("the profile list", () -> page(activity) == null);
            // Leaving the page pushed the changed settings to the account's backup.
            AppRule.waitFor("the settings backup", () -> backup(activity).contains("\"A_AB\":false"));
            // The backup JSON holds the value under Completed, then the uid, then Keys.
            assertFalse(new JSONObject(backup(activity)).getJSONObject("Completed").getJSONObject(uid)
                    .getJSONObject("Keys").getBoolean("A_AB"));

            // Reopening the page reads the stored state, so the switch must come back off.
            open(activity, ProfileMenu.AUDIO);
            assertFalse(((SwitchCompat) audioRow(activity, BackgroundAudioType.AMBIENT_BLISS)
                    .findViewById(R.id.audio_type_switch)).isChecked());
            assertFalse(audioSettings().isAudioEnabled(BackgroundAudioType.AMBIENT_BLISS));
        }
    }

    @Test
    public void resetIgnoresEarlierResults() throws Exception {
        // A session completed before this launch.
        ResultsDao results = AppServices.get(AppDatabase.class).resultsDao();
        // A result for master, pack and session 1 with a 600 duration, stored before the app
        // starts.
        Result earlier = new Result();
        earlier.setMasterId(1);
        earlier.setPackId(1);
        earlier.setSessionId(1);
        earlier.setDuration(600);
        // Inserted on a worker thread because Room refuses the main thread.
        onWorker(() -> results.insertAll(new Result[]{earlier}));
        // Taken before launch, so any reset date set later is at least this value.
        long start = System.currentTimeMillis();
        try (ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup()) {
            HomeActivity activity = controller.get();
            open(activity, ProfileMenu.RESET);
            activity.findViewById(R.id.reset_btn).performClick();
            // button1 is the dialog's positive button, which confirms the reset.
            ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();

            AppRule.waitFor("the reset date", () -> AppServices.get(ConfigApi.class).getResetResultsDate() >= start);
            List<Result> stored = onWorker(results::queryAll);
            // The row is still there after the reset; it is only flagged as ignored.
            assertEquals(1, stored.size());
            assertTrue(stored.get(0).isIgnored());
        }
    }

    @Test
    public void giftsOpensItsLink() {
        try (ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup()) {
            HomeActivity activity = controller.get();
            open(activity, ProfileMenu.GIFTS);
            activity.findViewById(R.id.gifts_redeem).performClick();

            // The tap started a view intent for the browser, which getNextStartedActivity returns
            // and removes from the queue.
            Intent browser = Shadows.shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, browser.getAction());
            // Signed out, the link ends at the language parameter with no email fragment; compare
            // the signed-in test below.
            assertEquals("https://buy.giftshop.example/serenity/gift?lang=en", browser.getDataString());
            // Back from the browser: the page checks the web access (signed out: no shop call).
            controller.pause().resume();
            // Runs the work posted by onResume before the page is checked.
            ShadowLooper.idleMainLooper();
            assertTrue(page(activity) instanceof GiftsFragment);
        }
    }

    @Test
    public void legalLinksOpenTheBrowser() {
        try (ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup()) {
            HomeActivity activity = controller.get();
            open(activity, ProfileMenu.LEGAL);
            activity.findViewById(R.id.legal_terms).performClick();
            // Each call takes the next started intent, so the intents are read in tap order.
            Intent terms = Shadows.shadowOf(activity).getNextStartedActivity();
            activity.findViewById(R.id.legal_privacy).performClick();
            Intent privacy = Shadows.shadowOf(activity).getNextStartedActivity();

            assertEquals(Intent.ACTION_VIEW, terms.getAction());
            assertEquals("https://termsfeed.com/eula/EULA_ID", terms.getDataString());
            assertEquals(Intent.ACTION_VIEW, privacy.getAction());
            assertEquals("https://www.iubenda.com/privacy-policy/POLICY_ID", privacy.getDataString());
        }
    }

    @Test
    public void supportSubmitsToTheServer() throws Exception {
        try (ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
             ActivityController<SupportActivity> controller = openSupport(home.get())) {
            SupportActivity support = controller.get();
            // The first answer is the one sent as type Bug, as the assertions below check.
            support.findViewById(R.id.support_answer_1).performClick();
            ((EditText) support.findViewById(R.id.support_answer_edit)).setText("The timer stops early.");
            // Submitting the answer moves the form on to the email step.
            support.findViewById(R.id.support_answer_submit).performClick();
            ((EditText) support.findViewById(R.id.support_email_field)).setText("user@example.com");
            ((EditText) support.findViewById(R.id.support_confirm_email_field)).setText("user@example.com");
            // Earlier submissions may already be recorded, so only the entry at this index is
            // read.
            int before = StubServers.feedback.size();
            support.findViewById(R.id.support_submit).performClick();

            TextView done = support.findViewById(R.id.support_final_text);
            // The confirmation is shown only after the server has answered.
            AppRule.waitFor("the confirmation", () -> done.isShown());
            assertEquals(support.getString(R.string.support_final_info), done.getText().toString());
            StubServers.Received sent = StubServers.feedback.get(before);
            assertEquals("/appsupport", sent.path);
            assertEquals("Bug", sent.fields.get("Type"));
            assertEquals("The timer stops early.", sent.fields.get("Message"));
            assertEquals("user@example.com", sent.fields.get("Email"));
            // The app's internal log file is attached under the form field named file.
            assertEquals(LogCollector.getInstance().getInternalLogFile().getName(), sent.fileNames.get("file"));
        }
    }

    @Test
    public void supportRefusesAnEmptyEmail() throws Exception {
        try (ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
             ActivityController<SupportActivity> controller = openSupport(home.get())) {
            SupportActivity support = controller.get();
            support.findViewById(R.id.support_answer_2).performClick();
            ((EditText) support.findViewById(R.id.support_answer_edit)).setText("Longer sessions.");
            support.findViewById(R.id.support_answer_submit).performClick();
            ((EditText) support.findViewById(R.id.support_confirm_email_field)).setText("user@example.com");
            support.findViewById(R.id.support_submit).performClick();
            // Runs the posted validation before the error is read.
            ShadowLooper.idleMainLooper();

            assertEquals(support.getString(R.string.account_invalid_mail),
                    ((TextInputLayout) support.findViewById(R.id.support_email_input)).getError().toString());
            // The email step is still shown, so nothing was submitted.
            assertTrue(support.findViewById(R.id.support_view_email).isShown());
        }
    }

    /** Profile, Feedback, then its support entry: the support form, built from the started intent. */
    static ActivityController<SupportActivity> openSupport(HomeActivity activity) {
        // The support form is reached through the Feedback page.
        open(activity, ProfileMenu.FEEDBACK);
        activity.findViewById(R.id.feedback_support).performClick();
        Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(SupportActivity.class.getName(), started.getComponent().getClassName());
        // Built from the captured intent so the form receives whatever extras the feedback page
        // put on it.
        ActivityController<SupportActivity> support = Robolectric.buildActivity(SupportActivity.class, started).setup();
        // The form opens on its questions step.
        assertTrue(support.get().findViewById(R.id.support_view_questions).isShown());
        return support;
    }

    @Test
    @SuppressWarnings("removal")
    public void languageSwitchStoresTheLocaleAndRestarts() {
        // Saved so the finally block can put the previous manager back.
        SecurityManager system = System.getSecurityManager();
        // With NoExit installed, the app's exit throws a SecurityException on the looper instead
        // of ending the test JVM.
        System.setSecurityManager(new NoExit());
        try (ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup()) {
            HomeActivity activity = controller.get();
            open(activity, ProfileMenu.LANGUAGE);
            // The language list is matched by its row's name text.
            row(activity.findViewById(R.id.language_recycle), R.id.language_name, "Deutsch").performClick();
            // Confirming the dialog stores the locale.
            ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
            ShadowLooper.idleMainLooper();
            // Read back through a fresh LocaleApiImpl, so the value comes from the preferences.
            assertEquals("de", new LocaleApiImpl(AppServices.get(PreferenceApi.class)).getLocale());

            // A second later the app restarts: it starts its launcher as a new task and ends the process.
            SecurityException exit = assertThrows(SecurityException.class,
                    () -> ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS));
            // NoExit builds this message from the exit status, so the process ended with status 0.
            assertEquals("exit 0", exit.getMessage());
        } finally {
            // Restored even when an assertion fails, so later tests run with the previous security
            // manager.
            System.setSecurityManager(system);
        }
    }

    @Test
    @Config(application = RestartedInGerman.class)
    public void restartedAppLoadsTheCatalogueOfTheStoredLocale() {
        try (ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup()) {
            HomeActivity activity = controller.get();
            // The catalogue loads in the locale that was stored before startup.
            waitForCatalogue(activity);
            assertEquals("de", activity.getResources().getConfiguration().locale.getLanguage());
            // The German catalogue database was created, and no English one was.
            assertTrue(activity.getDatabasePath("de_139.sqlite").exists());
            assertFalse(activity.getDatabasePath("en_139.sqlite").exists());
        }
    }

    /** The app's process after a switch to German: the language is stored before the app starts. */
    public static class RestartedInGerman extends TestMainApplication {
        @Override
        public void onCreate() {
            // Written before super.onCreate, so anything startup reads from the preferences
            // already sees German; in the reverse order startup would run in the default locale.
            new LocaleApiImpl(new PreferenceApiImpl(this)).persistLocale(LocaleSupport.DE);
            super.onCreate();
        }
    }

    /** Lets the test see the app end its process instead of the JVM ending. */
    @SuppressWarnings("removal")
    static final class NoExit extends SecurityManager {
        /**
         * Empty, so every other permission check passes and only exit is affected.
         */
        @Override
        public void checkPermission(Permission permission) {
        }

        @Override
        public void checkExit(int status) {
            // Every exit call throws, so the calling code stops at this point; the message carries
            // the status for the test to check.
            throw new SecurityException("exit " + status);
        }
    }

    @Test
    public void debugEventsListsTheLoggedEvents() {
        try (ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup()) {
            HomeActivity activity = controller.get();
            showProfile(activity);
            // Runs the main looper one second ahead so delayed startup tasks run before the page
            // is opened.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            // The events page has no entry in the Profile list.
            EventBus.getDefault().post(new HomeEvent<>(HomeEvent.Call.MENU_CALL, ProfileMenu.EVENTS));
            AppRule.waitFor("the events page", () -> page(activity) instanceof DebugEventsFragment);

            ListView events = activity.findViewById(R.id.debug_events_list);
            // Each list item goes on its own line, so one contains check can match text across
            // items.
            StringBuilder shown = new StringBuilder();
            for (int i = 0; i < events.getCount(); i++) {
                shown.append(events.getItemAtPosition(i)).append('\n');
            }
            // The collected text is the assertion message, so a failure shows everything that was
            // listed.
            assertTrue(shown.toString(), shown.toString().contains("Fire Event 'Android_Font_Scale' with params: \nScale = 1.00"));
            assertTrue(shown.toString(), shown.toString().contains("screen_name = " + ScreenName.PROFILE.value()));
        }
    }

    @Test
    public void debugTagIsPostedAndTheSpinnerStops() {
        // Signed in before launch, with a mixed-case email.
        signInVerified("Tag@Example.com");
        try (ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup()) {
            HomeActivity activity = controller.get();
            showProfile(activity);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            EventBus.getDefault().post(new HomeEvent<>(HomeEvent.Call.MENU_CALL, ProfileMenu.DEBUG));
            AppRule.waitFor("the debug page", () -> page(activity) instanceof DebugFragment);

            SwipeRefreshLayout loading = activity.findViewById(R.id.debug_loading);
            activity.findViewById(R.id.debug_con_tag).performClick();
            // The spinner starts at once on the tap, before any answer arrives.
            assertTrue(loading.isRefreshing());
            // The answer comes back on the HTTP client's thread.
            AppRule.waitFor("the status", () -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("Status: true", ShadowToast.getTextOfLatestToast());
            // Once the status toast appears, the spinner has stopped.
            assertFalse(loading.isRefreshing());
        }
    }

    @Test
    public void giftsReturnAsksTheShopForASignedInAccount() throws Exception {
        String uid = signInVerified("Gift@Example.com");
        try (ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup()) {
            HomeActivity activity = controller.get();
            open(activity, ProfileMenu.GIFTS);
            // The launch's own check has asked the shop by now.
            AppRule.waitFor("the launch check", () -> StubServers.shop.stream().anyMatch(r -> uid.equals(r.fields.get("user_id"))));
            activity.findViewById(R.id.gifts_redeem).performClick();

            assertEquals("https://buy.giftshop.example/serenity/gift?lang=en#email=gift%40example.com",
                    Shadows.shadowOf(activity).getNextStartedActivity().getDataString());
            // Counts the shop requests already made, so the wait below sees only the request
            // caused by the return.
            int asked = StubServers.shop.size();
            // Returning from the browser runs the page's check again, now with the signed-in uid.
            controller.pause().resume();
            AppRule.waitFor("the shop", () -> StubServers.shop.size() > asked);
            assertEquals(uid, StubServers.shop.get(asked).fields.get("user_id"));
        }
    }

    /** An account made, verified and signed in on this install before the app starts; its uid. */
    static String signInVerified(String email) {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        // The user is created with a fixed password and becomes the current user read below.
        auth.createUserWithEmailAndPassword(email, "secret1");
        auth.getCurrentUser().sendEmailVerification();
        // The address is marked verified, and the user is reloaded before its uid is read.
        FirebaseAuth.verifyEmail(email);
        auth.getCurrentUser().reload();
        return auth.getCurrentUser().getUid();
    }

    /** The firebase-database stand-in's cloud file. */
    static String backup(HomeActivity activity) {
        try {
            // Read from the app's files directory.
            return new String(Files.readAllBytes(new File(activity.getFilesDir(), "firebase-database.json").toPath()));
        } catch (IOException e) {
            // A missing or unreadable file gives an empty object, so polling with waitFor keeps
            // going instead of throwing.
            return "{}";
        }
    }

    /** Room refuses the main thread. */
    static <T> T onWorker(Callable<T> call) throws Exception {
        // Uses a new single-thread executor per call; get blocks and rethrows a failure wrapped in
        // an ExecutionException.
        return Executors.newSingleThreadExecutor().submit(call).get();
    }

    /** The audio settings as the app's preferences hold them. */
    static AudioSettingsApi audioSettings() {
        // A fresh instance over the app's preferences and purchase state, so it reflects what was
        // stored, not what a page holds.
        return new AudioSettingsApiImpl(AppServices.get(PreferenceApi.class), AppServices.get(PurchaseApi.class));
    }

    /** The Audio page's row of the background track type. */
    static View audioRow(HomeActivity activity, BackgroundAudioType type) {
        // Rows are matched by the localized name of the type.
        return row(activity.findViewById(R.id.audio_type_list), R.id.audio_type_name, activity.getString(type.getName()));
    }

    static Fragment page(HomeActivity activity) {
        // The fragment in the home page container; it is null while the Profile list itself is
        // shown.
        return activity.getSupportFragmentManager().findFragmentById(R.id.home_page);
    }

    static void waitForCatalogue(HomeActivity activity) {
        // The catalogue counts as loaded once the packs list has an adapter with at least one
        // item.
        AppRule.waitFor("the masters list", () -> {
            RecyclerView list = activity.findViewById(R.id.packs_recycle);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
        });
    }

    /** Waits for the catalogue, then shows the Profile tab through the bottom navigation. */
    static void showProfile(HomeActivity activity) {
        waitForCatalogue(activity);
        activity.findViewById(R.id.home_profile).performClick();
        AppRule.waitFor("the profile list", () -> {
            RecyclerView list = activity.findViewById(R.id.profile_menu_list);
            // Checking child views, not just the adapter's item count, ensures the rows are laid
            // out before row searches them.
            return list != null && list.getAdapter() != null && list.getChildCount() > 0;
        });
    }

    /** The row of the Profile list titled as menu, scrolled into view, or null. */
    static View row(HomeActivity activity, ProfileMenu menu) {
        return row(activity.findViewById(R.id.profile_menu_list), R.id.item_profile_title, activity.getString(menu.getTitle()));
    }

    /** The list's row whose text view textId shows text, scrolled into view, or null. */
    static View row(RecyclerView list, int textId, String text) {
        // Visits each adapter position rather than only the visible children, because rows below
        // the screen have no view yet.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            // Idling the looper lays out the scrolled row, so findViewHolderForAdapterPosition can
            // return its holder.
            ShadowLooper.idleMainLooper();
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            // contentEquals compares the text content of any CharSequence, so styled text still
            // matches.
            if (text.contentEquals(((TextView) row.findViewById(textId)).getText())) {
                return row;
            }
        }
        // Returned when no row matches, as with the gender row outside Spanish and Portuguese.
        return null;
    }

    /** Taps the Profile list's row of menu, showing the Profile tab first if it isn't shown. */
    static void open(HomeActivity activity, ProfileMenu menu) {
        // The list is absent while another tab or page is shown; then the Profile tab is shown
        // first.
        if (activity.findViewById(R.id.profile_menu_list) == null) {
            showProfile(activity);
        }
        View row = row(activity, menu);
        // Fails with the menu's name when the row is missing, for example gender in the default
        // locale.
        assertNotNull(menu + " is listed", row);
        row.performClick();
        // Waits until any page fragment is present, not necessarily the one that was tapped.
        AppRule.waitFor(menu + " page", () -> page(activity) != null);
    }
}
