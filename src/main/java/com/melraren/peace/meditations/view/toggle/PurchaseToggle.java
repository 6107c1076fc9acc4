/*
 * Purchase options that PurchaseToggleView reports when one of its two sides is tapped.
 */
package com.melraren.peace.meditations.view.toggle;

public enum PurchaseToggle {
    SUBSCRIPTIONS,
    UPFRONT,
    SIX_MONTH, MONTHLY,
}
