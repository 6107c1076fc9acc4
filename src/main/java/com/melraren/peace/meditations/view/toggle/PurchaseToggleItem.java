/*
 * Pairs a string resource id, used as a side's label, with the option that side selects.
 */
package com.melraren.peace.meditations.view.toggle;

public record PurchaseToggleItem(int title, PurchaseToggle toggle) {
}
