/*
 * Immutable unlock notification, ordered by its number, that builds unlock keys from that number.
 */
package com.melraren.peace.meditations.database.asset.model.notification;

public record UnlockNotification(
        int notification, int days, String title, String subTitle
) implements Comparable<UnlockNotification> {
    public String getUnlock() {
        return "N" + notification;
    }

    /**
     * Names the previous step: notification 3 gives "N2", and notification 0 gives "N-1".
     */
    public String downgradeUnlock() {
        return "N" + (notification - 1);
    }

    @Override
    public int compareTo(UnlockNotification to) {
        return Integer.compare(notification(), to.notification());
    }
}
