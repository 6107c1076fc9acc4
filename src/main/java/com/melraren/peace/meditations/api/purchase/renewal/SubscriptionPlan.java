/*
 * Billing period, trial length and optional price of a subscription. The factories build unpriced
 * plans with zero micros and no currency. withTrial returns a copy that changes only the trial,
 * turning null into BillingPeriod.NONE.
 */
package com.melraren.peace.meditations.api.purchase.renewal;

public record SubscriptionPlan(BillingPeriod period,
                               BillingPeriod trial,
                               long priceMicros,
                               String currency) {

    public static SubscriptionPlan of(BillingPeriod period) {
        return new SubscriptionPlan(period, BillingPeriod.NONE, 0L, null);
    }

    public static SubscriptionPlan of(BillingPeriod period, BillingPeriod trial) {
        return new SubscriptionPlan(period, trial, 0L, null);
    }

    public SubscriptionPlan withTrial(BillingPeriod trial) {
        return new SubscriptionPlan(period, null == trial ? BillingPeriod.NONE : trial, priceMicros, currency);
    }

    public boolean hasTrial() {
        return trial != null && !trial.isZero();
    }

    public boolean hasPrice() {
        return priceMicros > 0L && currency != null && !currency.isEmpty();
    }

    public boolean isValid() {
        return period != null && !period.isZero();
    }
}
