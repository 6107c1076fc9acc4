/*
 * Contract for previewing one background audio type at a time and stopping or releasing playback.
 */
package com.melraren.peace.meditations.api.media;

import com.melraren.peace.meditations.api.audio.type.BackgroundAudioType;

public interface MediaApi {

    boolean isPlaying(BackgroundAudioType type);
    void play(BackgroundAudioType type);
    void stop();
    void destroy();
}
