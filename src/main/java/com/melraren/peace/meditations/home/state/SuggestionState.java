/*
 * Holds a session entity and a custom session record together as one immutable value.
 */
package com.melraren.peace.meditations.home.state;

import com.melraren.peace.meditations.database.room.entity.CustomSession;
import com.melraren.peace.meditations.home.model.SessionEntity;

public record SuggestionState(SessionEntity sessionEntity,
                              CustomSession customSession) {
}
