/*
 * Maps the tags of stored jobs to fresh Job instances when the job library needs to run them, and
 * each tag string must match the one used when the job was scheduled.
 */
package com.melraren.peace.meditations.app;

import androidx.annotation.NonNull;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobCreator;
import com.melraren.peace.meditations.download.player.PlayerDownloadJob;
import com.melraren.peace.meditations.settings.motivation.MotivationJob;
import com.melraren.peace.meditations.settings.reminder.ReminderJob;
import com.melraren.peace.meditations.settings.unlock.UnlockJob;

public class PeaceJobCreator implements JobCreator {

    @Override
    public Job create(@NonNull String tag) {

        switch (tag) {
            case "reminder.job.tag":
                return new ReminderJob();
            case "motivation.job.tag":
                return new MotivationJob();
            case "unlock.job.tag":
                return new UnlockJob();
            case "player.download.job.tag":
                return new PlayerDownloadJob();
            default:
                // Null tells the job library that this creator does not handle the tag.
                return null;
        }

    }

}
