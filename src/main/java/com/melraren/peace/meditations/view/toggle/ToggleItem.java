/*
 * Pairs the int title that ToggleView passes to setText with the ToggleType that a tap on the item
 * reports.
 */
package com.melraren.peace.meditations.view.toggle;

public record ToggleItem(int title, ToggleType toggle) {
}
