/*
 * Holds one point-in-time copy of the audio settings as a value object, comparable with equals so
 * two snapshots show whether any setting changed. It is filled by
 * AudioSettingsApiImpl.getSnapshot, where volume is the music volume, the bells are the gong flags
 * and longerPause is the extended-length flag.
 */
package com.melraren.peace.meditations.api.audio.type;

import com.melraren.peace.meditations.utils.AppUtils;

import java.util.List;
import java.util.Objects;

public class AudioSettingsSnapshot {
    int volume;
    List<BackgroundAudioType> enabledAudio;
    SilenceDelayType introSilence;
    boolean introBell;
    SilenceDelayType endSilence;
    boolean endBell;
    boolean longerPause;

    public AudioSettingsSnapshot(int volume,
                                 List<BackgroundAudioType> enabledAudio,
                                 SilenceDelayType introSilence,
                                 boolean introBell,
                                 SilenceDelayType endSilence,
                                 boolean endBell,
                                 boolean longerPause) {
        this.volume = volume;
        // The list reference passed in is stored as is; getSnapshot passes a new list on each
        // call.
        this.enabledAudio = enabledAudio;
        this.introSilence = introSilence;
        this.introBell = introBell;
        this.endSilence = endSilence;
        this.endBell = endBell;
        this.longerPause = longerPause;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        AudioSettingsSnapshot snapshot = (AudioSettingsSnapshot) o;
        // The enabled-track list is compared element by element in order, and the silence values
        // by identity, which is correct for enum constants. Two snapshots with the same tracks in
        // a different order are therefore not equal.
        return volume == snapshot.volume
                && introBell == snapshot.introBell
                && endBell == snapshot.endBell
                && longerPause == snapshot.longerPause
                && Objects.equals(enabledAudio, snapshot.enabledAudio)
                && introSilence == snapshot.introSilence
                && endSilence == snapshot.endSilence;
    }

    @Override
    public int hashCode() {
        // Hashes the same seven fields that equals compares, so equal snapshots give equal hash
        // codes.
        return Objects.hash(volume, enabledAudio, introSilence, introBell, endSilence, endBell, longerPause);
    }

    @Override
    public String toString() {
        return "AudioSettingsSnapshot{" +
                "volume=" + volume +
                ", enabledAudio=" + AppUtils.dumpCollection(enabledAudio) +
                ", introSilence=" + introSilence +
                ", introBell=" + introBell +
                ", endSilence=" + endSilence +
                ", endBell=" + endBell +
                ", longerPause=" + longerPause +
                '}';
    }
}
