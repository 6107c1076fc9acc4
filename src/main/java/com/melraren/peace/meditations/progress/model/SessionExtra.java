/*
 * Pairs a stored session result with optional display metadata.
 */
package com.melraren.peace.meditations.progress.model;

import com.melraren.peace.meditations.database.room.entity.Result;

public record SessionExtra(Result result, SessionMetadata metadata) {
}
