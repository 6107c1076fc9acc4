/*
 * Immutable record holding a color code string, a color int and a session count.
 */
package com.melraren.peace.meditations.api.purchase;

public record PurchaseMeta(
    String colorCode,
    int color,
    int sessions
) {
}
