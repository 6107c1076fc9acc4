/*
 * Owner side of a session player connection: supplies the context the controller binds with and
 * receives the connect and disconnect callbacks.
 */
package com.melraren.peace.meditations.player.connect;

import android.content.Context;

import com.melraren.peace.meditations.player.player.SessionPlayerBinder;

public interface SessionConnectionProvider {

    Context getConnectionContext();

    SessionPlayerBinder getSessionBinderApi();

    void onConnected();

    void onDisconnected();

}
