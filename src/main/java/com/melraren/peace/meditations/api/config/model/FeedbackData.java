/*
 * Holds a feedback message, plus optional metadata text and optional FeedbackExtras. The shorter
 * constructors pass null for whatever they omit, so callers of getMetadata and getExtras must
 * handle null.
 */
package com.melraren.peace.meditations.api.config.model;

public class FeedbackData {
    
    /**
     * This is the only non-final field, so setMessage can replace the message after construction.
     */
    private String message;
    private final String metadata;
    private final FeedbackExtras extras;

    public FeedbackData(String message) {
        this(message, null, null);
    }
    
    public FeedbackData(String message, String metadata) {
        this(message, metadata, null);
    }

    public FeedbackData(String message, String metadata, FeedbackExtras extras) {
        this.message = message;
        this.metadata = metadata;
        this.extras = extras;
    }

    public String getMetadata() {
        return metadata;
    }

    public FeedbackExtras getExtras() {
        return extras;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
