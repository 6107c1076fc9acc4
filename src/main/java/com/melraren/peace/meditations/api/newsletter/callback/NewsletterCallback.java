/*
 * Receives a newsletter operation's outcome: a NewsletterStatus on success, or a NewsletterError
 * on failure.
 */
package com.melraren.peace.meditations.api.newsletter.callback;

import com.melraren.peace.meditations.api.newsletter.model.NewsletterError;
import com.melraren.peace.meditations.api.newsletter.model.NewsletterStatus;

public interface NewsletterCallback {
    void onSuccess(NewsletterStatus status);

    void onFailure(NewsletterError error);
}
