/*
 * Enumerates two trend measures and converts toggle choices into them.
 */
package com.melraren.peace.meditations.progress.model;

import com.melraren.peace.meditations.view.toggle.ToggleType;

public enum TrendDataType {
    SESSIONS, TIME;

    /**
     * Only TR_SESSIONS maps to SESSIONS; every other toggle, even null, gives TIME.
     */
    public static TrendDataType with(ToggleType type) {
        return type == ToggleType.TR_SESSIONS
            ? SESSIONS
            : TIME;
    }
}
