/*
 * Runs the onboarding that HomeActivity starts for result on first open, stepping OnboardActivity
 * through its slides, paywall and bounce fragments. Views are tapped and read on the fragment
 * returned by fetchCurrent. The first test covers every slide, the paywall's plan toggle and an
 * unpaid purchase attempt. It also covers the bounce screen's cancel info round trip and a
 * recreate, then feeds the result back to home and checks the permission request and a later
 * launch without onboarding. The second test signs in an existing FirebaseAuth account through
 * AccountActivity from the slides' returning link.
 */
package com.melraren.peace.meditations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.melraren.peace.meditations.account.AccountActivity;
import com.melraren.peace.meditations.api.AppServices;
import com.melraren.peace.meditations.api.account.AccountApi;
import com.melraren.peace.meditations.api.purchase.PurchaseApi;
import com.melraren.peace.meditations.home.HomeActivity;
import com.melraren.peace.meditations.onboard.OnboardActivity;
import com.melraren.peace.meditations.onboard.fragments.OnboardBounceFragment;
import com.melraren.peace.meditations.onboard.fragments.OnboardPaywallFragment;
import com.melraren.peace.meditations.onboard.fragments.OnboardSlidesFragment;
import com.melraren.peace.meditations.purchase.cancel.CancelInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * Onboarding on first open: the slides, the paywall (unpaid with the billing stand-in), the close
 * back to home, and the sign-in link for returning users.
 */
@RunWith(RobolectricTestRunner.class)
public class OnboardTest {

    @Test
    public void firstOpenRunsOnboardingOnceThenHome() throws Exception {
        // Home is started first; onboarding is opened from it for result, and onboardIntent takes
        // its intent from the shadow's queue of started activities.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Marks the first open, so the test can later wait until ten seconds have passed since it.
        long firstOpen = System.currentTimeMillis();
        Intent intent = onboardIntent(home);
        ActivityController<OnboardActivity> controller = Robolectric.buildActivity(OnboardActivity.class, intent).setup();
        OnboardActivity onboard = controller.get();

        // Back leaves no step of onboarding.
        onboard.getOnBackPressedDispatcher().onBackPressed();
        assertFalse(onboard.isFinishing());

        // Each title in this array must show in order, with one next tap per slide, so the array's
        // length sets how many taps reach the paywall.
        String[] titles = onboard.getResources().getStringArray(R.array.onboard_slide_title);
        for (String title : titles) {
            assertTrue(onboard.fetchCurrent() instanceof OnboardSlidesFragment);
            assertEquals(title, text(onboard, R.id.onboard_slide_title));
            tap(onboard, R.id.onboard_slides_next);
        }

        // Trial offer on six months first, then the monthly plan, which the stand-in leaves unpaid.
        AppRule.waitFor("the paywall", () -> onboard.fetchCurrent() instanceof OnboardPaywallFragment
                && !text(onboard, R.id.onboard_paywall_highlight).isEmpty());
        // The wait above also requires a non-empty highlight, so the price text is set before it
        // is compared.
        assertEquals("7 days free, then $39.99 every 6 months", text(onboard, R.id.onboard_paywall_highlight));
        assertEquals(onboard.getString(R.string.start_free_trial_now), text(onboard, R.id.onboard_paywall_btn));
        // toggle_two switches to the monthly plan, changing both the highlight and the button
        // text.
        tap(onboard, R.id.toggle_two);
        assertEquals("Only $9.99 per month", text(onboard, R.id.onboard_paywall_highlight));
        assertEquals(onboard.getString(R.string.start_today), text(onboard, R.id.onboard_paywall_btn));
        tap(onboard, R.id.onboard_paywall_btn);
        // With billing unpaid, the purchase tap leaves the paywall showing, its button enabled
        // again, and no premium.
        assertTrue(onboard.fetchCurrent() instanceof OnboardPaywallFragment);
        assertTrue(view(onboard, R.id.onboard_paywall_btn).isEnabled());
        assertFalse(AppServices.get(PurchaseApi.class).isPremium());

        tap(onboard, R.id.onboard_paywall_close);
        // Closing the paywall moves to the bounce screen, which repeats the six-month offer.
        assertTrue(onboard.fetchCurrent() instanceof OnboardBounceFragment);
        assertEquals("7 days free, then $39.99 every 6 months", text(onboard, R.id.onboard_bounce_highlight));
        // The cancel info closes onboarding only once a plan is bought there.
        tap(onboard, R.id.onboard_bounce_cancel_btn);
        // getNextStartedActivityForResult also removes the intent from the queue.
        Intent cancelInfo = shadowOf(onboard).getNextStartedActivityForResult().intent;
        assertEquals(CancelInfoActivity.class.getName(), cancelInfo.getComponent().getClassName());
        shadowOf(onboard).receiveResult(cancelInfo, Activity.RESULT_CANCELED, null);
        // A cancelled result from the cancel info leaves onboarding open.
        assertFalse(onboard.isFinishing());
        // Turned, the screen keeps its step and opens the cancel info no second time.
        shadowOf(onboard).clearNextStartedActivities();
        OnboardActivity turned = controller.recreate().get();
        // Idling lets the recreated activity restore its fragment before fetchCurrent is checked.
        ShadowLooper.idleMainLooper();
        assertTrue(turned.fetchCurrent() instanceof OnboardBounceFragment);
        assertNull(shadowOf(turned).getNextStartedActivity());
        tap(turned, R.id.onboard_bounce_close);
        assertTrue(turned.isFinishing());
        // Closing from the bounce screen finishes with the ONBOARD result code, which is then
        // handed to home.
        assertEquals(OnboardActivity.ONBOARD, shadowOf(turned).getResultCode());

        // Home asks for the notification permission once onboarding is closed.
        shadowOf(home).receiveResult(intent, OnboardActivity.ONBOARD, null);
        ShadowLooper.idleMainLooper();
        assertEquals(Manifest.permission.POST_NOTIFICATIONS,
                shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);

        // Opened again after the first open, which lasts 10 seconds, home shows no onboarding.
        Thread.sleep(Math.max(0, firstOpen + 10_000 - System.currentTimeMillis()));
        shadowOf(home).clearNextStartedActivities();
        HomeActivity again = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Waits for the list to have items, so home's start-up has run before its started intents
        // are checked.
        AppRule.waitFor("the masters list", () -> {
            RecyclerView list = again.findViewById(R.id.packs_recycle);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
        });
        // Drains every intent the new home started; none may target onboarding's component.
        for (Intent started; (started = shadowOf(again).getNextStartedActivity()) != null; ) {
            assertNotEquals(intent.getComponent(), started.getComponent());
        }
    }

    @Test
    public void signInLinkOpensAccountAndSkipsOnboarding() {
        // A returning user, with an account from another install.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("back@example.com", "secret1");
        // Signing out keeps the account but leaves no user signed in.
        FirebaseAuth.getInstance().signOut();

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        OnboardActivity onboard = Robolectric.buildActivity(OnboardActivity.class, onboardIntent(home)).setup().get();
        // The returning link opens the account screen for result.
        tap(onboard, R.id.onboard_slides_returning);
        Intent signIn = shadowOf(onboard).getNextStartedActivityForResult().intent;
        assertEquals(AccountActivity.class.getName(), signIn.getComponent().getClassName());

        // Robolectric does not start the account screen itself, so it is built from the captured
        // intent.
        Activity account = Robolectric.buildActivity(AccountActivity.class, signIn).setup().get();
        ((TextView) account.findViewById(R.id.account_email_field)).setText("back@example.com");
        ((TextView) account.findViewById(R.id.account_password_field)).setText("secret1");
        account.findViewById(R.id.account_action_btn).performClick();
        // Sign-in finishes asynchronously, so the activity's finishing is polled.
        AppRule.waitFor("the sign-in", account::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(account).getResultCode());
        assertTrue(AppServices.get(AccountApi.class).isSingedIn());

        // An OK result makes onboarding finish with ONBOARD, the same code as closing it from the
        // bounce screen.
        shadowOf(onboard).receiveResult(signIn, Activity.RESULT_OK, null);
        ShadowLooper.idleMainLooper();
        assertTrue(onboard.isFinishing());
        assertEquals(OnboardActivity.ONBOARD, shadowOf(onboard).getResultCode());
    }

    private static Intent onboardIntent(HomeActivity home) {
        // peek leaves the intent queued, so the next line can still take it.
        AppRule.waitFor("onboarding to open", () -> shadowOf(home).peekNextStartedActivityForResult() != null);
        Intent intent = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(OnboardActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Taps a view of the current screen as a user can: only while it is shown and enabled, then lets
     * the animations run.
     */
    private static void tap(OnboardActivity onboard, int id) {
        View view = view(onboard, id);
        // A hidden or disabled view fails the test instead of being clicked.
        assertTrue(view.isShown() && view.isEnabled());
        view.performClick();
        // Advances the main looper's clock by two seconds so that animated fragment changes finish
        // before the next check.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    }

    private static View view(OnboardActivity onboard, int id) {
        // requireView fails if the current fragment has no view yet.
        View view = onboard.fetchCurrent().requireView().findViewById(id);
        assertNotNull(view);
        return view;
    }

    private static String text(OnboardActivity onboard, int id) {
        return ((TextView) view(onboard, id)).getText().toString();
    }
}
