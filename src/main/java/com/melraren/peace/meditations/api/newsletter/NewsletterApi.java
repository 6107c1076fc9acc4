/*
 * Contract for newsletter subscriptions: cached status and an enabled flag, fetching status,
 * subscribing, updating, deleting, and cancelling pending work. Results arrive asynchronously
 * through either a NewsletterCallback or an Observer of Boolean.
 */
package com.melraren.peace.meditations.api.newsletter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.melraren.peace.meditations.api.newsletter.callback.NewsletterCallback;
import com.melraren.peace.meditations.api.newsletter.model.NewsletterList;
import com.melraren.peace.meditations.api.newsletter.model.NewsletterStatus;
import com.melraren.peace.meditations.api.newsletter.model.NewsletterTag;

public interface NewsletterApi {

    NewsletterStatus getNewsletterStatus();
    boolean isNewsletterEnabled();

    void fetchStatus(NewsletterCallback callback);
    /**
     * Subscribes to a given list with an optional tag and double opt-in choice, reporting a
     * Boolean result to the observer.
     */
    void subscribe(@NonNull String email,
                   @NonNull NewsletterList list,
                   NewsletterTag tag,
                   boolean doubleOptIn,
                   Observer<Boolean> observer);
    /**
     * Subscribes using a whole status object; the callback may be null when the caller needs no
     * result.
     */
    void subscribe(@NonNull String email,
                                    @NonNull NewsletterStatus newsletterStatus,
                                    @Nullable NewsletterCallback newsletterCallback);
    void update(@NonNull NewsletterStatus status, NewsletterCallback callback);
    /**
     * Reports success or failure of removing the subscription as a Boolean.
     */
    void delete(Observer<Boolean> callback);

    void setNewsletterEnabled(boolean enabled);
    void setNewsletterStatus(NewsletterStatus status);
    void cancel();
}
