package com.melraren.peace.meditations.api.notifications;

import android.app.Activity;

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

    /**
     * The onboarding questions last provided, or null before provide().
     */
    List<OnboardQuestion> getQuestions();

    boolean isEnabled(NotificationContentType contentType);

    void setEnabled(NotificationContentType contentType, boolean enable);

    void schedule(NotificationContentType contentType);

    void scheduleStreak();

    void cancel(NotificationContentType contentType);

    void cancelStreak();

    void dropFreeContent();

    /**
     * Acts on the notification that opened the activity, read from its intent's type extra.
     */
    void openNotification(Activity activity);
}
