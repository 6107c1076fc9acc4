/*
 * Enumerates the choices offered by ToggleView items and LowIncomeToggleView buttons, including
 * six low-income price tiers.
 */
package com.melraren.peace.meditations.view.toggle;

public enum ToggleType {
    SUBSCRIPTIONS,
    UPFRONT,
    SIX_MONTH,
    MONTHLY,
    ONE_SESSION,
    EVERY_OTHER_DAY,
    TR_SESSIONS,
    TR_TIME,
    TR_DAYS,
    TR_WEEKS,
    TR_MONTHS,
    TR_YEAR,
    LOW_INCOME_TIER_1,
    LOW_INCOME_TIER_2,
    LOW_INCOME_TIER_3,
    LOW_INCOME_TIER_4,
    LOW_INCOME_TIER_5,
    LOW_INCOME_TIER_6,
    ;

    /**
     * True only for the six LOW_INCOME_TIER constants; every other value gives false.
     */
    public boolean isTier() {
        return this == LOW_INCOME_TIER_1 || this == LOW_INCOME_TIER_2 || this == LOW_INCOME_TIER_3
                || this == LOW_INCOME_TIER_4 || this == LOW_INCOME_TIER_5 || this == LOW_INCOME_TIER_6;
    }
}
