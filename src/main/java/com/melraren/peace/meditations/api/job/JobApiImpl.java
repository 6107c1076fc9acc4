package com.melraren.peace.meditations.api.job;

import androidx.annotation.NonNull;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

/**
 * Runs jobs on two pools: general work, and downloads, which stay one at a time.
 */
public class JobApiImpl implements JobApi {

    private static final int CORE_SIZE = Math.max(2, Runtime.getRuntime().availableProcessors());

    private final ExecutorService executor = Executors.newFixedThreadPool(CORE_SIZE);
    private final ExecutorService downloadExecutor = Executors.newSingleThreadExecutor();
    private final Map<Job, Future<?>> running = new ConcurrentHashMap<>();

    @Override
    public void postJob(@NonNull final Job job) {
        submit(executor, job);
    }

    @Override
    public void postDownloadJob(@NonNull final Job job) {
        submit(downloadExecutor, job);
    }

    @Override
    public void cancel(@NonNull final Job job) {
        // Callers pass the job they last posted, which is null before the first one.
        if (job == null) {
            return;
        }
        final Future<?> future = running.remove(job);
        if (future != null) {
            future.cancel(false);
        }
        job.onCanceled();
    }

    @Override
    public int coreSize() {
        return CORE_SIZE;
    }

    private void submit(final ExecutorService service, final Job job) {
        // Registered before it can run, so a job that ends at once is not left in the map.
        final FutureTask<Void> task = new FutureTask<>(() -> {
            try {
                job.run();
            } catch (final Exception ex) {
                job.onThrow(ex);
            } finally {
                running.remove(job);
            }
        }, null);
        running.put(job, task);
        service.execute(task);
    }
}
