/*
 * Graphic kinds, each paired with a display string returned by getType.
 */
package com.melraren.peace.meditations.sessions.type;

public enum GraphicType {

    BOX("Box"),
    ;

    private final String type;

    GraphicType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
