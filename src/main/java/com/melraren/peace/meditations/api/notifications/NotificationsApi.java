package com.melraren.peace.meditations.api.notifications;

import com.melraren.peace.meditations.api.notifications.entities.NotificationContentType;
import com.melraren.peace.meditations.database.asset.model.notification.NotificationContent;
import com.melraren.peace.meditations.database.asset.model.onboard.OnboardQuestion;

import java.util.List;

/**
 * Local notifications grouped by content type. The on/off flags are stored apart from the
 * scheduled reminders, so changing a flag does not schedule or cancel anything.
 */
public interface NotificationsApi {

    /**
     * Message content and onboarding questions. These must be supplied before scheduling so that
     * messages and answer-based times can be resolved.
     */
    void provide(List<NotificationContent> notifications, List<OnboardQuestion> questions);

    boolean isEnabled(NotificationContentType contentType);

    void setEnabled(NotificationContentType contentType, boolean enable);

    void schedule(NotificationContentType contentType);

    void scheduleStreak();

    void cancel(NotificationContentType contentType);

    void cancelStreak();

    void dropFreeContent();
}
