/*
 * Maps concession status codes between their string form and enum constants, and marks which
 * statuses count as free.
 */
package com.melraren.peace.meditations.api.concession.types;

import android.text.TextUtils;

import androidx.annotation.Nullable;

public enum ConcessionStatus {

    CONCESSION_APPLIED("CON_APPLIED"),
    CONCESSION_OFFER("CON_OFFER"),
    CONCESSION_REPEAT("CON_REPEAT"),
    CONCESSION_MONTH("CON_MON"),
    CONCESSION_MONTH_6("CON_6MON"),
    CONCESSION_SUB_EXP("CON_SUB_EXP"),
    CONCESSION_NOT_TAKEN("CON_NOT_TAKEN"),
    CONCESSION_UPFRONT("CON_UPFRONT"),
    FREE_APPLY("FREE_APPLY"),
    FREE_OFFER("FREE_OFFER"),
    FREE_END("FREE_END"),
    FREE_OVERRIDE("FREE_OVERRIDE"),
    FREE_CANCEL("FREE_CANCEL"),
    REJECT("REJECT"),
    NONE("");

    private final String value;

    ConcessionStatus(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public static ConcessionStatus parse(@Nullable String status) {
        // Null or empty input returns NONE before the loop, so status.equals below never runs on
        // null.
        if (TextUtils.isEmpty(status)) return NONE;
        for (ConcessionStatus st : values()) {
            if (status.equals(st.value))
                return st;
        }
        // Unmatched strings also return NONE, including ones that differ only in case, such as
        // "con_offer".
        return NONE;
    }

    public boolean isFree() {
        // Only FREE_OFFER and FREE_OVERRIDE count as free; FREE_APPLY, FREE_END and FREE_CANCEL do
        // not.
        return this == FREE_OFFER || this == FREE_OVERRIDE;
    }
}
