/*
 * Read-only outcome of an account request: a message, a success flag and a clear flag, created
 * only inside the account package because the constructor is package-private.
 */
package com.melraren.peace.meditations.settings.account;

public class RequestStatus {
    private String message;
    private boolean status;
    private boolean clear;

    RequestStatus(String message, boolean status, boolean clear) {
        this.message = message;
        this.status = status;
        this.clear = clear;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return status;
    }

    public boolean isClear() {
        return clear;
    }
}
