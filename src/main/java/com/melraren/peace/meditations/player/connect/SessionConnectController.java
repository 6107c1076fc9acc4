/*
 * Binds to SessionPlayerService using the provider's context and hands out the returned
 * SessionPlayerBinder. Callers run connect, wait for the provider's onConnected, then use getApi;
 * isConnectionAvailable is true only while both the bound flag and the binder are set. disconnect
 * unbinds and drops the binder but keeps the provider, whereas a service loss notifies the
 * provider and then clears it, so a later reconnect only logs an error instead of calling
 * onConnected.
 */
package com.melraren.peace.meditations.player.connect;

import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.melraren.peace.meditations.player.player.SessionPlayerBinder;
import com.melraren.peace.meditations.player.service.SessionPlayerService;
import com.melraren.peace.meditations.utils.Logger;

public class SessionConnectController extends ContextWrapper {

    private SessionPlayerBinder sessionPlayerBinder;
    private SessionConnectionProvider connectionProvider;
    private boolean isBound;

    private ServiceConnection musicServiceConnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName className, IBinder binder) {
            // isBound is set when bindService succeeds and again on this callback, so
            // disconnect before connection still unbinds.
            isBound = true;
            sessionPlayerBinder = (SessionPlayerBinder) binder;
            if (connectionProvider != null) {
                connectionProvider.onConnected();
            } else {
                Logger.e("Connection established but provider is null.");
            }
        }

        public void onServiceDisconnected(ComponentName className) {
            connectionProvider.onDisconnected();
            isBound = false;
            sessionPlayerBinder = null;
            connectionProvider = null;
        }
    };

    /**
     * The provider must be non-null, since its context is read here to build the wrapper that
     * binds the service.
     */
    public SessionConnectController(SessionConnectionProvider connectionProvider) {
        super(connectionProvider.getConnectionContext());
        this.connectionProvider = connectionProvider;
    }

    /**
     * BIND_AUTO_CREATE starts the service if needed; the bound flag reflects whether the bind
     * request was accepted, before any binder arrives.
     */
    public void connect() {
        isBound = bindService(new Intent(this, SessionPlayerService.class),
                musicServiceConnection, Context.BIND_AUTO_CREATE);
    }

    public void disconnect() {
        if (isBound) {
            unbindService(musicServiceConnection);
            isBound = false;
            sessionPlayerBinder = null;
        } else {
            Logger.i("Disconnect called on unbound service.");
        }
    }

    public SessionPlayerBinder getApi() {
        return sessionPlayerBinder;
    }

    public boolean isConnectionAvailable() {
        return isBound && sessionPlayerBinder != null;
    }

}
