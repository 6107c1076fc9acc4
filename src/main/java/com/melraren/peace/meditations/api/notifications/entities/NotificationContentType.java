/*
 * Names the three kinds of content a notification can carry.
 */
package com.melraren.peace.meditations.api.notifications.entities;

public enum NotificationContentType {

    MOTIVATION,
    FREE_CONTENT,
    STREAK
}
