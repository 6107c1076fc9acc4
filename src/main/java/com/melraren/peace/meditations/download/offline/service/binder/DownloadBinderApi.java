/*
 * Query contract for bound clients: whether one pack or any pack is queued, and progress that may
 * be null.
 */
package com.melraren.peace.meditations.download.offline.service.binder;

import androidx.annotation.Nullable;

import com.melraren.peace.meditations.download.offline.model.ProgressPack;

public interface DownloadBinderApi {
    boolean hasActiveJob(String packageUuid);
    boolean hasActiveJobs();
    @Nullable
    ProgressPack getProgressPack();
}
