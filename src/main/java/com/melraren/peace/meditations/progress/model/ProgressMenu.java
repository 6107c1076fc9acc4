/*
 * Enumerates four progress menu choices; declaration order fixes their ordinal values.
 */
package com.melraren.peace.meditations.progress.model;

public enum ProgressMenu {
    SESSIONS_LIST, HISTORY, TRENDS, CHALLENGES
}
