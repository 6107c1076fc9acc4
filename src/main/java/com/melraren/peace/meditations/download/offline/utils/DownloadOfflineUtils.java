/*
 * Static helpers for offline downloads: turning a UI download state into an EventBus event,
 * deriving an id string for a download key, and splitting a list into nearly equal chunks. The
 * helpers share no state.
 */
package com.melraren.peace.meditations.download.offline.utils;

import com.melraren.peace.meditations.database.asset.model.Master;
import com.melraren.peace.meditations.database.asset.model.Pack;
import com.melraren.peace.meditations.download.offline.event.UIDownloadEvent;
import com.melraren.peace.meditations.download.offline.model.BaseDownload;
import com.melraren.peace.meditations.download.offline.model.DownloadUIState;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DownloadOfflineUtils
{
    public static void sendUIEvent(final DownloadUIState downloadUiState, final BaseDownload downloadItem)
    {
        // Only these three states post an event; any other state posts nothing.
        switch (downloadUiState)
        {
            case READY:
            {
                // The single item is wrapped in a one-element array because START_DOWNLOAD carries
                // an array payload.
                BaseDownload[] downloads = {downloadItem};
                EventBus.getDefault().post(new UIDownloadEvent<>(UIDownloadEvent.Call.START_DOWNLOAD, downloads));
            }
            break;
            
            case HOLD:
            {
                EventBus.getDefault().post(new UIDownloadEvent<>(UIDownloadEvent.Call.HOLD_STATE));
            }
            break;
            
            case FAILED:
            {
                EventBus.getDefault().post(new UIDownloadEvent<>(UIDownloadEvent.Call.FAILED_STATE));
            }
            break;
        }
    }
    
    /**
     * A Master is keyed by its lowercased pack and a Pack by its lowercased session, with the same
     * prefix; a BaseDownload returns its own uuid, and any other key, including null, throws.
     */
    public static String createUniqueId(final Object key)
    {
        if (key instanceof Master)
        {
            return "download-" + ((Master) key).getPack().toLowerCase();
        }
        else if (key instanceof Pack)
        {
            return "download-" + ((Pack) key).getSession().toLowerCase();
        }
        else if (key instanceof BaseDownload)
        {
            return ((BaseDownload) key).getUuid();
        }
        
        throw new RuntimeException("Failed to obtain UUID");
    }
    
    
    /**
     * Split a list into n sublists.
     */
    public static <T> List<List<T>> chopIntoParts(final List<T> ls, final int iParts)
    {
        final List<List<T>> lsParts = new ArrayList<>();
        // Example: 10 items in 3 parts gives chunk 3 and leftover 1, so the parts are 4, 3, 3.
        // With 2 items in 5 parts the chunk is 0 and the leftover 2, so only two parts of one item
        // each come back. An empty list returns no parts, and zero parts throws
        // ArithmeticException.
        final int iChunkSize = ls.size() / iParts;
        int iLeftOver = ls.size() % iParts;
        int iTake = iChunkSize;
        // The step i += iTake uses the size chosen inside the body, so leftover items go to the
        // earliest parts.
        for (int i = 0, iT = ls.size(); i < iT; i += iTake)
        {
            if (iLeftOver > 0)
            {
                iLeftOver--;
                iTake = iChunkSize + 1;
            }
            else
            {
                iTake = iChunkSize;
            }
            // Each part is copied into its own ArrayList, so it does not stay a view onto the
            // source list.
            lsParts.add(new ArrayList<>(ls.subList(i, Math.min(iT, i + iTake))));
        }
        return lsParts;
    }
}
