/*
 * Turns the current purchase list into subscription renewal events. Each purchase with a token and
 * a subscription product id is matched to its catalogued plan and given the trial recorded or
 * implied for its token; RenewalCalculator then converts it into a renewal number.
 * RenewalTransition compares that number with the count last stored for the token in preferences,
 * and the reporter logs one event for each renewal it returns.
 */
package com.melraren.peace.meditations.api.purchase.renewal;

import android.text.TextUtils;

import com.melraren.peace.meditations.api.event.EventApi;
import com.melraren.peace.meditations.api.pref.PreferenceApi;
import com.melraren.peace.meditations.api.purchase.PurchaseApi;
import com.melraren.peace.meditations.purchase.model.PurchaseModel;
import com.melraren.peace.meditations.purchase.model.PurchaseType;
import com.melraren.peace.meditations.utils.Logger;

import java.util.List;

public final class RenewalReporter {
    private final PurchaseApi purchaseApi;
    private final EventApi eventApi;
    private final SubscriptionTrial.Store trials;
    private final RenewalTransition.Store store;

    public RenewalReporter(PreferenceApi preferenceApi,
                           PurchaseApi purchaseApi,
                           EventApi eventApi) {
        this.purchaseApi = purchaseApi;
        this.eventApi = eventApi;
        this.trials = SubscriptionTrial.store(preferenceApi);
        // Per-token counts are stored under a fixed prefix plus the purchase token; a missing key
        // reads as -1, the same value as RenewalTransition.UNSEEN.
        this.store = new RenewalTransition.Store() {
            @Override
            public int get(String key) {
                return preferenceApi.get("uk.co.serenity.guided.meditation.subscription.renewal.reported:" + key, -1);
            }

            @Override
            public void put(String key, int value) {
                preferenceApi.put("uk.co.serenity.guided.meditation.subscription.renewal.reported:" + key, value);
            }
        };
    }

    /**
     * One timestamp is shared by the whole batch, and each purchase runs in its own try, so an
     * exception is logged and the remaining purchases are still reported.
     */
    public void report(List<PurchaseModel> purchases) {
        if (purchases == null || purchases.isEmpty()) {
            return;
        }
        long now = System.currentTimeMillis();
        for (PurchaseModel purchase : purchases) {
            try {
                reportPurchase(purchase, now);
            } catch (Exception e) {
                Logger.logEx(e, "Renewal reporting failed for %s", null == purchase ? "null" : purchase.getProductId());
            }
        }
    }

    private void reportPurchase(PurchaseModel purchase, long now) {
        if (purchase == null) {
            return;
        }
        String productId = purchase.getProductId();
        if (TextUtils.isEmpty(productId)) {
            return;
        }
        String token = purchase.getToken();
        if (TextUtils.isEmpty(token)) {
            return;
        }
        var type = PurchaseType.with(productId);
        if (type.isNone() || !type.isSub()) {
            return;
        }
        // A missing plan returns before the stored count is touched, so the purchase is evaluated
        // again on a later call.
        SubscriptionPlan product = purchaseApi.getSubscriptionPlan(productId);
        if (null == product) {
            Logger.w("No plan resolved for %s. Renewal reporting skipped this run.", productId);
            return;
        }
        SubscriptionPlan plan = subscriptionPlan(trials, token, type.isSoldWithTrial(), product);
        long purchaseTime = purchase.getPurchaseTime();
        // -1 is the calculator's not-computable result; returning here keeps it from reaching the
        // transition step.
        int computed = RenewalCalculator.renewalNumber(purchaseTime, now, plan);
        if (computed == -1) {
            Logger.w("Renewal not computable for %s. Purchased at: %d.",
                productId,
                purchaseTime);
            return;
        }
        boolean autoRenewing = purchase.isAutoRenewing();
        // This only logs. With auto-renew off, RenewalTransition.next fires nothing and keeps the
        // stored count, so a later run with auto-renew on compares against the same count.
        if (!autoRenewing && computed > 0) {
            Logger.i("Skip renewal for %s: auto-renew is off.", productId);
        }
        RenewalTransition.Step step = RenewalTransition.advance(store, token, autoRenewing, computed);
        if (step.isBackfill()) {
            Logger.i("Backfill renewal for %s at %d.", productId, computed);
        }
        // Only logs; the renewals actually fired still come from step.fire().
        if (RenewalSchedule.isClamped(step.reported(), computed)) {
            Logger.e("Renewal jump for %s: reported %d, computed %d. Reporting the latest only.",
                productId,
                step.reported(),
                computed);
        }
        for (int renewal : step.fire()) {
            fire(productId, renewal, plan);
        }
    }

    /**
     * Keeps the catalogued period and price and replaces only the trial. A trial recorded for the
     * token wins; otherwise a declared trial becomes SubscriptionTrial.DEFAULT_TRIAL, and anything
     * else becomes none.
     */
    static SubscriptionPlan subscriptionPlan(SubscriptionTrial.Store trials,
                                             String token,
                                             boolean declaresTrial,
                                             SubscriptionPlan catalogued) {
        return catalogued.withTrial(SubscriptionTrial.resolve(trials, token, declaresTrial));
    }

    /**
     * Price and currency are sent together or not at all: zero micros or a missing currency sends
     * both as null.
     */
    private void fire(String productId, int renewal, SubscriptionPlan plan) {
        eventApi.logSubscriptionRenewal(productId,
            renewal,
            plan.hasPrice() ? plan.priceMicros() : null,
            plan.hasPrice() ? plan.currency() : null);
    }
}
