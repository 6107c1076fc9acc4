/*
 * Runs the app against StubServers, started once for the class, and checks what those servers
 * recorded: newsletter members and shop requests by user id. verifiedAccount signs up and verifies
 * an address through FirebaseAuth before the home screen starts, so the app launches signed in.
 * proPlan opens the Profile tab's Premium page and returns its plan text, which each test compares
 * with the expected premium state.
 */
package com.melraren.peace.meditations;

import static com.melraren.peace.meditations.AppRule.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.melraren.peace.meditations.account.AccountActivity;
import com.melraren.peace.meditations.api.AppServices;
import com.melraren.peace.meditations.api.concession.ConcessionApi;
import com.melraren.peace.meditations.api.concession.types.ConcessionStatus;
import com.melraren.peace.meditations.api.purchase.PurchaseApi;
import com.melraren.peace.meditations.home.HomeActivity;
import com.melraren.peace.meditations.profile.pro.ProFragment;
import com.melraren.peace.meditations.promote.PromoteActivity;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import stub.server.StubServers;

/**
 * The servers behind the account, on the stand-in server: the newsletter sign-up, the web access
 * shop and the concession status.
 */
@RunWith(RobolectricTestRunner.class)
public class ServersTest {

    /**
     * The password shared by every account these tests create.
     */
    private static final String PASSWORD = "secret1";

    @BeforeClass
    public static void startServers() throws Exception {
        // Runs once before any test in the class, so all the tests share the same running servers.
        StubServers.start();
    }

    @Test
    public void aNewsletterSubscriptionReachesTheServer() throws Exception {
        HomeActivity home = AccountTest.startHome();
        home.findViewById(R.id.home_profile).performClick();
        // find locates the menu row by its text, and AppRule.row gives the view to click.
        AppRule.waitFor("the profile menu", () -> find(home.findViewById(R.id.profile_menu_list), home.getString(R.string.soon_header)) != null);
        AppRule.row(find(home.findViewById(R.id.profile_menu_list), home.getString(R.string.soon_header))).performClick();
        // started skips any other started activities until it reaches the PromoteActivity intent,
        // which is then built and set up.
        Activity promote = Robolectric.buildActivity(PromoteActivity.class, started(home, PromoteActivity.class)).setup().get();

        // An address that is no email sends nothing.
        int sent = StubServers.newsletter.size();
        ((TextView) promote.findViewById(R.id.coming_soon_email)).setText("news@");
        promote.findViewById(R.id.coming_soon_submit).performClick();
        // The looper is run so that any send the click started would already show in the count.
        ShadowLooper.idleMainLooper();
        assertEquals(sent, StubServers.newsletter.size());
        assertTrue(promote.findViewById(R.id.coming_soon_submit).isShown());

        ((TextView) promote.findViewById(R.id.coming_soon_email)).setText("news@example.com");
        promote.findViewById(R.id.coming_soon_submit).performClick();
        // On success, the sent view shows and the send view hides.
        AppRule.waitFor("the sent notice", () -> promote.findViewById(R.id.coming_soon_sent_view).isShown());
        assertFalse(promote.findViewById(R.id.coming_soon_send_view).isShown());
        // The member is looked up under that list key and the submitted address; a new sign-up is
        // recorded as pending.
        JSONObject member = StubServers.member("272d2ea424", "news@example.com");
        assertNotNull(member);
        assertEquals("pending", member.getString("status"));
    }

    @Test
    public void premiumFollowsTheWebAccessShop() {
        String uid = verifiedAccount("web@example.com");
        HomeActivity home = AccountTest.startHome();
        // asked counts shop requests that carry this user id; launch makes exactly one.
        AppRule.waitFor("the launch check", () -> asked(uid) == 1);
        PurchaseApi purchaseApi = AppServices.get(PurchaseApi.class);
        assertFalse(purchaseApi.isPremium());
        assertEquals(home.getString(R.string.none), proPlan(home));

        // The shop sells web access; a restore on the account screen finds it, and the Profile tab
        // is rebuilt for premium.
        Fragment tab = home.getSupportFragmentManager().findFragmentById(R.id.home_container);
        // Access lasts 30 days: 30 × 86,400,000 ms = 2,592,000,000 ms after now.
        StubServers.grantWebAccess(uid, System.currentTimeMillis() + 30L * 86_400_000L);
        AccountActivity account = AccountTest.openAccount(home);
        AccountTest.tap(account, R.id.purchases_restore);
        AppRule.waitFor("premium", purchaseApi::isPremium);
        // Two requests: the launch check plus the restore.
        assertEquals(2, asked(uid));
        AppRule.waitFor("the Profile tab", () -> home.getSupportFragmentManager().findFragmentById(R.id.home_container) != tab);
        // The account screen is finished before the plan is read from home.
        account.finish();
        assertEquals(home.getString(R.string.valid_purchase_web), proPlan(home));
    }

    @Test
    public void theConcessionRefreshAtLaunchReadsTheServerStatus() {
        String uid = verifiedAccount("free@example.com");
        // The concession service has granted a free year to this account.
        FirebaseDatabase.getInstance().getReference().child("Completed").child(uid).child("Concession")
                .setValue(ConcessionStatus.FREE_OVERRIDE.getValue());
        HomeActivity home = AccountTest.startHome();
        ConcessionApi concessionApi = AppServices.get(ConcessionApi.class);
        // The stored value is FREE_OVERRIDE, yet the wait is for FREE_OFFER, so the test expects
        // the refresh to report FREE_OFFER for that stored value.
        AppRule.waitFor("the concession status", () -> concessionApi.getConcessionStatus() == ConcessionStatus.FREE_OFFER);
        assertTrue(concessionApi.isFreeUnlocked());
        assertTrue(AppServices.get(PurchaseApi.class).isPremium());
        // A concession shows as the free plan on the Premium row.
        assertEquals(home.getString(R.string.free), proPlan(home));
    }

    /** An account made and verified before, signed in on this install. */
    private static String verifiedAccount(String email) {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        // The user is created and then signed in; the verification mail is sent to that user.
        auth.createUserWithEmailAndPassword(email, PASSWORD);
        auth.getCurrentUser().sendEmailVerification();
        assertTrue(FirebaseAuth.verifyEmail(email));
        // Reloading picks up the verified state set just before.
        auth.getCurrentUser().reload();
        return auth.getCurrentUser().getUid();
    }

    private static long asked(String uid) {
        // Counts the shop requests whose user_id field equals this uid.
        return StubServers.shop.stream().filter(received -> uid.equals(received.fields.get("user_id"))).count();
    }

    /** The plan the Premium row of the Profile tab shows. */
    private static String proPlan(HomeActivity home) {
        // Opens the Profile tab, waits for the Premium row and opens it, then waits for the plan
        // text to be non-empty.
        home.findViewById(R.id.home_profile).performClick();
        AppRule.waitFor("the profile tab", () -> home.findViewById(R.id.item_profile) != null);
        home.findViewById(R.id.item_profile).performClick();
        AppRule.waitFor("the plan", () -> plan(home) != null && plan(home).length() > 0);
        return plan(home);
    }

    private static String plan(HomeActivity home) {
        // Returns null unless the page holds a ProFragment with a shown plan view, so waitFor
        // treats a page that hasn't loaded as not ready.
        Fragment page = home.getSupportFragmentManager().findFragmentById(R.id.home_page);
        TextView plan = page instanceof ProFragment && page.getView() != null ? page.getView().findViewById(R.id.pro_plan_type) : null;
        return plan != null && plan.isShown() ? plan.getText().toString() : null;
    }

    private static Intent started(Activity from, Class<?> type) {
        // Takes started intents in order until one targets the given type; the assertion fails if
        // the queue runs out first.
        Intent intent;
        do {
            intent = shadowOf(from).getNextStartedActivity();
            assertNotNull(type.getSimpleName() + " opens", intent);
        } while (!type.getName().equals(intent.getComponent().getClassName()));
        return intent;
    }
}
