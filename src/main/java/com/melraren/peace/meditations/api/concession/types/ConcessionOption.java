/*
 * Ties each of the two concession options to an integer position and maps a position back to its
 * option.
 */
package com.melraren.peace.meditations.api.concession.types;

public enum ConcessionOption {
    CONCESSIONS(0),
    FREE(1);

    final int position;

    ConcessionOption(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public static ConcessionOption parse(int position) {
        for (ConcessionOption option : values()) {
            if (option.getPosition() == position)
                return option;
        }
        // Any position other than 0 or 1 returns null.
        return null;
    }
}
