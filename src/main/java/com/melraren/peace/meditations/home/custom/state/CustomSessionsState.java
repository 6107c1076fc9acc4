/*
 * Holds the custom session entries exactly as given, without copying the list, and getSessions
 * pulls the stored sessions out of them.
 */
package com.melraren.peace.meditations.home.custom.state;

import com.melraren.peace.meditations.database.room.entity.CustomSession;
import com.melraren.peace.meditations.home.custom.model.CustomSessionEntity;

import java.util.LinkedList;
import java.util.List;

public class CustomSessionsState {

    List<CustomSessionEntity> entities;

    public CustomSessionsState(List<CustomSessionEntity> entities) {
        this.entities = entities;
    }

    public List<CustomSessionEntity> getEntities() {
        return entities;
    }

    /**
     * Builds a fresh list on each call, in entry order, and drops the add entry and any entry
     * whose session is null.
     */
    public List<CustomSession> getSessions() {
        final List<CustomSession> list = new LinkedList<>();
        for (final CustomSessionEntity entity : entities) {
            final CustomSession session = entity.getCustomSession();
            if (!entity.isAdd() && session != null) list.add(session);
        }
        return list;
    }
}
