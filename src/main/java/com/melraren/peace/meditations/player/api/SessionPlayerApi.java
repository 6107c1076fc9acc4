/*
 * Declares the session controls SessionPlayerService forwards its intent actions to, and the state
 * queries it uses to decide whether to stop; load takes a whole session at once.
 */
package com.melraren.peace.meditations.player.api;

import androidx.annotation.Nullable;
import androidx.media3.common.Player;

import com.melraren.peace.meditations.player.audio.AudioInfo;
import com.melraren.peace.meditations.player.callback.SessionPlayerCallback;

import java.util.List;

/**
 * Controls one session's playback inside SessionPlayerService. After release(), reset() makes the
 * same instance usable for a new load().
 */
public interface SessionPlayerApi {

    Player getPlayer();

    /**
     * SessionPlayerService passes volume 100, finishFade 0 and color 0 when its intent lacks them;
     * backgroundMusic may be null.
     */
    void load(List<AudioInfo> originalAudioList,
              boolean muteMusic,
              @Nullable AudioInfo backgroundMusic,
              float backgroundMusicVolume,
              float voiceAudioVolume,
              int finishFade,
              String title,
              String description,
              int color);

    void play();

    void pause();

    void playPause();

    void seekForward();

    void seekBackward();

    void addListener(SessionPlayerCallback... callback);

    long getTotalDuration();

    long getListenedDuration();

    boolean isPlaying();

    /**
     * The service stops itself when this is false or isReleased() is true.
     */
    boolean isLoaded();

    boolean isReady();

    boolean isReleased();

    void reset();

    void release();
}
