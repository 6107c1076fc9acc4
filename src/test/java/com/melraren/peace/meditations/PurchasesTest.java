/*
 * Exercises paywalls and purchases from the home screen, with billing answered by
 * StandInBillingClient, whose paid product each test sets through setPaid and which is reset after
 * each test. Tests reach screens by clicking list rows found by their text, wait for fragments by
 * class or tag, and read started activities off the Robolectric shadow, so each follow-on screen
 * is built from the intent the previous one sent. The cancel feedback screen posts to StubServers,
 * which records requests for the checks. The tall screen qualifier gives lists room for more rows.
 */
package com.melraren.peace.meditations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.melraren.peace.meditations.api.AppServices;
import com.melraren.peace.meditations.api.billing.StandInBillingClient;
import com.melraren.peace.meditations.api.purchase.PurchaseApi;
import com.melraren.peace.meditations.home.HomeActivity;
import com.melraren.peace.meditations.player.fragments.PlayerFragment;
import com.melraren.peace.meditations.profile.pro.ProFragment;
import com.melraren.peace.meditations.purchase.PurchaseActivity;
import com.melraren.peace.meditations.purchase.cancel.CancelFeedbackActivity;
import com.melraren.peace.meditations.purchase.cancel.CancelInfoActivity;
import com.melraren.peace.meditations.purchase.model.PurchaseType;
import com.melraren.peace.meditations.purchase.paywall.PaywallActivity;
import com.melraren.peace.meditations.purchase.paywall.fragments.PaywallDialogFragment;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import stub.server.StubServers;

/**
 * Purchases and paywalls: the billing stand-in answers unpaid unless a test sets a product paid.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class PurchasesTest {

    @BeforeClass
    public static void startServers() throws Exception {
        StubServers.start();
    }

    @After
    public void resetBilling() {
        // setPaid with no argument resets billing, so a product made paid by one test does not
        // carry into the next.
        StandInBillingClient.setPaid();
    }

    @Test
    public void lockedSessionOpensThePaywallAndAPurchaseEndsUnpaid() {
        try (ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup()) {
            HomeActivity activity = controller.get();
            // Opening this session with nothing paid is what raises the paywall.
            openSleepFiveNight2(activity);

            // A new user is offered the free trial, on the six-month or the monthly plan.
            PaywallDialogFragment paywall = waitForPaywall(activity);
            View view = paywall.requireView();
            Button buy = view.findViewById(R.id.paywall_dialog_button_1);
            TextView monthly = view.findViewById(R.id.toggle_two);
            // Plan labels and prices load after the dialog opens, so the button text is polled.
            AppRule.waitFor("the plans", () -> "Start free trial now".contentEquals(buy.getText()));
            assertEquals("Unlock your potential", text(view, R.id.paywall_dialog_title));
            assertEquals("per 6 months", text(view, R.id.toggle_one));
            assertEquals("Monthly", monthly.getText().toString());
            monthly.performClick();
            // Choosing the monthly plan changes the button to its own text.
            AppRule.waitFor("the monthly plan", () -> "Start today".contentEquals(buy.getText()));

            buy.performClick();
            // The button is disabled while the purchase attempt runs.
            assertFalse(buy.isEnabled());
            // Unpaid, the attempt ends with the button enabled again, the paywall still shown and
            // no active purchase.
            AppRule.waitFor("the purchase attempt to end", buy::isEnabled);
            assertTrue(paywall.isAdded());
            assertNull(AppServices.get(PurchaseApi.class).getActive());

            paywall.dismiss();
            AppRule.waitFor("the paywall to close", () -> !paywall.isAdded());
            // Reopening the locked session shows the paywall again instead of starting the player.
            clickRow(activity, R.id.sessions_list, "Release");
            waitForPaywall(activity);
            assertFalse(hasFragment(activity, PlayerFragment.class));
        }
    }

    @Test
    public void paywallLinksOpenTheIndividualPacksAndTheCancelInfo() {
        try (ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup()) {
            HomeActivity activity = controller.get();
            openSleepFiveNight2(activity);
            View view = waitForPaywall(activity).requireView();

            view.findViewById(R.id.paywall_dialog_cancel_link).performClick();
            // The cancel link starts CancelInfoActivity.
            assertEquals(CancelInfoActivity.class.getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

            view.findViewById(R.id.paywall_dialog_more).performClick();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(PurchaseActivity.class.getName(), intent.getComponent().getClassName());
            // The purchase screen is built from the intent the paywall sent.
            try (ActivityController<PurchaseActivity> purchase = Robolectric.buildActivity(PurchaseActivity.class, intent).setup()) {
                PurchaseActivity page = purchase.get();
                View pages = page.findViewById(R.id.purchase_individual_pager);
                AppRule.waitFor("the individual packs", () -> shows(pages, "Level 2"));
                // The individual packs pager shows the packs and their prices.
                assertTrue(shows(pages, "$4.99") && shows(pages, "Sleep") && shows(pages, "$14.99"));
            }
        }
    }

    @Test
    public void collectionBoughtOnThePurchaseScreenUnlocksItsSession() {
        try (ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup()) {
            HomeActivity activity = controller.get();
            openSleepFiveNight2(activity);
            PaywallDialogFragment paywall = waitForPaywall(activity);
            paywall.requireView().findViewById(R.id.paywall_dialog_more).performClick();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            try (ActivityController<PurchaseActivity> purchase = Robolectric.buildActivity(PurchaseActivity.class, intent).setup()) {
                PurchaseActivity page = purchase.get();
                View pages = page.findViewById(R.id.purchase_individual_pager);
                AppRule.waitFor("the individual packs", () -> shows(pages, "Sleep"));

                // Unpaid, the store's purchase flow ends cancelled and the screen stays.
                AppRule.tap(AppRule.find(pages, "Sleep"));
                assertFalse(page.isFinishing());
                assertNull(AppServices.get(PurchaseApi.class).getActive());

                // From here billing answers the SLEEP product as paid, so the second tap
                // completes.
                StandInBillingClient.setPaid(PurchaseType.SLEEP.getActiveProduct());
                AppRule.tap(AppRule.find(pages, "Sleep"));
                AppRule.waitFor("the purchase to complete", page::isFinishing);
            }
            paywall.dismiss();
            // With the collection bought, the same session now opens the player.
            clickRow(activity, R.id.sessions_list, "Release");
            AppRule.waitFor("the player", () -> hasFragment(activity, PlayerFragment.class));
        }
    }

    @Test
    public void paidSubscriptionOpensTheSessionAndProShowsThePlan() {
        // Set before the home screen starts, so its first purchase check already sees the
        // subscription.
        StandInBillingClient.setPaid(PurchaseType.MONTH_SUB_4.getActiveProduct());
        try (ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup()) {
            HomeActivity activity = controller.get();
            openSleepFiveNight2(activity);
            AppRule.waitFor("the player", () -> hasFragment(activity, PlayerFragment.class));
            // No paywall fragment was added.
            assertEquals(null, activity.getSupportFragmentManager().findFragmentByTag("paywall"));

            View pro = openPro(activity);
            TextView type = pro.findViewById(R.id.pro_plan_type);
            TextView status = pro.findViewById(R.id.pro_plan_status);
            AppRule.waitFor("the plan", () -> "Subscription".contentEquals(type.getText()));
            assertEquals("Active", status.getText().toString());
            // The plan info shows the monthly subscription's type text.
            assertEquals(PurchaseType.MONTH_SUB_4.getType(activity), text(pro, R.id.pro_plan_info));
            // The purchase card is hidden once a subscription is active.
            assertEquals(View.GONE, pro.findViewById(R.id.pro_purchase_card).getVisibility());
        }
    }

    @Test
    public void lowIncomePaywallListsItsTiers() {
        try (ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup()) {
            HomeActivity activity = controller.get();
            openProfile(activity);
            // The low-income row starts PaywallActivity instead of opening a fragment.
            clickRow(activity, R.id.profile_menu_list, activity.getString(R.string.low_income_options));
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(PaywallActivity.class.getName(), intent.getComponent().getClassName());
            try (ActivityController<PaywallActivity> paywall = Robolectric.buildActivity(PaywallActivity.class, intent).setup()) {
                View toggle = paywall.get().findViewById(R.id.paywall_low_income_toggle);
                // The null check covers polls before the view has been inflated.
                AppRule.waitFor("the tiers", () -> toggle != null && toggle.getVisibility() == View.VISIBLE);
                int[] tiers = {R.id.low_income_btn_tier_2, R.id.low_income_btn_tier_3, R.id.low_income_btn_tier_4,
                        R.id.low_income_btn_tier_5, R.id.low_income_btn_tier_6};
                for (int tier : tiers) {
                    String price = ((TextView) toggle.findViewById(tier)).getText().toString();
                    // Each tier must show a dollar price that is not $0.00.
                    assertTrue(price, price.startsWith("$") && !price.equals("$0.00"));
                }
                TextView buy = paywall.get().findViewById(R.id.paywall_low_purchase_btn);
                assertTrue(buy.getText().toString(), buy.isEnabled() && buy.getText().toString().contains("$"));
            }
        }
    }

    @Test
    public void cancelFeedbackReachesTheServer() {
        // feedback is a shared static list; clearing it lets the test expect exactly one request.
        StubServers.feedback.clear();
        try (ActivityController<CancelFeedbackActivity> controller = openCancelFeedback()) {
            CancelFeedbackActivity activity = controller.get();
            TextView edit = activity.findViewById(R.id.cancel_feedback_edit);
            edit.setText("Too little time to meditate");
            activity.findViewById(R.id.cancel_feedback_btn).performClick();
            AppRule.waitFor("the screen to close", activity::isFinishing);
            assertEquals(1, StubServers.feedback.size());
            StubServers.Received received = StubServers.feedback.get(0);
            assertEquals("/appcancel", received.path);
            // The message is sent as typed, with no prefix.
            assertEquals("Too little time to meditate", received.fields.get("message"));
        }
    }

    @Test
    public void emptyCancelReasonIsRefused() {
        StubServers.feedback.clear();
        try (ActivityController<CancelFeedbackActivity> controller = openCancelFeedback()) {
            CancelFeedbackActivity activity = controller.get();
            TextView edit = activity.findViewById(R.id.cancel_feedback_edit);
            // Only spaces count as empty.
            edit.setText("   ");
            activity.findViewById(R.id.cancel_feedback_btn).performClick();
            AppRule.waitFor("the screen to close", activity::isFinishing);
            assertTrue(StubServers.feedback.isEmpty());
            // Nothing is sent; the user goes on to the store's subscription page.
            Intent store = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            // The store page's address names the subscribed product.
            assertTrue(store.getDataString(), store.getDataString().contains(PurchaseType.MONTH_SUB_4.getActiveProduct()));
        }
    }

    /**
     * With a paid subscription, Pro's cancel opens the cancel feedback screen.
     */
    private static ActivityController<CancelFeedbackActivity> openCancelFeedback() {
        // A paid subscription makes Pro show the active plan and its cancel button.
        StandInBillingClient.setPaid(PurchaseType.MONTH_SUB_4.getActiveProduct());
        // The home controller closes at the end of this block; the returned controller belongs to
        // the caller.
        try (ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup()) {
            HomeActivity activity = controller.get();
            View pro = openPro(activity);
            View cancel = pro.findViewById(R.id.pro_cancel);
            // Waits for the Active status before clicking, as the cancel button depends on the
            // loaded plan.
            AppRule.waitFor("the cancel button", () -> "Active".contentEquals(
                    ((TextView) pro.findViewById(R.id.pro_plan_status)).getText()));
            cancel.performClick();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(CancelFeedbackActivity.class.getName(), intent.getComponent().getClassName());
            return Robolectric.buildActivity(CancelFeedbackActivity.class, intent).setup();
        }
    }

    private static void openSleepFiveNight2(HomeActivity activity) {
        // Opens the "Sleep Five" pack, then its "Release" session.
        clickRow(activity, R.id.packs_recycle, "Sleep Five");
        clickRow(activity, R.id.sessions_list, "Release");
    }

    private static void openProfile(HomeActivity activity) {
        // Waits for the packs list before clicking, so the home screen has finished loading.
        AppRule.waitFor("the masters list", () -> itemCount(activity, R.id.packs_recycle) > 0);
        activity.findViewById(R.id.home_profile).performClick();
        AppRule.waitFor("the profile menu", () -> itemCount(activity, R.id.profile_menu_list) > 0);
    }

    private static View openPro(HomeActivity activity) {
        openProfile(activity);
        activity.findViewById(R.id.item_profile).performClick();
        AppRule.waitFor("the Pro screen", () -> hasFragment(activity, ProFragment.class));
        // Returns the view of the first ProFragment that has one.
        return fragment(activity, ProFragment.class).requireView();
    }

    private static PaywallDialogFragment waitForPaywall(HomeActivity activity) {
        // Waits for the paywall by tag, then for its view, since the fragment is added before its
        // view exists.
        AppRule.waitFor("the paywall", () -> activity.getSupportFragmentManager()
                .findFragmentByTag("paywall") instanceof PaywallDialogFragment);
        PaywallDialogFragment paywall = (PaywallDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("paywall");
        AppRule.waitFor("the paywall's view", () -> paywall.getView() != null);
        return paywall;
    }

    private static String text(View view, int id) {
        // Fails with a NullPointerException if the id is not under the view.
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static int itemCount(Activity activity, int listId) {
        RecyclerView list = activity.findViewById(listId);
        // 0 while the list or its adapter does not exist yet.
        return list != null && list.getAdapter() != null ? list.getAdapter().getItemCount() : 0;
    }

    /**
     * Clicks the row of a list that shows the text, scrolling down to it.
     */
    private static void clickRow(Activity activity, int listId, String text) {
        // Positions are scrolled to one at a time and the layout settled each time, so rows beyond
        // the first screen can be found.
        AppRule.waitFor("the list", () -> itemCount(activity, listId) > 0);
        RecyclerView list = activity.findViewById(listId);
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            list.scrollToPosition(position);
            AppRule.waitFor("the list's layout", () -> !list.isLayoutRequested());
            View found = AppRule.find(list, text);
            if (found != null) {
                AppRule.tap(found);
                return;
            }
        }
        // Reached only when no position showed the text.
        throw new AssertionError("No row shows " + text);
    }

    private static boolean shows(View view, String text) {
        return AppRule.find(view, text) != null;
    }

    private static boolean hasFragment(FragmentActivity activity, Class<? extends Fragment> type) {
        return fragment(activity, type) != null;
    }

    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // The first fragment of the type that has a view is returned; ones without a view are
            // skipped.
            if (type.isInstance(fragment) && fragment.getView() != null) {
                return type.cast(fragment);
            }
        }
        return null;
    }
}
