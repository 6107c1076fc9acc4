/*
 * Declares the operations of a concession feature: deciding whether to show it or an offer,
 * tracking level completion from challenge items, applying a model, reading and updating status,
 * scheduling notifications and storing an email; apply, refreshStatus and dropTest return nothing
 * and report a Boolean through an Observer instead.
 */
package com.melraren.peace.meditations.api.concession;

import android.content.Context;

import androidx.lifecycle.Observer;

import com.melraren.peace.meditations.api.concession.types.ConcessionNotification;
import com.melraren.peace.meditations.api.concession.types.ConcessionStatus;
import com.melraren.peace.meditations.progress.challenges.model.ChallengeItem;

import java.util.List;

public interface ConcessionApi {
    boolean shouldShowConcession();

    void disableConcession();

    boolean hasLevelCompleted();

    void checkLevelCompleted(List<ChallengeItem> items);

    void testLevelCompleted();

    void apply(ConcessionModel model, Observer<Boolean> callback);

    boolean canShowOffer();

    ConcessionStatus getConcessionStatus();

    void updateStatus(ConcessionStatus status);

    void refreshStatus(Context context, Observer<Boolean> onRefreshed);

    void updateLastCompletedCompleteTime(long time);

    boolean isFreeUnlocked();

    long offerExpiresTime();

    void dropTest(Observer<Boolean> callback);

    /**
     * Varargs, so callers may pass one notification, several, or none.
     */
    void schedule(ConcessionNotification... notifications);

    void cancelAllNotifications();

    void setShowReview();

    boolean shouldShowReview();

    boolean consumeReapply();

    boolean isReapply();

    String getConcessionEmail();

    void setConcessionEmail(String email);
}
