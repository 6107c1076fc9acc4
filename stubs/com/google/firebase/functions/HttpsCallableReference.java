/* Stand-in for firebase-functions' HttpsCallableReference: a named function of FirebaseFunctions. */
package com.google.firebase.functions;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Map;

public class HttpsCallableReference {

    private final String name;

    HttpsCallableReference(String name) {
        this.name = name;
    }

    /**
     * The handler runs at once in this process and the Task comes back already finished, unlike
     * the library, which makes a network call that completes later.
     */
    public Task<HttpsCallableResult> call(Object data) {
        FirebaseFunctions.Handler handler = FirebaseFunctions.HANDLERS.get(name);
        try {
            if (handler == null) {
                throw new FirebaseFunctionsException("No function named " + name, FirebaseFunctionsException.Code.NOT_FOUND, null);
            }
            return Tasks.forResult(new HttpsCallableResult(handler.call((Map<?, ?>) data)));
        } catch (FirebaseFunctionsException e) {
            return Tasks.forException(e);
        } catch (Exception e) {
            return Tasks.forException(new FirebaseFunctionsException(e.toString(), FirebaseFunctionsException.Code.INTERNAL, null));
        }
    }
}
