/*
 * Common contract for master and pack download items: title, uuid, UI state and a state update
 * hook.
 */
package com.melraren.peace.meditations.download.offline.model;

public interface BaseDownload {

    String getTitle();

    DownloadUIState getDownloadState();

    String getUuid();

    boolean isMaster();

    void updateState(DownloadUIState state);
}
