/* Stand-in for firebase-database's ServerValue: a placeholder the store replaces with its time. */
package com.google.firebase.database;

import java.util.Collections;
import java.util.Map;

public class ServerValue {
    /** Written as the store's clock in ms at the moment of the write. */
    public static final Map<String, String> TIMESTAMP = Collections.singletonMap(".sv", "timestamp");
}
