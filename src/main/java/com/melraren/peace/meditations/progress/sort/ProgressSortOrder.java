/*
 * Lists the two date sort orders, each tied to a drawable resource used as its icon.
 */
package com.melraren.peace.meditations.progress.sort;

import com.melraren.peace.meditations.R;

public enum ProgressSortOrder {
    DATE_ASC(R.drawable.ic_sort_asc),
    DATE_DESC(R.drawable.ic_sort_desc);

    private final int icon;

    ProgressSortOrder(int d) { icon = d; }

    public int getIcon() { return icon; }
}
