/*
 * Maps each concession notification kind to a numeric id, a string resource for its title and a
 * time offset, and parse turns a stored id back into its kind.
 */
package com.melraren.peace.meditations.api.concession.types;

import androidx.annotation.StringRes;

import com.melraren.peace.meditations.R;

public enum ConcessionNotification {

    CONCESSIONS_PROCESSED(142, R.string.concession_processed_notif, 88320000),

    CONCESSIONS_OFFER(143, R.string.concession_offer_notif, 518400000L),

    CONCESSIONS_FREE(144, R.string.concession_free_processed_notif, 518400000L);

    final int id;

    @StringRes
    final int title;

    final long offset;

    ConcessionNotification(int id, @StringRes int title, long offset) {
        this.id = id;
        this.title = title;
        this.offset = offset;
    }

    public int getId() {
        return id;
    }

    public int getTitle() {
        return title;
    }

    public long getTimeOffset() {
        return offset;
    }

    public static ConcessionNotification parse(int id) {
        for (ConcessionNotification notification : values()) {
            if (notification.getId() == id)
                return notification;
        }
        // An unknown id falls back to CONCESSIONS_PROCESSED rather than null, so callers always
        // get a constant; parse(999), for example, yields it.
        return CONCESSIONS_PROCESSED;
    }
}
