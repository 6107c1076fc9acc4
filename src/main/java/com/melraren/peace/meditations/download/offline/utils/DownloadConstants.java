/*
 * Shared keys for offline downloads: a download action, a cancel action, an extras key, a
 * notification id and a name prefix.
 */
package com.melraren.peace.meditations.download.offline.utils;

public interface DownloadConstants {
    String DOWNLOAD_ACTION = "uk.co.serenity.guided.meditation.download.action";

    int DOWNLOAD_NOTIFICATION_ID = 42345;
    String DOWNLOAD_CANCEL = "uk.co.serenity.guided.meditation.download.cancel";

    String DOWNLOAD_EXTRAS = "uk.co.serenity.guided.meditation.download.extras";

    String DOWNLOAD_PREFIX = "download-";
}
