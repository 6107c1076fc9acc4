/*
 * Contract for queuing a tagged Worker job with input data, or cancelling by tag.
 */
package com.melraren.peace.meditations.api.worker;

import androidx.work.Data;
import androidx.work.Worker;

public interface WorkerJobApi {
    void schedule(String jobTag, Class<? extends Worker> task, Data data);

    void cancel(String tag);
}
