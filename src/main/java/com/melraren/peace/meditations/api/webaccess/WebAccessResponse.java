package com.melraren.peace.meditations.api.webaccess;

public record WebAccessResponse(
        int code,
        boolean hasAccess,
        String app,
        String expiresAt,
        String checkedAt,
        long retryAfterSeconds) {

    /** A response carrying only a status code and a retry delay, without access details. */
    public static WebAccessResponse status(int code, long retryAfterSeconds) {
        // Access is always false and app, expiresAt and checkedAt stay null; only code and
        // retryAfterSeconds carry meaning.
        return new WebAccessResponse(code, false, null, null, null, retryAfterSeconds);
    }
}
