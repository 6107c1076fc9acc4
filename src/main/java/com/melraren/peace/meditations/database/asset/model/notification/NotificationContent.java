/*
 * Immutable value pairing a notification type with the message text it carries.
 */
package com.melraren.peace.meditations.database.asset.model.notification;

import com.melraren.peace.meditations.api.notifications.entities.NotificationType;

public record NotificationContent(NotificationType type, String message) {}
