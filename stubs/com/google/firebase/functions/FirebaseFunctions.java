/*
 * Stand-in for firebase-functions: callable functions run in-process. getHttpsCallable(name)
 * .call(data) runs the handler registered under name below, over the firebase-auth stand-in:
 * sendVerificationEmail and sendPasswordResetEmail take {email, language} and mail that letter
 * (FirebaseAuth.sendLetter), answering {success: true}, or {success: false, code:
 * "auth/user-not-found"} when no account has that email. Another name fails with NOT_FOUND.
 */
package com.google.firebase.functions;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthException;

import java.util.HashMap;
import java.util.Map;

public class FirebaseFunctions {

    interface Handler {
        Object call(Map<?, ?> data) throws Exception;
    }

    static final Map<String, Handler> HANDLERS = new HashMap<>();

    static {
        HANDLERS.put("sendVerificationEmail", data -> letter(data, "verify"));
        HANDLERS.put("sendPasswordResetEmail", data -> letter(data, "reset"));
    }

    private static final FirebaseFunctions INSTANCE = new FirebaseFunctions();

    public static FirebaseFunctions getInstance() {
        return INSTANCE;
    }

    public HttpsCallableReference getHttpsCallable(String name) {
        return new HttpsCallableReference(name);
    }

    private static Object letter(Map<?, ?> data, String kind) throws Exception {
        if (!(data.get("email") instanceof String)) {
            throw new FirebaseFunctionsException("email is required", FirebaseFunctionsException.Code.INVALID_ARGUMENT, null);
        }
        Task<Void> sent = FirebaseAuth.sendLetter((String) data.get("email"), kind, (String) data.get("language"));
        if (!sent.isSuccessful() && !(sent.getException() instanceof FirebaseAuthException)) {
            throw sent.getException();
        }
        Map<String, Object> result = new HashMap<>();
        result.put("success", sent.isSuccessful());
        if (!sent.isSuccessful()) {
            result.put("code", "auth/user-not-found");
        }
        return result;
    }
}
