/*
 * Declares an empty final class with no members or behaviour.
 */
package com.melraren.peace.meditations.sessions.state;

public final class DailySessionState_IA {
}
