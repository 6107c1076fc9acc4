/*
 * Declares an empty final class with no fields or methods.
 */
package com.melraren.peace.meditations.player.event;

public final class SessionPlayerEvent_IA {
}
