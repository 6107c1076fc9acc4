/*
 * Deletes the downloaded copies of every session audio and background music file, once per
 * language and clean version. The constructor captures the current language and reads the
 * completion flag. run then checks the language match, the flag and the version. It builds
 * AudioInfo entries for all audio, resolves each one, deletes the files that are not assets, and
 * finally stores the flag.
 */
package com.melraren.peace.meditations.database.jobs.audio;

import android.content.Context;

import com.melraren.peace.meditations.api.account.AccountApi;
import com.melraren.peace.meditations.api.account.Gender;
import com.melraren.peace.meditations.api.audio.type.BackgroundAudioType;
import com.melraren.peace.meditations.api.job.Job;
import com.melraren.peace.meditations.api.locale.LocaleApi;
import com.melraren.peace.meditations.api.locale.LocaleSupport;
import com.melraren.peace.meditations.api.pref.PreferenceApi;
import com.melraren.peace.meditations.database.asset.model.Master;
import com.melraren.peace.meditations.database.asset.model.Pack;
import com.melraren.peace.meditations.database.asset.model.Session;
import com.melraren.peace.meditations.player.audio.AudioInfo;
import com.melraren.peace.meditations.utils.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DeleteAudioJob extends Job {

    /**
     * Compared with cleanVersion in place of the build's version code; cleaning runs only if this
     * is at least cleanVersion.
     */
    private static final int CURRENT_VERSION = 283;

    private final Context context;
    private final LocaleApi localeApi;
    private final PreferenceApi preferenceApi;
    private final AccountApi accountApi;

    private final List<Master> masters;
    private final List<BackgroundAudioType> backgroundMusic;

    private final boolean cleanDone;
    private final LocaleSupport cleanLanguage;
    private final LocaleSupport currentLanguage;
    private final int cleanVersion;

    public DeleteAudioJob(
            Context context, LocaleApi localeApi, PreferenceApi preferenceApi, AccountApi accountApi,
            List<Master> masters, List<BackgroundAudioType> backgroundMusic,
            LocaleSupport cleanLanguage, int cleanVersion
    ) {
        this.context = context;
        this.localeApi = localeApi;
        this.preferenceApi = preferenceApi;
        this.accountApi = accountApi;

        this.masters = masters;
        this.backgroundMusic = backgroundMusic;

        this.cleanLanguage = cleanLanguage;
        // The language and the done flag are taken at construction, so a change made before run is
        // not seen by this job.
        this.currentLanguage = localeApi.getLocaleSupport();
        this.cleanVersion = cleanVersion;

        this.cleanDone = preferenceApi.get(cleanKey(), false);
    }

    @Override
    public void run() {
        super.run();

        if (cleanLanguage != currentLanguage) {
            Logger.i("Clean audio skip. Lang not match. Current: %s. Clean at: %s", currentLanguage, cleanLanguage);
        } else if (cleanDone) {
            Logger.i("Clean audio already occurred at %s lang and version: %d", cleanLanguage, cleanVersion);
        } else if (CURRENT_VERSION >= cleanVersion) {
            long ts = System.currentTimeMillis();

            Logger.i("Start audio clean. Populate. Current: %d:%s. Clean: %d:%s", CURRENT_VERSION, currentLanguage, cleanVersion, cleanLanguage);

            // Gender is passed only when the account has one set; otherwise every AudioInfo gets
            // null.
            Gender gender = accountApi.isGenderAvailable() ? accountApi.getGender() : null;
            List<AudioInfo> audios = new ArrayList<>();
            String locale = localeApi.getLocale();

            // Collects every audio name of every session in every pack of every master, all under
            // the current locale.
            for (Master master : masters) {
                for (Pack pack : master.getPacks()) {
                    for (Session session : pack.getSessions()) {
                        for (String audio : session.getAudio()) {
                            audios.add(new AudioInfo(locale, audio, gender));
                        }
                    }
                }
            }

            for (BackgroundAudioType backgroundAudioType : this.backgroundMusic) {
                AudioInfo info = new AudioInfo(locale, backgroundAudioType.getFile(), gender);
                // Each background track is flagged as background music before it is queued with
                // the session audio.
                info.markAsBackgroundMusic();
                audios.add(info);
            }

            Logger.i("Background music files patched for deletion: %d", backgroundMusic.size());
            Logger.i("Start audio clean. Resolve & delete.");
            for (AudioInfo audio : audios) {
                // Each entry is resolved with false as the second argument. Entries that resolve
                // to bundled assets are skipped; the rest have their local file fetched or created
                // and then deleted.
                audio.resolve(context, false);
                if (!audio.isAsset()) {
                    audio.getOrCreateFile();
                    audio.deleteLocalFile();
                }
            }
            Logger.i("End audio clean. Resolve & delete done: %d ms", System.currentTimeMillis() - ts);

            // Stored under the language and version key, so the job runs at most once per pair;
            // for example, a clean at version 283 for one language does not stop a clean for
            // another language.
            markCleanDone();
        } else {
            Logger.i("Clean version does not match. Current: %d. Clean at: %d", CURRENT_VERSION, cleanVersion);
        }
    }

    private String cleanKey() {
        return String.format(Locale.ENGLISH, "uk.co.serenity.guided.meditation.audio.clean.key:%s:%d", cleanLanguage, cleanVersion);
    }

    private void markCleanDone() {
        preferenceApi.put(cleanKey(), true);
    }
}
