/*
 * Job that resolves a chunk of AudioInfo entries against a Context and then hands the whole chunk
 * to an Observer. run walks the list and calls resolve on each entry. onCanceled drops the context
 * and the callback, and sets a flag that makes the next check in the loop throw.
 */
package com.melraren.peace.meditations.download.offline.job;

import android.content.Context;

import androidx.lifecycle.Observer;

import com.melraren.peace.meditations.api.job.Job;
import com.melraren.peace.meditations.player.audio.AudioInfo;

import java.util.List;

public class OfflineAudioPrepareJob extends Job {

    private boolean isCancelled = false;
    private Context context;
    private final List<AudioInfo> audioInfo;
    private Observer<List<AudioInfo>> callback;

    OfflineAudioPrepareJob(Context context, List<AudioInfo> audioInfo, Observer<List<AudioInfo>> callback) {
        this.context = context;
        this.audioInfo = audioInfo;
        this.callback = callback;
    }

    @Override
    public boolean shouldMuteException() {
        return true;
    }

    @Override
    public void run() {
        super.run();
        // The list is resolved in place, and the same instance is passed to the callback, so the
        // receiver sees the entries this job resolved.
        for (AudioInfo info : this.audioInfo) {
            verifyCancellation();
            if (context == null) {
                break;
            }
            info.resolve(context);
        }
        if (callback != null) {
            callback.onChanged(this.audioInfo);
        }

    }

    @Override
    public void onCanceled() {
        context = null;
        callback = null;
        isCancelled = true;
    }

    private void verifyCancellation() {
        if (isCancelled) {
            throw new RuntimeException("Job is cancelled!");
        }
    }
}
