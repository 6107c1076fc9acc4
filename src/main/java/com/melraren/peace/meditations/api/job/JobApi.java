/*
 * Contract for running jobs in the background, with download jobs posted through their own method,
 * and for cancelling them.
 */
package com.melraren.peace.meditations.api.job;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

public interface JobApi {

    void postJob(@NonNull Job job);
    void postDownloadJob(@NonNull Job job);

    @MainThread
    void cancel(@NonNull Job job);

    @MainThread
    int coreSize();
}
