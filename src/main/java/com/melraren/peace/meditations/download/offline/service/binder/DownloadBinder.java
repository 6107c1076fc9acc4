/*
 * Answers bound clients' questions about downloads by reading the service's own job queue, held by
 * reference, so each call reflects the queue as it stands at that moment.
 */
package com.melraren.peace.meditations.download.offline.service.binder;

import android.os.Binder;

import androidx.annotation.Nullable;

import com.melraren.peace.meditations.download.offline.job.OfflineDownloadJob;
import com.melraren.peace.meditations.download.offline.model.ProgressPack;

import java.util.Queue;

public class DownloadBinder extends Binder implements DownloadBinderApi {

    private final Queue<OfflineDownloadJob> jobQueue;

    public DownloadBinder(Queue<OfflineDownloadJob> jobQueue) {
        this.jobQueue = jobQueue;
    }

    @Override
    public boolean hasActiveJob(String packUuid) {
        for (OfflineDownloadJob job : jobQueue) {
            // Matches a pack UUID against each queued job's id.
            if (job.getId().equals(packUuid)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean hasActiveJobs() {
        return !jobQueue.isEmpty();
    }

    @Override
    @Nullable
    public ProgressPack getProgressPack() {
        if (!hasActiveJobs()) {
            return null;
        }

        // Returns progress for the first running job in queue order, or null if no queued job is
        // running.
        for (OfflineDownloadJob job : jobQueue) {
            if (job.isRunning()) {
                return job.buildProgressPack();
            }
        }

        return null;
    }
}
