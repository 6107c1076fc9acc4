/*
 * Stores and reads audio settings through PreferenceApi, one key per setting, and uses PurchaseApi
 * only to filter premium tracks when picking random background audio. Per-track flags fall back to
 * a default built from a master background-music preference and each track's premium flag, so a
 * track that was never saved still has a defined state. getRandomBackgroundMusic builds candidate
 * lists from the enum, either from an explicit file list or from stored flags, then picks one.
 * getSnapshot gathers the current values into one AudioSettingsSnapshot by calling the individual
 * getters, each of which logs what it read.
 */
package com.melraren.peace.meditations.api.audio;

import android.text.TextUtils;

import com.melraren.peace.meditations.api.audio.type.AudioSettingsSnapshot;
import com.melraren.peace.meditations.api.audio.type.BackgroundAudioType;
import com.melraren.peace.meditations.api.audio.type.SilenceDelayType;
import com.melraren.peace.meditations.api.pref.PreferenceApi;
import com.melraren.peace.meditations.api.purchase.PurchaseApi;
import com.melraren.peace.meditations.utils.AppUtils;
import com.melraren.peace.meditations.utils.Logger;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class AudioSettingsApiImpl implements AudioSettingsApi {
    private final PreferenceApi preferenceApi;
    private final PurchaseApi purchaseApi;

    public AudioSettingsApiImpl(PreferenceApi preferenceApi, PurchaseApi purchaseApi) {
        this.preferenceApi = preferenceApi;
        this.purchaseApi = purchaseApi;
    }

    @Override
    public boolean isAudioEnabled(BackgroundAudioType audioType) {
        // The default applies only when the track's own key was never written: premium tracks
        // default to off, and free tracks follow the master flag (true unless stored otherwise).
        // For example, on a fresh install AMBIENT_BLISS reads true and MYSTIC_MELODIES reads
        // false.
        boolean defaultEnabled = hasBackgroundMusicEnabled();
        defaultEnabled = !audioType.requiresPremium() && defaultEnabled;
        return preferenceApi.get(audioType.getPrefKey(), defaultEnabled);
    }

    @Override
    public void setAudioEnabled(BackgroundAudioType audioType, boolean enabled) {
        preferenceApi.put(audioType.getPrefKey(), enabled);
    }

    @Override
    public String getRandomBackgroundMusic(String mode, List<String> only) {
        boolean premium = purchaseApi.isPremium();
        List<BackgroundAudioType> filtered = new LinkedList<>();
        List<BackgroundAudioType> filteredOnlyMusic = new LinkedList<>();
        List<BackgroundAudioType> onlyProvided = new LinkedList<>();

        // A non-null list maps each name to a track by file name, ignoring case, and drops names
        // that match no track. An empty list therefore leaves no candidates, and the method
        // returns null.
        if (only != null) {
            for (String o : only) {
                BackgroundAudioType type = BackgroundAudioType.with(o);
                if (type != null) {
                    onlyProvided.add(BackgroundAudioType.with(o));
                }
            }

            Logger.i("Background audio will be taken from the provided: %s", AppUtils.dumpCollection(onlyProvided));
        }

        // Candidates are collected in enum declaration order. With an explicit list, stored flags
        // and premium status are not checked; otherwise a track needs its flag on and, if it is a
        // premium track, an active purchase.
        for (BackgroundAudioType audio : BackgroundAudioType.values()) {
            if (only != null) {
                if (onlyProvided.contains(audio)) {
                    filtered.add(audio);

                    // filteredOnlyMusic is the MUSIC-only subset of filtered and is used only in
                    // LIMIT mode.
                    if (!audio.isSFXBackground()) {
                        filteredOnlyMusic.add(audio);
                    }
                }
            } else if (isAudioEnabled(audio) && (!audio.requiresPremium() || premium)) {
                filtered.add(audio);

                if (!audio.isSFXBackground()) {
                    filteredOnlyMusic.add(audio);
                }
            }
        }

        if (filtered.isEmpty()) {
            Logger.i("No background audio selected. Music won't play.");
            return null;
        }

        // Only "LIMIT", in any case, selects music only; a null, empty or other mode picks from
        // all candidates, sound effects included.
        boolean onlyMusic = !TextUtils.isEmpty(mode) && mode.equalsIgnoreCase("LIMIT");
        // This can happen when every candidate is a sound effect, for example an only list of
        // "SunRain.m4a" with mode "LIMIT".
        if (onlyMusic && filteredOnlyMusic.isEmpty()) {
            Logger.i("No music file is selected and it's LIMIT. No background music audio decision.");
            return null;
        }

        if (onlyMusic) {
            BackgroundAudioType decision = AppUtils.randomObject(filteredOnlyMusic);
            Logger.i("Background music audio selected: %s | %s. Limit mode.", decision.name(), decision.getFile());
            return decision.getFile();
        } else {
            BackgroundAudioType decision = AppUtils.randomObject(filtered);
            Logger.i("Background music audio selected: %s | %s. All mode.", decision.name(), decision.getFile());
            return decision.getFile();
        }
    }

    @Override
    public List<BackgroundAudioType> getAllBackgroundMusic() {
        // Returns a new mutable list on each call, so getSnapshot can sort it without changing the
        // enum's values array.
        return new LinkedList<>(Arrays.asList(BackgroundAudioType.values()));
    }

    @Override
    public String[] getEnabledBackgroundMusic() {
        List<String> files = new LinkedList<>();
        for (BackgroundAudioType audio : BackgroundAudioType.values()) {
            // Only the stored or default flag decides here; premium status is not checked, unlike
            // the random pick without a list.
            if (isAudioEnabled(audio)) {
                files.add(audio.getFile());
            }
        }

        return files.toArray(new String[0]);
    }

    @Override
    public int getMusicVolume() {
        // Volumes are stored without range checks and read back as 100 when never set.
        int volume = preferenceApi.get("uk.co.serenity.guided.meditation.background.music.volume", 100);
        Logger.i("Background music volume retrieved: %d", volume);
        return volume;
    }

    @Override
    public void setMusicVolume(int volume) {
        preferenceApi.put("uk.co.serenity.guided.meditation.background.music.volume", volume);
        Logger.i("Background music volume stored: %d", volume);
    }

    @Override
    public int getVoiceAudioVolume() {
        int volume = preferenceApi.get("uk.co.serenity.guided.meditation.voice.audio.volume", 100);
        Logger.i("Voice audio volume retrieved: %d", volume);
        return volume;
    }

    @Override
    public void setVoiceAudioVolume(int volume) {
        preferenceApi.put("uk.co.serenity.guided.meditation.voice.audio.volume", volume);
        Logger.i("Voice audio volume stored: %d", volume);
    }

    @Override
    public void setIntroSilence(SilenceDelayType delayType) {
        // Delay types are stored by constant name, so renaming a SilenceDelayType constant makes
        // older stored values fall back to _0s on read.
        preferenceApi.put("uk.co.serenity.guided.meditation.audio.intro.silence", delayType.name());
        Logger.i("Set intro silence to: %s", delayType);
    }

    @Override
    public SilenceDelayType getIntroSilence() {
        // define maps a missing or unknown stored name to _0s, which is also the default here.
        SilenceDelayType type = SilenceDelayType.define(preferenceApi.get("uk.co.serenity.guided.meditation.audio.intro.silence", SilenceDelayType._0s.name()));
        Logger.i("Get intro silence as: %s", type);
        return type;
    }

    @Override
    public void setIntroGong(boolean enabled) {
        preferenceApi.put("uk.co.serenity.guided.meditation.audio.intro.gong", enabled);
        Logger.i("Set intro gong enabled: %s", enabled);
    }

    @Override
    public boolean hasIntroGong() {
        boolean enabled = preferenceApi.get("uk.co.serenity.guided.meditation.audio.intro.gong", false);
        Logger.i("Has intro gong enabled: %s", enabled);
        return enabled;
    }

    @Override
    public void setEndSilence(SilenceDelayType delayType) {
        preferenceApi.put("uk.co.serenity.guided.meditation.audio.end.silence", delayType.name());
        Logger.i("Set end silence to: %s", delayType);
    }

    @Override
    public SilenceDelayType getEndSilence() {
        SilenceDelayType type = SilenceDelayType.define(preferenceApi.get("uk.co.serenity.guided.meditation.audio.end.silence", SilenceDelayType._0s.name()));
        Logger.i("Get end silence as: %s", type);
        return type;
    }

    @Override
    public void setEndGong(boolean enabled) {
        preferenceApi.put("uk.co.serenity.guided.meditation.audio.end.gong", enabled);
        Logger.i("Set end gong enabled: %s", enabled);
    }

    @Override
    public boolean hasEndGong() {
        boolean enabled = preferenceApi.get("uk.co.serenity.guided.meditation.audio.end.gong", false);
        Logger.i("Has end gong enabled: %s", enabled);
        return enabled;
    }

    @Override
    public void setAudioLengthExtended(boolean enabled) {
        preferenceApi.put("uk.co.serenity.guided.meditation.audio.length.extended", enabled);
        Logger.i("Set audio length extended enabled: %s", enabled);
    }

    @Override
    public boolean hasAudioLengthExtended() {
        boolean enabled = preferenceApi.get("uk.co.serenity.guided.meditation.audio.length.extended", false);
        Logger.i("Has audio length extended enabled: %s", enabled);
        return enabled;
    }

    @Override
    public AudioSettingsSnapshot getSnapshot() {
        List<BackgroundAudioType> enabledAudio = new LinkedList<>();

        List<BackgroundAudioType> allAudio = getAllBackgroundMusic();
        // Collections.sort is stable, so COSMIC_SYMPHONY and ZEN_LULLABY, which share order 4,
        // stay in declaration order.
        Collections.sort(allAudio, (i,j) -> Integer.compare(i.getOrder(), j.getOrder()));
        // Enabled tracks follow the order of the list sorted here, which is by order value.
        for (BackgroundAudioType audioType : allAudio) {
            if (isAudioEnabled(audioType)) {
                enabledAudio.add(audioType);
            }
        }

        // The snapshot carries the music volume only; the voice volume is not part of it.
        return new AudioSettingsSnapshot(
                getMusicVolume(),
                enabledAudio,
                getIntroSilence(),
                hasIntroGong(),
                getEndSilence(),
                hasEndGong(),
                hasAudioLengthExtended()
        );
    }

    private boolean hasBackgroundMusicEnabled() {
        // This master flag only shapes the default in isAudioEnabled; tracks with their own stored
        // value ignore it.
        return preferenceApi.get("uk.co.serenity.guided.meditation.background.music.key", true);
    }
}
