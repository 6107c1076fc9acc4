/*
 * Mutable holder that pairs a custom session type with a time and a numeric order. The constructor
 * sets all three fields, and each field has a plain getter and setter. Nothing is validated, so a
 * null type or time is stored as given.
 */
package com.melraren.peace.meditations.home.custom.model;

import com.melraren.peace.meditations.database.asset.model.custom.CustomSessionTime;
import com.melraren.peace.meditations.database.asset.model.custom.CustomSessionType;

public class CustomSection {

    CustomSessionType type;
    CustomSessionTime time;

    long order;

    public CustomSection(CustomSessionType type, CustomSessionTime time, long order) {
        this.type = type;
        this.time = time;
        this.order = order;
    }

    public CustomSessionType getType() {
        return type;
    }

    public void setType(CustomSessionType type) {
        this.type = type;
    }

    public CustomSessionTime getTime() {
        return time;
    }

    public void setTime(CustomSessionTime time) {
        this.time = time;
    }

    public long getOrder() {
        return order;
    }

    public void setOrder(long order) {
        this.order = order;
    }
}
