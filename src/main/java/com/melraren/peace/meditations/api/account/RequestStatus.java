/*
 * Immutable result of an account request: a success flag plus an optional error message and clear
 * flag. The one-argument constructor leaves both optional fields null.
 */
package com.melraren.peace.meditations.api.account;

public class RequestStatus {
    private final boolean status;
    private final String error;
    private final Boolean clear;

    RequestStatus(boolean status) {
        this(status, null, null);
    }

    RequestStatus(boolean status, String error, Boolean clear) {
        this.status = status;
        this.error = error;
        this.clear = clear;
    }

    public boolean isSuccess() {
        return status;
    }

    public String getErrorMsg() {
        return error;
    }

    /**
     * Returns a boxed Boolean, so callers must handle null.
     */
    public Boolean isClear() {
        return clear;
    }
}
