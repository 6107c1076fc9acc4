/*
 * Immutable row model for a purchase content list, carrying a view type, a title, a description, a
 * direction flag and an optional PurchaseEvent.Call.
 */
package com.melraren.peace.meditations.purchase.adapter.model;

import com.melraren.peace.meditations.purchase.entity.PurchaseEvent;

public class PurchaseContentItem {

    private final int viewType;

    private final String title;
    private final String description;

    private final boolean direction;

    private final PurchaseEvent.Call call;

    public PurchaseContentItem(int viewType, String title, String description) {
        // Every shorter constructor funnels into the five-argument one, so direction defaults to
        // false and call to null when they are omitted.
        this(viewType, title, description, false, null);
    }

    public PurchaseContentItem(int viewType, String title, String description, boolean direction) {
        this(viewType, title, description, direction, null);
    }

    public PurchaseContentItem(int viewType, String title, String description, PurchaseEvent.Call call) {
        this(viewType, title, description, false, call);
    }

    public PurchaseContentItem(int viewType, String title, String description, boolean direction, PurchaseEvent.Call call) {
        this.viewType = viewType;
        this.title = title;
        this.description = description;
        this.direction = direction;
        this.call = call;
    }

    public int getViewType() {
        return viewType;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Returns the direction field unchanged; it is false unless one of the two constructors that
     * take a boolean set it to true.
     */
    public boolean isDirectionRight() {
        return direction;
    }

    public PurchaseEvent.Call getCall() {
        return call;
    }
}
