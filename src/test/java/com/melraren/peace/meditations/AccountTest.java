/*
 * Drives the account screens under Robolectric: it starts HomeActivity, opens AccountActivity from
 * the Profile tab and works the forms through their views, links and dialogs. Before each test the
 * firebase.stub.dir property points at a new temporary folder; the cloud helper reads
 * firebase-database.json from that folder. The tap, link, enter and answer helpers act and then
 * idle the main looper for one second, while current and dialogMessage poll through
 * AppRule.waitFor until background work lands. Tests call FirebaseAuth.verifyEmail and
 * resetPassword themselves to play the user following an emailed link, and BackupTest reuses the
 * static helpers.
 */
package com.melraren.peace.meditations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.melraren.peace.meditations.account.AccountActivity;
import com.melraren.peace.meditations.account.fragments.AccountAuthFragment;
import com.melraren.peace.meditations.account.fragments.AccountFragment;
import com.melraren.peace.meditations.api.AppServices;
import com.melraren.peace.meditations.api.account.AccountApi;
import com.melraren.peace.meditations.api.newsletter.NewsletterApi;
import com.melraren.peace.meditations.api.privacy.PrivacyApi;
import com.melraren.peace.meditations.home.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

/**
 * The account screens from the Profile tab, on the firebase stand-ins: create, verify, sign out,
 * sign in, and a wrong password.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private static final String EMAIL = "calm@example.com";
    private static final String PASSWORD = "secret1";

    /**
     * TemporaryFolder makes a new empty folder before each test and deletes it after, so no test
     * sees files another one wrote.
     */
    @Rule
    public TemporaryFolder cloud = new TemporaryFolder();

    @Before
    public void setUp() {
        // Set before any activity is built, so the app's first firebase use in the test already
        // finds this test's folder.
        System.setProperty("firebase.stub.dir", cloud.getRoot().getPath());
    }

    @After
    public void tearDown() {
        // Cleared so the property does not outlive the folder, which the rule deletes after the
        // test.
        System.clearProperty("firebase.stub.dir");
    }

    @Test
    public void createVerifySignOutAndSignBackIn() {
        // A fresh install opens on the create form, so the action button carries the create label.
        AccountActivity account = openAccount(startHome());
        assertEquals(account.getString(R.string.account_create), text(account, R.id.account_action_btn));
        enter(account, EMAIL, PASSWORD);
        // Creation completes on a background job, so the nearly-done view is polled for rather
        // than asserted at once.
        AppRule.waitFor("nearly done", () -> shown(account, R.id.account_nearly_view));
        assertEquals(account.getString(R.string.account_nearly_done), text(account, R.id.account_create_title));

        // No newsletter: the verification letter is sent all the same.
        tap(account, R.id.account_no_thanks);
        // Kept so that the sign-in later in this test can require a different AccountFragment
        // instance, not this one left in place.
        AccountFragment pending = current(account, AccountFragment.class);
        assertTrue(shown(account, R.id.account_verification_view));
        assertEquals(EMAIL, text(account, R.id.account_email_data));

        // Not verified yet: continuing is refused.
        tap(account, R.id.account_continue_verification);
        // Continuing before verification brings up a dialog, and the positive button dismisses it
        // before the retry.
        assertEquals(account.getString(R.string.account_not_verified_notice), dialogMessage());
        answer(DialogInterface.BUTTON_POSITIVE);

        // The user follows the letter's link.
        assertTrue(FirebaseAuth.verifyEmail(EMAIL));
        tap(account, R.id.account_continue_verification);
        // Once the status view shows, the verification view must be gone and AccountApi must
        // report the email verified.
        AppRule.waitFor("the verified account", () -> shown(account, R.id.account_status_view));
        assertFalse(shown(account, R.id.account_verification_view));
        assertTrue(AppServices.get(AccountApi.class).isEmailVerified());

        // Sign out, confirmed.
        tap(account, R.id.account_toolbar_sign_out);
        answer(DialogInterface.BUTTON_POSITIVE);
        // Blocks until the auth fragment is back with its view, so the sign-out checks that follow
        // read the new screen.
        current(account, AccountAuthFragment.class);
        assertFalse(AppServices.get(AccountApi.class).isSingedIn());
        assertFalse(shown(account, R.id.account_toolbar_sign_out));

        // Sign back in through the link under the form.
        link(account, R.id.account_create_link);
        assertEquals(account.getString(R.string.account_sign_in), text(account, R.id.account_action_btn));
        enter(account, EMAIL, PASSWORD);
        // Two waits: first for a new AccountFragment to replace the auth fragment, then for its
        // details to load.
        AppRule.waitFor("the account", () -> current(account) instanceof AccountFragment && current(account) != pending);
        AppRule.waitFor("the account details", () -> shown(account, R.id.account_status_view));
        assertEquals(EMAIL, text(account, R.id.account_email_data));
        assertTrue(shown(account, R.id.account_toolbar_sign_out));
        assertTrue(AppServices.get(AccountApi.class).isEmailVerified());
    }

    @Test
    public void keepMeWaitsForTheNewsletterConsent() {
        AccountActivity account = openAccount(startHome());
        enter(account, EMAIL, PASSWORD);
        AppRule.waitFor("nearly done", () -> shown(account, R.id.account_nearly_view));

        // Consent refused: the screen stays and the newsletter stays off.
        tap(account, R.id.account_keep_me);
        // Keep-me asks for newsletter consent in a dialog before anything else happens.
        assertEquals(account.getString(R.string.privacy_account_newsletter), dialogMessage());
        answer(DialogInterface.BUTTON_NEGATIVE);
        // Refusal changes nothing: the nearly-done view still shows and NewsletterApi still
        // reports the newsletter disabled.
        assertTrue(shown(account, R.id.account_nearly_view));
        assertFalse(AppServices.get(NewsletterApi.class).isNewsletterEnabled());

        tap(account, R.id.account_keep_me);
        // Accepting records the consent in PrivacyApi, turns the newsletter on and moves the
        // screen on to AccountFragment.
        answer(DialogInterface.BUTTON_POSITIVE);
        current(account, AccountFragment.class);
        assertTrue(AppServices.get(PrivacyApi.class).isNewsletterAllowed());
        assertTrue(AppServices.get(NewsletterApi.class).isNewsletterEnabled());
    }

    @Test
    public void aWrongPasswordIsRefused() {
        // The account is made and signed out through FirebaseAuth before the UI starts, so the
        // auth form opens with an existing account to sign into.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(EMAIL, PASSWORD);
        FirebaseAuth.getInstance().signOut();

        AccountActivity account = openAccount(startHome());
        // One link tap moves the form from create to sign-in.
        link(account, R.id.account_create_link);
        enter(account, EMAIL, "wrong12");
        assertEquals(account.getString(R.string.account_invalid_password), dialogMessage());
        assertFalse(AppServices.get(AccountApi.class).isSingedIn());
        assertTrue(current(account) instanceof AccountAuthFragment);
        // After the refusal the password field is emptied while the email is kept for another try.
        assertEquals("", text(account, R.id.account_password_field));
        assertEquals(EMAIL, text(account, R.id.account_email_field));
    }

    @Test
    public void aForgottenPasswordIsResetByLetter() {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(EMAIL, PASSWORD);
        FirebaseAuth.getInstance().signOut();

        AccountActivity account = openAccount(startHome());
        // The first link tap reaches sign-in; with an email typed, the same link tapped again
        // reaches reset mode, where the password input is hidden.
        link(account, R.id.account_create_link);
        ((TextView) account.findViewById(R.id.account_email_field)).setText(EMAIL);
        link(account, R.id.account_create_link);
        assertEquals(account.getString(R.string.account_reset_password), text(account, R.id.account_action_btn));
        assertFalse(shown(account, R.id.account_password_input));
        assertEquals(EMAIL, text(account, R.id.account_email_field));
        tap(account, R.id.account_action_btn);
        assertEquals(account.getString(R.string.reset_password_sent), dialogMessage());
        // Dismissing the sent notice returns the form to sign-in mode, as the next check shows.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(account.getString(R.string.account_sign_in), text(account, R.id.account_action_btn));

        // The user follows the letter's link and signs in with the new password.
        assertTrue(FirebaseAuth.resetPassword(EMAIL, "newpass1"));
        enter(account, EMAIL, "newpass1");
        current(account, AccountFragment.class);
        assertTrue(AppServices.get(AccountApi.class).isSingedIn());
    }

    @Test
    public void deletingTheAccountRemovesItAndItsData() {
        // Builds a signed-in account with a verified email before the app starts; reload refreshes
        // the current user after verifyEmail, and the uid is kept to search the cloud file for.
        FirebaseAuth auth = FirebaseAuth.getInstance();
        auth.createUserWithEmailAndPassword(EMAIL, PASSWORD);
        auth.getCurrentUser().sendEmailVerification();
        FirebaseAuth.verifyEmail(EMAIL);
        auth.getCurrentUser().reload();
        String uid = auth.getCurrentUser().getUid();

        AccountActivity account = openAccount(startHome());
        // With a user already signed in, the account screen opens straight on AccountFragment.
        current(account, AccountFragment.class);
        AppRule.waitFor("the account details", () -> shown(account, R.id.account_delete_btn));
        // Waits for the backup to write the uid into the cloud file, so the deletion has data
        // there to remove.
        AppRule.waitFor("the backup", () -> cloud().contains(uid));
        tap(account, R.id.account_delete_btn);
        answer(DialogInterface.BUTTON_POSITIVE);
        // The deleted notice is the dialog's title, so this reads the AppCompat alertTitle view
        // instead of the message.
        AppRule.waitFor("the deletion", () -> ShadowDialog.getLatestDialog().isShowing()
                && account.getString(R.string.account_deleted).contentEquals(
                        ((TextView) ShadowDialog.getLatestDialog().findViewById(androidx.appcompat.R.id.alertTitle)).getText()));
        // Dismissing the notice finishes the activity; after that sign-in with the old password
        // fails and the uid is gone from the cloud file.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(account.isFinishing());
        assertFalse(AppServices.get(AccountApi.class).isSingedIn());
        assertFalse(auth.signInWithEmailAndPassword(EMAIL, PASSWORD).isSuccessful());
        assertFalse(cloud().contains(uid));
    }

    /** The database stand-in's cloud, as text. */
    private String cloud() {
        // Reads the whole file as UTF-8; before the first write there is no file and the text is
        // empty, so a contains check just returns false.
        try {
            File file = new File(cloud.getRoot(), "firebase-database.json");
            return file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : "";
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    static HomeActivity startHome() {
        // setup() takes the activity through create, start and resume; the home screen counts as
        // loaded once the packs list has an adapter with at least one item.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        AppRule.waitFor("the masters list", () -> {
            RecyclerView list = home.findViewById(R.id.packs_recycle);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
        });
        return home;
    }

    /** Opens the account screen from the Profile tab's account header. */
    static AccountActivity openAccount(HomeActivity home) {
        // The account header only exists once the Profile tab has been built, hence the wait
        // between the two clicks.
        home.findViewById(R.id.home_profile).performClick();
        AppRule.waitFor("the profile tab", () -> home.findViewById(R.id.profile_account) != null);
        home.findViewById(R.id.profile_account).performClick();
        // Runs the posted click work so the started intent is recorded.
        ShadowLooper.idleMainLooper();
        Intent intent;
        // Home may start other activities first; the loop skips them and fails once no started
        // intent is left.
        do {
            intent = shadowOf(home).getNextStartedActivity();
            assertNotNull("the account screen opens", intent);
        } while (!AccountActivity.class.getName().equals(intent.getComponent().getClassName()));
        // Robolectric only records started activities, so the account screen is built here from
        // the recorded intent.
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return account;
    }

    /**
     * Fills both fields and taps the action button; it does not wait, so callers poll for the
     * outcome.
     */
    static void enter(AccountActivity account, String email, String password) {
        ((TextView) account.findViewById(R.id.account_email_field)).setText(email);
        ((TextView) account.findViewById(R.id.account_password_field)).setText(password);
        tap(account, R.id.account_action_btn);
    }

    static void tap(AccountActivity account, int id) {
        View view = account.findViewById(id);
        // A hidden or disabled control fails the test here instead of taking a click no user could
        // make.
        assertTrue(view.isShown() && view.isEnabled());
        view.performClick();
        // Advances the clock by one second and runs the main-looper work that falls due within it.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** Taps the link inside the text of this view. */
    static void link(AccountActivity account, int id) {
        TextView view = account.findViewById(id);
        Spanned text = (Spanned) view.getText();
        // Clicks the first ClickableSpan in the text directly; text that is not Spanned or holds
        // no span throws.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(view);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** The message of the dialog shown, once one is. */
    static String dialogMessage() {
        // Polls until a dialog is showing, then returns its android.R.id.message text.
        AppRule.waitFor("a dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return String.valueOf(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText());
    }

    static void answer(int button) {
        // The latest dialog must be an AppCompat AlertDialog; button takes a DialogInterface
        // BUTTON_ constant.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(button).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    static Fragment current(AccountActivity account) {
        // The fragment in the account_navigation container, or null when there is none.
        return account.getSupportFragmentManager().findFragmentById(R.id.account_navigation);
    }

    static <T extends Fragment> T current(AccountActivity account, Class<T> type) {
        // Ready means both of the right type and with its view created; otherwise waitFor fails
        // after its timeout.
        AppRule.waitFor(type.getSimpleName(), () -> type.isInstance(current(account)) && current(account).getView() != null);
        return type.cast(current(account));
    }

    static boolean shown(AccountActivity account, int id) {
        // An id with no view reads as not shown instead of throwing; isShown also needs every
        // ancestor visible.
        View view = account.findViewById(id);
        return view != null && view.isShown();
    }

    static String text(AccountActivity account, int id) {
        return String.valueOf(((TextView) account.findViewById(id)).getText());
    }
}
