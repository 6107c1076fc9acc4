/*
 * Background job from the android-job library that runs the reminder flow. onRunJob fetches the
 * ReminderApi from AppServices, asks it to reschedule, and then posts the reminder through a
 * PostManager. The static schedule() queues a one-off run of this job to start immediately under
 * TAG.
 */
package com.melraren.peace.meditations.settings.reminder;

import androidx.annotation.NonNull;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobRequest;
import com.melraren.peace.meditations.settings.PostManager;
import com.melraren.peace.meditations.utils.AppServices;
import com.melraren.peace.meditations.utils.AppUtils;

public class ReminderJob extends Job {
    public static final String TAG = "reminder.job.tag";

    /**
     * {@inheritDoc}
     */
    @NonNull
    @Override
    protected Result onRunJob(@NonNull Params params) {
        ReminderApi reminderManager = AppServices.get(ReminderApi.class);
        // When no ReminderApi is registered, the job still reports SUCCESS, so it finishes without
        // doing any work.
        if (reminderManager == null) {
            return Result.SUCCESS;
        }

        AppUtils.assertMainThread();

        // run reminder
        reminderManager.schedule();

        // run post
        PostManager postManager = new PostManager(getContext());
        postManager.notifyReminder();

        return Result.SUCCESS;
    }

    /**
     * Schedule.
     */
    public static void schedule() {
        // Any exception from building or queueing the request is printed and swallowed, so callers
        // never see a failure.
        try {
            new JobRequest.Builder(TAG)
                    .startNow()
                    .build()
                    .scheduleAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
