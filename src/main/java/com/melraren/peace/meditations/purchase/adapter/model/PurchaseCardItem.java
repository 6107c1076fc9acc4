/*
 * Describes one purchase card with its PurchaseType, display price and period strings. It also has
 * a selected flag, which starts false and is the only state that can change after construction.
 */
package com.melraren.peace.meditations.purchase.adapter.model;

import com.melraren.peace.meditations.purchase.model.PurchaseType;

public class PurchaseCardItem {

    private final PurchaseType purchaseType;
    private final String price;

    private final String period;
    private boolean selected = false;

    public PurchaseCardItem(PurchaseType purchaseType, String price, String period) {
        this.purchaseType = purchaseType;
        this.price = price;
        this.period = period;
    }

    public PurchaseType getPurchaseType() {
        return purchaseType;
    }

    public String getPrice() {
        return price;
    }

    /**
     * Delegates to the type's isSub, so a card built with a null purchaseType throws here.
     */
    public boolean isPer() {
        return purchaseType.isSub();
    }

    public String getPeriod() {
        return period;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }
}
