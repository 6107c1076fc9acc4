/*
 * Hands out consecutive integers from zero upward, logging each one as it is issued.
 */
package com.melraren.peace.meditations.purchase;

import com.melraren.peace.meditations.utils.Logger;

class IncrementalOrder {
    private static int incremental = -1;

    public static int count() {
        incremental++;
        Logger.i("Count: " + incremental);
        return incremental;
    }

}
