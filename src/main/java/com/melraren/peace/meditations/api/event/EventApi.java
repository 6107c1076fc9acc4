/*
 * Declares the analytics logging contract as one method per kind of event. These range from
 * session start and playback progress to subscription, trial and onboarding actions. A generic
 * logEvent takes an event name, and getLoggedEvents returns a List of EventRecord.
 */
package com.melraren.peace.meditations.api.event;

import com.melraren.peace.meditations.api.event.data.EventRecord;
import com.melraren.peace.meditations.api.event.screen.ScreenView;
import com.melraren.peace.meditations.database.asset.data.DatabaseError;
import com.melraren.peace.meditations.database.asset.model.Master;
import com.melraren.peace.meditations.database.asset.model.Pack;
import com.melraren.peace.meditations.database.asset.model.Session;
import com.melraren.peace.meditations.player.analytics.PlaybackState;

import java.util.List;

public interface EventApi {

    void logEvent(String event);

    void logSessionStart(Master master, Pack pack, Session session);

    void logCompleteEvent();

    void logSignUp();

    void logTrialEvent();

    void logUpgradeEvent();

    void logWhatFreeEvent();

    void logBadgeShared();

    void logOnboardDismiss();

    void logNotificationsAllowed(boolean allowed);

    void logFontScale();

    void logError(DatabaseError error);

    void logReviewEvent();

    void logCancelSubscriptionEvent();

    void logFreeTrialBounceEvent(String bounceAnswer);

    void logBuyEvent();

    /**
     * localPriceMicros is a boxed Long, so it can be null, whereas renewalNumber is a primitive
     * int that must always be given.
     */
    void logSubscriptionRenewal(String productId, int renewalNumber, Long localPriceMicros, String currencyCode);

    /**
     * Each call needs the state, the master, pack and session, and both second counts as primitive
     * longs.
     */
    void logPlaybackState(PlaybackState state, Master master, Pack pack, Session session,
                          long listenedSeconds, long totalSeconds);

    void logScreenView(ScreenView screen, String screenClass);

    List<EventRecord> getLoggedEvents();
}
