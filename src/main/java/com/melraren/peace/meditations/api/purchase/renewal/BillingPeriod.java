/*
 * Immutable calendar length in years, months, weeks and days, used for both billing and trial
 * periods. It can be multiplied by a count, added field by field to a Calendar, and printed in ISO
 * 8601 duration form.
 */
package com.melraren.peace.meditations.api.purchase.renewal;

import java.util.Calendar;

public record BillingPeriod(int years,
    int months,
    int weeks,
    int days
) {
    public static final BillingPeriod NONE = new BillingPeriod(0, 0, 0, 0);
    public static final BillingPeriod MONTHLY = new BillingPeriod(0, 1, 0, 0);
    public static final BillingPeriod SIX_MONTHLY = new BillingPeriod(0, 6, 0, 0);

    public boolean isZero() {
        return years == 0 && months == 0 && weeks == 0 && days == 0;
    }

    /**
     * A count of zero or less gives NONE, and a count of one returns this instance; otherwise
     * every field is multiplied, so MONTHLY times 3 is (0, 3, 0, 0).
     */
    public BillingPeriod times(
        int count
    ) {
        if (count <= 0) {
            return NONE;
        }
        return count == 1 ? this : new BillingPeriod(years * count, months * count, weeks * count, days * count);
    }

    public void advance(Calendar calendar) {
        advance(calendar, 1);
    }

    /**
     * Fields are added in place, largest unit first. Calendar.add clamps the day of month, so
     * January 31 plus one month lands on the last day of February before any days are added.
     */
    public void advance(Calendar calendar, int times) {
        if (times == 0) {
            return;
        }
        if (years != 0) {
            calendar.add(Calendar.YEAR, years * times);
        }
        if (months != 0) {
            calendar.add(Calendar.MONTH, months * times);
        }
        if (weeks != 0) {
            calendar.add(Calendar.WEEK_OF_YEAR, weeks * times);
        }
        if (days != 0) {
            calendar.add(Calendar.DAY_OF_YEAR, days * times);
        }
    }

    @Override
    public String toString() {
        // Zero gets its own form because every field would otherwise be skipped, leaving a bare
        // "P"; SIX_MONTHLY prints as "P6M".
        if (isZero()) {
            return "P0D";
        }
        StringBuilder builder = new StringBuilder("P");
        if (years != 0) {
            builder.append(years).append('Y');
        }
        if (months != 0) {
            builder.append(months).append('M');
        }
        if (weeks != 0) {
            builder.append(weeks).append('W');
        }
        if (days != 0) {
            builder.append(days).append('D');
        }
        return builder.toString();
    }
}
