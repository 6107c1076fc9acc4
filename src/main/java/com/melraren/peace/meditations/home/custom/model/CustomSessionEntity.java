/*
 * Wraps a stored CustomSession for the custom sessions list, or stands for the list's add entry
 * when it is built without one. Equality and hashing use both the session and the add flag, and
 * compareTo sorts entries by session id.
 */
package com.melraren.peace.meditations.home.custom.model;

import com.melraren.peace.meditations.database.room.entity.CustomSession;

import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

public class CustomSessionEntity implements Comparable<CustomSessionEntity> {

    private final CustomSession customSession;
    private boolean isAdd = false;

    /**
     * The add entry is the only one with isAdd true, and it always holds a null session.
     */
    public CustomSessionEntity() {
        customSession = null;
        isAdd = true;
    }

    public CustomSessionEntity(CustomSession customSession) {
        this.customSession = customSession;
    }

    public List<CustomSection> getSections() {
        return new LinkedList<>();
    }

    public CustomSession getCustomSession() {
        return customSession;
    }

    public boolean isAdd() {
        return isAdd;
    }

    @Override
    public boolean equals(Object o) {
        // The exact class comparison means a subclass instance never equals a plain
        // CustomSessionEntity.
        if (o == null || getClass() != o.getClass()) return false;
        CustomSessionEntity that = (CustomSessionEntity) o;
        return isAdd == that.isAdd && Objects.equals(customSession, that.customSession);
    }

    @Override
    public int hashCode() {
        return Objects.hash(customSession, isAdd);
    }

    @Override
    public int compareTo(CustomSessionEntity in) {
        // Entries without a session order first. Otherwise entries order by ascending
        // session id.
        if (customSession == null || in.customSession == null) {
            return customSession == null ? (in.customSession == null ? 0 : -1) : 1;
        }
        // Example: sessions with ids 3 and 7 give a negative result, so the id-3 entry sorts
        // first.
        return Long.compare(customSession.getSessionId(), in.customSession.getSessionId());
    }
}
