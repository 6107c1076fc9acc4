/*
 * Compares sessions by result date, ascending or descending per the order given at construction.
 */
package com.melraren.peace.meditations.progress.sort;

import com.melraren.peace.meditations.progress.model.SessionExtra;

import java.util.Comparator;

/**
 * Comparator of sessions by date depending on sort order
 */
@SuppressWarnings("all")
public class ProgressSort implements Comparator<SessionExtra> {

    private final ProgressSortOrder order;

    public ProgressSort(ProgressSortOrder order) { this.order = order; }

    @Override
    public int compare(SessionExtra o1, SessionExtra o2) {
        int result = Long.compare(o1.result().getDate(), o2.result().getDate());
        // Any order but DATE_ASC negates: dates 100 and 200 give -1, so descending returns 1,
        // later first.
        return order == ProgressSortOrder.DATE_ASC ?
                result :
                -result;
    }
}
