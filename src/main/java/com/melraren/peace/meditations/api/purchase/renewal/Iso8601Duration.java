package com.melraren.peace.meditations.api.purchase.renewal;

/**
 * Parses the duration Google Play returns as a billing period, such as monthly
 * {@code P1M} or six-monthly {@code P6M}.
 *
 * The value is read as ISO-8601 because six months is not an exact number of days.
 */
public final class Iso8601Duration {

    private Iso8601Duration() {
    }

    public static BillingPeriod parse(String input) {
        if (input == null) {
            return BillingPeriod.NONE;
        }

        String value = input.trim().toUpperCase();
        // The shortest accepted form is P, one digit and one unit, as in P1M. Lowercase input is
        // accepted through toUpperCase.
        if (value.length() < 3 || value.charAt(0) != 'P') {
            return BillingPeriod.NONE;
        }

        int years = 0;
        int months = 0;
        int weeks = 0;
        int days = 0;
        // -1 means no digits yet, so a unit letter without a number, as in PM, is rejected.
        int number = -1;

        for (int i = 1; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c >= '0' && c <= '9') {
                number = (number == -1 ? 0 : number * 10) + (c - '0');
            } else {
                if (number == -1) {
                    return BillingPeriod.NONE;
                }
                switch (c) {
                    // A repeated unit overwrites the earlier one, so P1M2M reads as two months.
                    case 'Y' -> years = number;
                    case 'M' -> months = number;
                    case 'W' -> weeks = number;
                    case 'D' -> days = number;
                    // Time parts such as PT1H land here and give NONE.
                    default -> {
                        return BillingPeriod.NONE;
                    }
                }
                number = -1;
            }
        }

        // Trailing digits without a unit, as in P6, are rejected.
        if (number != -1) {
            return BillingPeriod.NONE;
        }
        return new BillingPeriod(years, months, weeks, days);
    }
}
