/*
 * The allowed custom session lengths, from 30 to 600. titles, index and type all follow
 * declaration order, so a position in the titles array maps back to a constant through type.
 */
package com.melraren.peace.meditations.database.asset.model.custom;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

public enum CustomSessionTime implements Serializable {
    _30(30),
    _40(40),
    _50(50),
    _60(60),
    _90(90),
    _120(120),
    _150(150),
    _180(180),
    _240(240),
    _320(320),
    _480(480),
    _540(540),
    _600(600);

    final int time;

    CustomSessionTime(int time) {
        this.time = time;
    }

    public int getTime() {
        return time;
    }

    /**
     * Integer.parseInt throws NumberFormatException on non-numeric text. A valid number with no
     * matching constant, such as "45", returns null.
     */
    public static CustomSessionTime with(String time) {
        int parsedTime = Integer.parseInt(time);
        for (CustomSessionTime sessionTime : CustomSessionTime.values()) {
            if (sessionTime.getTime() == parsedTime) {
                return sessionTime;
            }
        }
        return null;
    }

    public static String[] titles() {
        List<String> list = new LinkedList<>();
        for (CustomSessionTime type : CustomSessionTime.values()) {
            list.add(String.valueOf(type.getTime()));
        }
        return list.toArray(new String[0]);
    }

    /**
     * Position in declaration order. Null or no match falls back to 0, which is the same position
     * as _30.
     */
    public static int index(CustomSessionTime sessionTime) {
        int i = 0;
        for (CustomSessionTime time : CustomSessionTime.values()) {
            if (time == sessionTime) return i;
            ++i;
        }
        return 0;
    }

    /**
     * An index outside 0 to 12 throws ArrayIndexOutOfBoundsException.
     */
    public static CustomSessionTime type(int which) {
        return CustomSessionTime.values()[which];
    }

    public String getStrValue() {
        return String.valueOf(time);
    }
}
