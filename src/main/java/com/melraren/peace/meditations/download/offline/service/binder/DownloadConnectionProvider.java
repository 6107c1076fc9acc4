/*
 * Contract for a download-service client: it supplies a Context, exposes the binder API and is
 * told when connected.
 */
package com.melraren.peace.meditations.download.offline.service.binder;

import android.content.Context;

public interface DownloadConnectionProvider {
    void onConnected();
    Context getConnectionContext();
    DownloadBinderApi getDownloadBinderApi();
}
