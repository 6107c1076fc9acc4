/*
 * Defines the streak kinds, each with a minimum number of sessions and two string resource ids for
 * its title and info text. The type can be matched against a session count and converted to and
 * from a toggle with two states. The session-based kinds all share one toggle state.
 */
package com.melraren.peace.meditations.api.streak.type;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.view.toggle.ToggleType;

import java.io.Serializable;

public enum StreakType implements Serializable {

    /**
     * EVERY_OTHER_DAY needs the same single session as ONE_SESSION, and differs only in its
     * strings and its checks.
     */
    ONE_SESSION(1, R.string.streak_every_day, R.string.streak_every_day_info),
    TWO_SESSIONS(2, R.string.streak_every_day, R.string.streak_every_day_info),
    THREE_SESSIONS(3, R.string.streak_every_day, R.string.streak_every_day_info),
    EVERY_OTHER_DAY(1, R.string.streak_every_o_day, R.string.streak_every_o_day_info);

    final int sessions;
    final int title;
    final int info;

    StreakType(int sessions, int title, int info) {
        this.sessions = sessions;
        this.title = title;
        this.info = info;
    }

    /**
     * Returns the name rather than the constant, so it can be turned back into a type with
     * valueOf.
     */
    public static String getDefault() {
        return ONE_SESSION.name();
    }

    public int getSessions() {
        return sessions;
    }

    /**
     * True when data reaches the minimum: TWO_SESSIONS.match(3) is true, and TWO_SESSIONS.match(1)
     * is false.
     */
    public boolean match(int data) {
        return this.sessions <= data;
    }

    public int getTitle() {
        return title;
    }

    public int getInfo() {
        return info;
    }

    /**
     * TWO_SESSIONS and THREE_SESSIONS also map to the ONE_SESSION toggle, so passing them through
     * with() comes back as ONE_SESSION.
     */
    public ToggleType getToggle() {
        if (this == EVERY_OTHER_DAY) return ToggleType.EVERY_OTHER_DAY;
        else return ToggleType.ONE_SESSION;
    }

    public static StreakType with(ToggleType toggleType) {
        if (toggleType == ToggleType.EVERY_OTHER_DAY) return EVERY_OTHER_DAY;
        return ONE_SESSION;
    }

    /**
     * Leaves out EVERY_OTHER_DAY, whereas all() includes every constant.
     */
    public static StreakType[] list() {
        return new StreakType[]{ONE_SESSION, TWO_SESSIONS, THREE_SESSIONS};
    }

    public static StreakType[] all() {
        return StreakType.values();
    }

    public boolean isEveryOther() {
        return this == EVERY_OTHER_DAY;
    }
}
