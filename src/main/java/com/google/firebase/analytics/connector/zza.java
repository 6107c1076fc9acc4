/*
 * Singleton event handler that passes every Firebase event it receives straight to
 * AnalyticsConnectorImpl.access$7800.
 */
package com.google.firebase.analytics.connector;

import com.google.firebase.events.Event;
import com.google.firebase.events.EventHandler;

final class zza implements EventHandler {
    static final zza zza = new zza();

    private zza() {
    }

    @Override // com.google.firebase.events.EventHandler
    public final void handle(Event event) {
        AnalyticsConnectorImpl.access$7800(event);
    }
}
