/*
 * Deletes the whole resources folder under the app's files directory once per delete version, but
 * only after the installed build reaches that version. A preference flag keyed by the version
 * records completion, so later runs skip the deletion.
 */
package com.melraren.peace.meditations.database.jobs.audio;

import android.content.Context;

import com.melraren.peace.meditations.BuildConfig;
import com.melraren.peace.meditations.api.job.Job;
import com.melraren.peace.meditations.api.pref.PreferenceApi;
import com.melraren.peace.meditations.utils.AppUtils;
import com.melraren.peace.meditations.utils.Logger;

import java.io.File;

public class DeleteAllAudioJob extends Job {

    private final Context context;
    private final PreferenceApi preferenceApi;
    private final int deleteVersion;

    public DeleteAllAudioJob(Context context, PreferenceApi preferenceApi, int deleteVersion) {
        this.context = context;
        this.deleteVersion = deleteVersion;
        this.preferenceApi = preferenceApi;
    }

    @Override
    public void run() {
        super.run();

        boolean done = isDeleteCompleted(deleteVersion);
        // Runs only when the build version code is at least deleteVersion and the flag is unset;
        // for example, deleteVersion 50 on build 49 only logs.
        if (BuildConfig.VERSION_CODE >= deleteVersion && !done) {
            Logger.i("Delete all local audio at version: [%d]", deleteVersion);
            boolean deleted = AppUtils.deleteDir(new File(context.getFilesDir(), "resources"));
            Logger.i("All audio has been deleted: %s", deleted);
            // The flag is set even when deleteDir returns false, so a failed deletion is not tried
            // again for this version.
            markDeleteCompleted(deleteVersion);
        } else {
            Logger.i("All files deletion is not applicable. Delete at version: %d. Current: %d. Completed: %s", deleteVersion, BuildConfig.VERSION_CODE, done);
        }
    }

    private boolean isDeleteCompleted(int version) {
        return preferenceApi.get("uk.co.serenity.guided.meditation.audio.delete.all.key:" + version, false);
    }

    private void markDeleteCompleted(int version) {
        preferenceApi.put("uk.co.serenity.guided.meditation.audio.delete.all.key:" + version, true);
    }
}
