/*
 * The kinds of step in a custom session. Each kind pairs a string resource id for display with a
 * fixed code used for parsing stored text. titles, index and type share declaration order, so a
 * list built from titles can translate a picked position back through type and find the current
 * selection through index.
 */
package com.melraren.peace.meditations.database.asset.model.custom;

import android.content.Context;

import com.melraren.peace.meditations.R;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

public enum CustomSessionType implements Serializable {
    Intro(R.string.custom_type_intro, "Intro"),
    Breathing(R.string.custom_type_breathing, "Breathing"),
    BAware(R.string.custom_type_baware, "BAware"),
    Body(R.string.custom_type_body, "Body"),
    Silent(R.string.custom_type_silent, "Silent"),
    Free(R.string.custom_type_free, "Free"),
    Gratitude(R.string.custom_type_gratitude, "Gratitude"),
    Feeling(R.string.custom_type_refl, "Feeling"),
    Gong(R.string.custom_type_gong, "Gong"),
    Outro(R.string.custom_type_outro, "Outro");

    final int name;
    final String code;

    CustomSessionType(int name, String code) {
        this.name = name;
        this.code = code;
    }

    public int getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    /**
     * Case-insensitive match on code, not on the display string, so "baware" gives BAware. An
     * unknown code throws IllegalStateException, and a null type throws NullPointerException.
     */
    public static CustomSessionType define(String type) {
        for (CustomSessionType custom : CustomSessionType.values()) {
            if (type.equalsIgnoreCase(custom.getCode())) {
                return custom;
            }
        }
        throw new IllegalStateException("Custom type is not defined: " + type);
    }

    /**
     * Needs a Context to resolve each resource id. The result is in the user's current language,
     * in declaration order.
     */
    public static String[] titles(Context context) {
        List<String> list = new LinkedList<>();
        for (CustomSessionType type : CustomSessionType.values()) {
            list.add(context.getString(type.getName()));
        }
        return list.toArray(new String[0]);
    }

    /**
     * Null or no match returns 0, the same position as Intro, so a missing type shows up as the
     * first entry.
     */
    public static int index(CustomSessionType sessionType) {
        int i = 0;
        for (CustomSessionType type : CustomSessionType.values()) {
            if (type == sessionType) return i;
            ++i;
        }
        return 0;
    }

    /**
     * An index outside 0 to 9 throws ArrayIndexOutOfBoundsException.
     */
    public static CustomSessionType type(int which) {
        return CustomSessionType.values()[which];
    }
}
