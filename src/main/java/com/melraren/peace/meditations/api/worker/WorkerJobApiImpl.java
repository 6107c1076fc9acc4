/*
 * Schedules Worker jobs through WorkManager as one-time requests. Each schedule call first cancels
 * all work under the given tag, then enqueues a request carrying the input data and that same tag,
 * so a new schedule replaces earlier work under the tag.
 */
package com.melraren.peace.meditations.api.worker;

import android.content.Context;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;

import javax.inject.Inject;

public class WorkerJobApiImpl implements WorkerJobApi {
    private final Context context;

    @Inject
    public WorkerJobApiImpl(Context context) {
        this.context = context;
    }

    @Override
    public void schedule(String jobTag, Class<? extends Worker> task, Data data) {
        // Cancelling first keeps repeated schedule calls with one tag from piling up duplicate
        // queued jobs.
        cancel(jobTag);
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(task)
                .setInputData(data)
                .addTag(jobTag)
                .build();
        WorkManager.getInstance(context).enqueue(request);
    }

    @Override
    public void cancel(String tag) {
        WorkManager.getInstance(context).cancelAllWorkByTag(tag);
    }
}
