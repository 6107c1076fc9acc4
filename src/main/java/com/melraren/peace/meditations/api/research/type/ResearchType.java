/*
 * Research groups, each tied to the label string used to identify it.
 */
package com.melraren.peace.meditations.api.research.type;

public enum ResearchType {
    CONTROL_GROUP("ControlGroup"),
    TEST_GROUP("TestGroup");

    final String type;

    ResearchType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    /**
     * Case-insensitive label lookup, so "testgroup" gives TEST_GROUP; a null or unknown label
     * gives null.
     */
    public static ResearchType define(String type) {
        if (type == null) return null;

        for (ResearchType t : values()) {
            if (t.getType().equalsIgnoreCase(type))
                return t;
        }

        return null;
    }
}
