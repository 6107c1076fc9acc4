/*
 * Contract for a component that supplies a connection context, exposes the session binder, and is
 * told of connects and disconnects.
 */
package com.melraren.peace.meditations.player.connect;

import android.content.Context;

import com.melraren.peace.meditations.player.binder.SessionBinderApi;

public interface SessionPlayerProvider {

    Context getConnectionContext();

    SessionBinderApi getSessionBinderApi();

    void onConnected();

    void onDisconnected();
}
