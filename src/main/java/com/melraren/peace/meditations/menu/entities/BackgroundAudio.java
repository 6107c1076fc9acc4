/*
 * Immutable menu entry that pairs a background audio type with its enabled and premium flags, and
 * sorts by the type's order value.
 */
package com.melraren.peace.meditations.menu.entities;

import com.melraren.peace.meditations.api.audio.type.BackgroundAudioType;

public class BackgroundAudio implements Comparable<BackgroundAudio> {
    private final BackgroundAudioType type;
    private final boolean hasPremium;
    private final boolean enabled;

    public BackgroundAudio(BackgroundAudioType type, boolean enabled, boolean hasPremium) {
        this.type = type;
        this.enabled = enabled;
        this.hasPremium = hasPremium;
    }

    @Override
    public int compareTo(BackgroundAudio to) {
        // Only the type's order is compared, so entries with equal order compare as equal whatever
        // their flags are.
        return Integer.compare(this.type.getOrder(), to.type.getOrder());
    }

    public BackgroundAudioType getType() {
        return type;
    }

    public boolean hasPremium() {
        return hasPremium;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
