/*
 * Failure categories that NewsletterCallback.onFailure reports for a newsletter operation.
 */
package com.melraren.peace.meditations.api.newsletter.model;

public enum NewsletterError {
    NETWORK,
    REQUEST,
    EMAIL,
    DUPLICATE_ERROR
}
