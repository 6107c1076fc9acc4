/*
 * Immutable record holding a link, a purchased flag and a completed string.
 */
package com.melraren.peace.meditations.home.badge;

public final record Badge(String link,
                          boolean isPurchased,
                          String completed) {
}
