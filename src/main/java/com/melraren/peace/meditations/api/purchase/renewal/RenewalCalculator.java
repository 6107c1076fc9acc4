package com.melraren.peace.meditations.api.purchase.renewal;

import java.util.Calendar;

/**
 * Derives the renewal number for a subscription from its purchase time and its billing plan.
 *
 * <p>{@link RenewalSchedule} caps a single run at {@link RenewalSchedule#MAX_EVENTS_PER_RUN}
 * events, so an over-stated result here can only ever report the latest renewal, never flood one.
 */
public final class RenewalCalculator {

    /**
     * The renewal number is not derivable - a missing or invalid input, or a purchase time
     * that lies in the future. Callers must not treat this as zero renewals.
     */
    public static final int UNKNOWN = -1;

    /**
     * At most 600 steps, fifty years of monthly billing. Reaching the cap gives UNKNOWN rather
     * than a count.
     */
    private static final int MAX_PERIODS = 600;

    // Tolerance of one day around each renewal boundary.
    private static final long BOUNDARY_TOLERANCE_MS = 24L * 60L * 60L * 1000L;

    private RenewalCalculator() {
    }

    /**
     * @param purchaseTime the original purchase time of the subscription in epoch milliseconds
     * @param now current time in epoch milliseconds
     * @param plan the subscription's billing schedule, may be null
     * @return the renewal number, or {@link #UNKNOWN} when it cannot be derived
     */
    public static int renewalNumber(long purchaseTime, long now, SubscriptionPlan plan) {
        // A purchase time or now of zero or below counts as missing.
        if (plan == null || !plan.isValid() || purchaseTime <= 0L || now <= 0L) {
            return UNKNOWN;
        }

        // A future timestamp means a wrong input, never a subscription renewing ahead of its
        // own creation. Inventing a renewal number from one would fire a false event.
        if (now < purchaseTime) {
            return UNKNOWN;
        }

        // The calendar uses the device time zone, so month boundaries fall on local dates.
        Calendar renewal = Calendar.getInstance();
        renewal.setTimeInMillis(purchaseTime);

        // A subscription with a trial has no renewal until that trial has ended.
        if (plan.hasTrial()) {
            plan.trial().advance(renewal);
        }

        // Nothing has been charged yet while now is before the first renewal boundary.
        if (now + BOUNDARY_TOLERANCE_MS < renewal.getTimeInMillis()) {
            return 0;
        }

        int periods = wholePeriodsBetween(renewal, now, plan.period());
        if (periods == UNKNOWN) {
            return UNKNOWN;
        }

        // The first charge after a trial is renewal 1. Example: bought 1 Jan with a 7-day trial,
        // monthly, now 10 Feb: anchor 8 Jan, one boundary on 8 Feb, result 2. Without the trial
        // the same dates give 1.
        return periods + (plan.hasTrial() ? 1 : 0);
    }

    private static int wholePeriodsBetween(Calendar anchor, long now, BillingPeriod period) {
        if (period.isZero()) {
            return UNKNOWN;
        }

        long anchorTime = anchor.getTimeInMillis();
        // A boundary up to one day after now already counts. At 10 Feb 12:00, a boundary at 11 Feb
        // 09:00 is counted.
        long limit = now + BOUNDARY_TOLERANCE_MS;

        // Step forward rather than dividing, so calendar months and years are counted as
        // calendar boundary dates. The bound stops a degenerate period from looping forever.
        int count = 0;
        while (count < MAX_PERIODS) {
            Calendar candidate = (Calendar) anchor.clone();
            period.advance(candidate, count + 1);

            long candidateTime = candidate.getTimeInMillis();
            // A candidate not after the anchor means the period moved the date backwards, so no
            // count is trusted.
            if (candidateTime <= anchorTime) {
                return UNKNOWN;
            }

            if (candidateTime > limit) {
                break;
            }
            count++;
        }

        if (count == MAX_PERIODS) {
            return UNKNOWN;
        }
        return count;
    }
}
