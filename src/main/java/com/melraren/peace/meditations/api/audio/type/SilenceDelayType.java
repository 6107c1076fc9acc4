/*
 * Lists the selectable intro and end silence lengths, each with a label resource and a length in
 * seconds. AudioSettingsApiImpl stores a length by constant name and reads it back through define,
 * and createGap turns a length into a list of silence clip names from SilenceAudioType whose
 * durations add up to it.
 */
package com.melraren.peace.meditations.api.audio.type;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.utils.Logger;

import java.util.LinkedList;
import java.util.List;

public enum SilenceDelayType {
    _0s(R.string._0s, 0),
    _10s(R.string._10s, 10),
    _20s(R.string._20s, 20),
    _30s(R.string._30s, 30),
    _1m(R.string._1m, 60),
    _2m(R.string._2m, 120),
    _3m(R.string._3m, 180),
    _5m(R.string._5m, 300),
    _10m(R.string._10m, 600),
    _20m(R.string._20m, 1200),
    ;

    private final int title;
    private final int seconds;

    SilenceDelayType(int title, int seconds) {
        this.title = title;
        this.seconds = seconds;
    }

    public int getTitle() {
        return title;
    }

    public int seconds() {
        return seconds;
    }

    /**
     * Matches the constant name ignoring case; null or unrecognised input gives _0s rather than
     * null.
     */
    public static SilenceDelayType define(String cachedType) {
        for (SilenceDelayType type : values()) {
            if (type.name().equalsIgnoreCase(cachedType)) {
                return type;
            }
        }

        return SilenceDelayType._0s;
    }

    /**
     * Only exact values match, so 45 gives _0s.
     */
    public static SilenceDelayType define(int seconds) {
        for (SilenceDelayType type : values()) {
            if (type.seconds == seconds) {
                return type;
            }
        }

        return SilenceDelayType._0s;
    }

    /**
     * Lengths of 30 s and below use one clip; longer ones repeat "30.m4a", for example _5m gives
     * ten clips, 10 × 30 = 300 s. _0s returns an empty list early, without logging.
     */
    public List<String> createGap() {
        List<String> audioFiles = new LinkedList<>();

        switch (this) {
            case _0s:
                return audioFiles;
            case _10s:
                audioFiles.add(SilenceAudioType._10.getFile());
                break;
            case _20s:
                audioFiles.add(SilenceAudioType._20.getFile());
                break;
            case _30s:
                audioFiles.add(SilenceAudioType._30.getFile());
                break;
            case _1m:
                for (int i = 0; i < 2; i++) {
                    audioFiles.add(SilenceAudioType._30.getFile());
                }
                break;
            case _2m:
                for (int i = 0; i < 4; i++) {
                    audioFiles.add(SilenceAudioType._30.getFile());
                }
                break;
            case _3m:
                for (int i = 0; i < 6; i++) {
                    audioFiles.add(SilenceAudioType._30.getFile());
                }
                break;
            case _5m:
                for (int i = 0; i < 10; i++) {
                    audioFiles.add(SilenceAudioType._30.getFile());
                }
                break;
            case _10m:
                for (int i = 0; i < 20; i++) {
                    audioFiles.add(SilenceAudioType._30.getFile());
                }
                break;
            case _20m:
                for (int i = 0; i < 40; i++) {
                    audioFiles.add(SilenceAudioType._30.getFile());
                }
                break;
        }

        Logger.i("Silence delay created for [%s]. Size: %d", this, audioFiles.size());
        return audioFiles;
    }
}
