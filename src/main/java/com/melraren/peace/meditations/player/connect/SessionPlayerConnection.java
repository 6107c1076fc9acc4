/*
 * Binds to SessionPlayerService through the context of a SessionPlayerProvider and exposes the
 * service binder as a SessionBinderApi. connect() starts the bind, the ServiceConnection callbacks
 * record or clear the binder and notify the provider, and disconnect() unbinds, with isBound and
 * sessionPlayerBinder shared between them.
 */
package com.melraren.peace.meditations.player.connect;

import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.melraren.peace.meditations.player.binder.SessionBinderApi;
import com.melraren.peace.meditations.player.service.SessionPlayerService;
import com.melraren.peace.meditations.utils.Logger;

public class SessionPlayerConnection extends ContextWrapper {

	private boolean isBound;
	private SessionBinderApi sessionPlayerBinder;
	private SessionPlayerProvider connectionProvider;

	@SuppressWarnings("FieldCanBeLocal")
	private final ServiceConnection musicServiceConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			isBound = true;
			// The cast holds only if the service's onBind returns an object implementing
			// SessionBinderApi; otherwise it throws ClassCastException.
			sessionPlayerBinder = (SessionBinderApi) service;
			if (connectionProvider != null) {
				connectionProvider.onConnected();
			} else
				Logger.e("Connection established but provider is null.");
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			connectionProvider.onDisconnected();
			isBound = false;
			sessionPlayerBinder = null;
			connectionProvider = null;
		}
	};

	public SessionPlayerConnection(SessionPlayerProvider sessionPlayerProvider) {
		// Every bindService and unbindService call on this wrapper runs against the provider's
		// connection context.
		super(sessionPlayerProvider.getConnectionContext());
		this.connectionProvider = sessionPlayerProvider;
	}

	public void connect() {
		Intent intent = new Intent(this, SessionPlayerService.class);
		// BIND_AUTO_CREATE creates the service if needed; isBound stays false until
		// onServiceConnected runs.
		bindService(intent, musicServiceConnection, Context.BIND_AUTO_CREATE);
	}

	public void disconnect() {
		// Skips unbinding when no connection was made; the provider is kept, so a later connect()
		// notifies it again.
		if (isBound) {
			unbindService(musicServiceConnection);
			isBound = false;
			sessionPlayerBinder = null;
		} else
			Logger.i("Disconnect called on unbound service.");
	}

	public SessionBinderApi getSessionPlayerApi() {
		return sessionPlayerBinder;
	}

	public boolean isConnectionAvailable() {
		// True only between onServiceConnected and the next disconnect or service disconnection.
		return isBound && sessionPlayerBinder != null;
	}
}
