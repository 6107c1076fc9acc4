/*
 * Fixed list of entries, each pairing a string resource id with a drawable resource id;
 * declaration order is also the order returned by values(). REFERENCES stores 0 in place of a
 * drawable id, a value Android never assigns to a resource, so callers of getIcon need to handle
 * it.
 */
package com.melraren.peace.meditations.model.type;

import com.melraren.peace.meditations.R;

public enum More {
    ACCOUNT(R.string.account, R.drawable.ic_account),
    UPGRADE(R.string.upgrade, R.drawable.upgrade),
    COMING_SOON(R.string.soon_header, R.drawable.coming_soon),
    WHAT_NEW(R.string.what_new, R.drawable.what_new),
    NOTIFICATIONS(R.string.notifications, R.drawable.notifications),
    DOWNLOAD(R.string.download_title, R.drawable.ic_download),
    INFO(R.string.information, R.drawable.information),
    FEEDBACK(R.string.feedback, R.drawable.feedback),
    REFERENCES(R.string.references, 0),
    LEGAL(R.string.legal, R.drawable.legal),
    DEBUG(R.string.debug, R.drawable.ic_debug);

    private final int resource;
    private final int icon;

    More(int resource, int icon) {
        this.resource = resource;
        this.icon = icon;
    }

    public int getResource() {
        return resource;
    }

    public int getIcon() {
        return icon;
    }
}
