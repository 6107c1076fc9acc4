/*
 * Names the one-shot sound clips, currently only the gong, and resolves their file names and asset
 * paths.
 */
package com.melraren.peace.meditations.api.audio.type;

import java.io.File;

public enum SoundAudioType {
    GONG("ShortBell.m4a"),
    ;

    private final String file;

    SoundAudioType(String file) {
        this.file = file;
    }

    public String getFile() {
        return file;
    }

    /**
     * Matches the file name ignoring case and returns null when no sound matches.
     */
    public static SoundAudioType match(String file) {
        for (SoundAudioType type : values()) {
            if (type.file.equalsIgnoreCase(file)) {
                return type;
            }
        }

        return null;
    }

    public String getAssetsAudioPath() {
        return "resources" + File.separator + "Sound" + File.separator + file;
    }
}
