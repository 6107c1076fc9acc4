/*
 * Binds to DownloadService for a DownloadConnectionProvider, wrapping that provider's context, and
 * exposes the service's binder as a DownloadBinderApi. connect() only starts the bind, and the
 * system answers later in onServiceConnected, which sets the bound flag and the API and tells the
 * provider. Until then getApi() returns null, so callers should check isConnectionAvailable()
 * first. disconnect() unbinds only when bound. A disconnect reported by the system also drops the
 * provider.
 */
package com.melraren.peace.meditations.download.offline.service.binder;

import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.melraren.peace.meditations.download.offline.service.DownloadService;
import com.melraren.peace.meditations.utils.Logger;

public class DownloadConnectController extends ContextWrapper
{
    private DownloadConnectionProvider connectionProvider;
    private DownloadBinderApi downloadBinderApi;
    private boolean isBound;
    
    private final ServiceConnection downloadServiceConnection = new ServiceConnection()
    {
        @Override
        public void onServiceConnected(final ComponentName componentName, final IBinder service)
        {
            isBound = true;
            // The cast requires the service's binder to implement DownloadBinderApi; any other
            // binder throws ClassCastException here.
            downloadBinderApi = (DownloadBinderApi) service;
            
            if (connectionProvider != null)
            {
                connectionProvider.onConnected();
            }
            else
            {
                Logger.e("Connection established but provider is null.");
            }
        }
        
        @Override
        public void onServiceDisconnected(final ComponentName componentName)
        {
            isBound = false;
            downloadBinderApi = null;
            // Dropping the provider means a later reconnection made by the system only logs an
            // error instead of notifying anyone.
            connectionProvider = null;
        }
    };
    
    
    public DownloadConnectController(final DownloadConnectionProvider provider)
    {
        // Wrapping the provider's context makes bindService and unbindService below run against
        // that context.
        super(provider.getConnectionContext());
        this.connectionProvider = provider;
    }
    
    
    public void connect()
    {
        Intent intent = new Intent(this, DownloadService.class);
        bindService(intent, downloadServiceConnection, Context.BIND_AUTO_CREATE);
    }
    
    public void disconnect()
    {
        if (isBound)
        {
            unbindService(downloadServiceConnection);
            // State is reset by hand because an explicit unbind does not trigger
            // onServiceDisconnected; the provider is kept, so a later connect() still notifies it.
            isBound = false;
            downloadBinderApi = null;
        }
        else
        {
            Logger.i("Disconnect called on unbound service.");
        }
    }
    
    public DownloadBinderApi getApi()
    {
        return downloadBinderApi;
    }
    
    public boolean isConnectionAvailable()
    {
        return isBound && downloadBinderApi != null;
    }
}
