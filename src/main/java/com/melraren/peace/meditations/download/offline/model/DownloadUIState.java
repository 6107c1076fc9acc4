package com.melraren.peace.meditations.download.offline.model;

import java.io.Serializable;

/**
 * Defines generic download statuses that can be used for both, master and pack states.
 */
public enum DownloadUIState implements Serializable {


    /**
     * Use to indicate that state is ready to proceed. Single master or single pack could be marked
     * with this state.
     */
    READY,

    /**
     * Use to indicate that master or pack could not be downloaded.
     */
    HOLD,

    /**
     * Use to indicate that corresponding master and/or pack is in progress state. Might be used
     * multiple times for several packs in corresponding master.
     */
    PROGRESS,

    /**
     * Use to indicate that all elements had been successfully downloaded.
     */
    COMPLETE,

    /**
     * Use to indicate that download had failed for at least single case.
     */
    FAILED

}
