/*
 * Lists each selectable background track with its label resource, kind, asset file name, premium
 * flag and display order. The file name is the track's identity across the app: lookup by name,
 * preview path and the random pick's return value all use it. Preference keys, by contrast, come
 * from the constant name.
 */
package com.melraren.peace.meditations.api.audio.type;

import com.melraren.peace.meditations.R;

import java.io.File;

public enum BackgroundAudioType {
    AMBIENT_BLISS(R.string.ambient_bliss, AudioType.MUSIC, "Hypnosis.m4a", false, 0),
    INNER_SANCTUM(R.string.inner_sanctum, AudioType.MUSIC, "Sky.m4a", false, 1),
    TRANQUIL_HARMONY(R.string.tranquil_harmony, AudioType.MUSIC, "Warmth.m4a", false, 2),
    MYSTIC_MELODIES(R.string.mystic_melodies, AudioType.MUSIC, "Adrift2.m4a", true, 3),
    COSMIC_SYMPHONY(R.string.cosmic_symphony, AudioType.MUSIC, "Heaven.m4a", true, 4),
    /**
     * Shares order 4 with COSMIC_SYMPHONY; sorting by order leaves ties in declaration order.
     */
    ZEN_LULLABY(R.string.zen_lullaby, AudioType.MUSIC, "LettingGo.m4a", true, 4),
    EVENING_RAIN(R.string.evening_rain, AudioType.SFX, "SunRain.m4a", true, 5),
    RAIN_AND_THUNDER(R.string.rain_and_thunder, AudioType.SFX, "ThunderBG.m4a", true, 6),
    MORNING_BIRDSONG(R.string.morning_birdsong, AudioType.SFX, "BirdsBG.m4a", true, 7),
    GENTLE_WAVES(R.string.gentle_waves, AudioType.SFX, "WavesBG.m4a", true, 8),
    FOREST_SOUND(R.string.forest_sound, AudioType.SFX, "ForestBG.m4a", true, 9),
    ;

    /**
     * A string resource id for the label, not the constant name returned by name().
     */
    final int name;
    final AudioType audioType;
    final String file;
    final boolean requiresPremium;
    final int order;

    BackgroundAudioType(int name, AudioType audioType, String file, boolean requiresPremium, int order) {
        this.name = name;
        this.audioType = audioType;
        this.file = file;
        this.requiresPremium = requiresPremium;
        this.order = order;
    }

    public int getName() {
        return name;
    }

    public boolean isSFXBackground() {
        return this.audioType == AudioType.SFX;
    }

    public int getIcon() {
        return this.audioType == AudioType.MUSIC ? R.drawable.ic_audio_demo : R.drawable.ic_sfx_demo;
    }

    public String getFile() {
        return file;
    }

    public boolean requiresPremium() {
        return requiresPremium;
    }

    public int getOrder() {
        return order;
    }

    public String getPreviewAssetPath() {
        return "resources" + File.separator + "Music" + File.separator + "Preview" + File.separator + getFile();
    }

    public String getPrefKey() {
        // Built from the lowercased constant name, for example
        // "uk.co.serenity.guided.meditation.background.audio.ambient_bliss", so renaming a
        // constant orphans its stored flag.
        return "uk.co.serenity.guided.meditation.background.audio." + this.name().toLowerCase();
    }

    /**
     * Matches on file name, ignoring case; unknown or null input returns null, because
     * equalsIgnoreCase(null) is false.
     */
    public static BackgroundAudioType with(String file) {
        for (BackgroundAudioType type : values()) {
            if (type.file.equalsIgnoreCase(file)) {
                return type;
            }
        }

        return null;
    }
}
