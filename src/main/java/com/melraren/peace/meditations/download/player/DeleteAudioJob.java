/*
 * Deletes downloaded audio as a Job: the optional background track and each listed track are
 * resolved against the context, and those that are not assets have their local file removed. The
 * time taken is logged, and the observer, if one was given, then gets true.
 */
package com.melraren.peace.meditations.download.player;

import android.content.Context;

import androidx.lifecycle.Observer;

import com.melraren.peace.meditations.api.job.Job;
import com.melraren.peace.meditations.player.audio.AudioInfo;
import com.melraren.peace.meditations.utils.Logger;

import java.util.List;

public class DeleteAudioJob extends Job {
    private final Context context;
    private final AudioInfo backgroundMusic;
    private final List<AudioInfo> audioList;
    private final Observer<Boolean> observer;

    public DeleteAudioJob(Context context, AudioInfo backgroundMusic, List<AudioInfo> audioList, Observer<Boolean> observer) {
        this.context = context;
        this.backgroundMusic = backgroundMusic;
        this.audioList = audioList;
        this.observer = observer;
    }

    @Override
    public void run() {
        super.run();
        long start = System.currentTimeMillis();
        Logger.i("Start audio clean. Resolve & delete.");
        // A null background track is skipped, but audioList must be non-null because the loop
        // below reads it directly.
        if (backgroundMusic != null) {
            backgroundMusic.resolve(context);
            if (!backgroundMusic.isAsset()) {
                backgroundMusic.getOrCreateFile();
                backgroundMusic.deleteLocalFile();
            }
        }
        for (AudioInfo info : audioList) {
            // Listed tracks use the two-argument resolve with false, unlike the background track.
            info.resolve(context, false);
            if (!info.isAsset()) {
                info.getOrCreateFile();
                info.deleteLocalFile();
            }
        }
        long stop = System.currentTimeMillis();
        Logger.i("Playback audio clean. Delete done: %d ms", stop - start);
        // Only true is ever passed, and an exception thrown earlier in run skips this callback.
        if (observer != null)
            observer.onChanged(true);
    }
}
