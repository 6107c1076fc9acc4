/*
 * Defines the audio-settings contract: per-track background on/off flags, picking a random
 * background track, music and voice volumes, intro and end silence and gong, the extended-length
 * flag, and a combined snapshot of these values.
 */
package com.melraren.peace.meditations.api.audio;

import com.melraren.peace.meditations.api.audio.type.AudioSettingsSnapshot;
import com.melraren.peace.meditations.api.audio.type.BackgroundAudioType;
import com.melraren.peace.meditations.api.audio.type.SilenceDelayType;

import java.util.List;

public interface AudioSettingsApi {
    boolean isAudioEnabled(BackgroundAudioType audioType);

    void setAudioEnabled(BackgroundAudioType audioType, boolean enabled);

    /**
     * In the implementation shown, a non-null only list of file names overrides the stored flags,
     * and mode "LIMIT" restricts the pick to music tracks; the result is a file name, or null when
     * nothing qualifies.
     */
    String getRandomBackgroundMusic(String mode, List<String> only);

    List<BackgroundAudioType> getAllBackgroundMusic();

    String[] getEnabledBackgroundMusic();

    int getMusicVolume();

    void setMusicVolume(int volume);

    int getVoiceAudioVolume();

    void setVoiceAudioVolume(int volume);

    void setIntroSilence(SilenceDelayType delayType);
    SilenceDelayType getIntroSilence();

    void setIntroGong(boolean enabled);
    boolean hasIntroGong();

    void setEndSilence(SilenceDelayType delayType);
    SilenceDelayType getEndSilence();

    void setEndGong(boolean enabled);
    boolean hasEndGong();

    AudioSettingsSnapshot getSnapshot();

    void setAudioLengthExtended(boolean enabled);

    boolean hasAudioLengthExtended();
}
