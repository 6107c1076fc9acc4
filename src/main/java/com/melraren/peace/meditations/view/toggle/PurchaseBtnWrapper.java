/*
 * Immutable holder for two or three PurchaseInfo values, read back through getOne, getTwo and
 * getThree.
 */
package com.melraren.peace.meditations.view.toggle;

import com.melraren.peace.meditations.purchase.entity.PurchaseInfo;

public class PurchaseBtnWrapper {

    private final PurchaseInfo one;
    private final PurchaseInfo two;
    private final PurchaseInfo three;

    /**
     * The third value is null for wrappers built here, so callers of getThree must handle null.
     */
    public PurchaseBtnWrapper(PurchaseInfo one, PurchaseInfo two) {
        this(one, two, null);
    }

    public PurchaseBtnWrapper(PurchaseInfo one, PurchaseInfo two, PurchaseInfo three) {
        this.one = one;
        this.two = two;
        this.three = three;
    }

    public PurchaseInfo getOne() {
        return one;
    }

    public PurchaseInfo getTwo() {
        return two;
    }

    public PurchaseInfo getThree() {
        return three;
    }
}
