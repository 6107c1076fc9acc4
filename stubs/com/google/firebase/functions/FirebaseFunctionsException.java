/* Stand-in for firebase-functions' FirebaseFunctionsException: a failed call and its code. */
package com.google.firebase.functions;

import com.google.firebase.FirebaseException;

public class FirebaseFunctionsException extends FirebaseException {

    /**
     * Only three codes exist here, while the library's enum has many more.
     */
    public enum Code { INVALID_ARGUMENT, NOT_FOUND, INTERNAL }

    private final Code code;
    private final Object details;

    public FirebaseFunctionsException(String message, Code code, Object details) {
        super(message);
        this.code = code;
        this.details = details;
    }

    public Code getCode() {
        return code;
    }

    public Object getDetails() {
        return details;
    }
}
