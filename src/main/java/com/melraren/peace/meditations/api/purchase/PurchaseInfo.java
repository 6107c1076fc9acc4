/*
 * Immutable value record that carries a color code string, an int color and a session count.
 */
package com.melraren.peace.meditations.api.purchase;

public record PurchaseInfo(String colorCode, int color, int sessions) {}
