/*
 * Builds the MasterDownloadItem list for the offline download page by resolving every audio file
 * in parallel. run gathers an AudioInfo for each session audio of every pack that is not fully
 * unavailable, plus each background track, into a set. It then splits the distinct entries into
 * parts sized by JobApi's core count and posts one OfflineAudioPrepareJob per part, with this job
 * as observer. Each chunk comes back through onChanged. Once all entries are back, an optional
 * clean pass deletes local files, and the items are built and sent to the callback.
 */
package com.melraren.peace.meditations.download.offline.job;

import android.content.Context;

import androidx.lifecycle.Observer;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.api.AppServices;
import com.melraren.peace.meditations.api.account.AccountApi;
import com.melraren.peace.meditations.api.account.Gender;
import com.melraren.peace.meditations.api.audio.type.BackgroundAudioType;
import com.melraren.peace.meditations.api.job.Job;
import com.melraren.peace.meditations.api.job.JobApi;
import com.melraren.peace.meditations.api.locale.LocaleApi;
import com.melraren.peace.meditations.database.asset.model.Master;
import com.melraren.peace.meditations.database.asset.model.Pack;
import com.melraren.peace.meditations.database.asset.model.Session;
import com.melraren.peace.meditations.download.offline.model.MasterDownloadItem;
import com.melraren.peace.meditations.download.offline.service.binder.DownloadBinderApi;
import com.melraren.peace.meditations.download.offline.utils.DownloadOfflineUtils;
import com.melraren.peace.meditations.player.audio.AudioInfo;
import com.melraren.peace.meditations.utils.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class OfflinePageLoadJob extends Job implements Observer<List<AudioInfo>> {

    private Context context;

    private final AccountApi accountApi;
    private final List<Master> masters;
    private final String locale;
    private final DownloadBinderApi binderApi;
    /**
     * Used twice: first to collect distinct entries in run, then emptied and refilled with
     * resolved chunks in onChanged.
     */
    private final Set<AudioInfo> globalAudioSet;
    /**
     * Fair lock that serializes onChanged calls arriving from several prepare jobs at once.
     */
    private final Lock loadLock;
    private final List<OfflineAudioPrepareJob> prepareJobsList;
    private volatile boolean isCancelled = false;

    private Observer<List<MasterDownloadItem>> callback;
    private final List<BackgroundAudioType> allBackgroundMusic;
    /**
     * Chunks not yet reported. onChanged removes each returned chunk; an empty list while the set
     * is still short means entries went missing.
     */
    private List<List<AudioInfo>> balancedAudioLists;
    /**
     * Number of distinct entries collected in run. onChanged compares the refilled set with it to
     * detect completion.
     */
    private int syncSize;
    private long timer;
    private boolean isCleanAction = false;


    public OfflinePageLoadJob(Context context, LocaleApi localeApi, AccountApi accountApi, List<BackgroundAudioType> allBackgroundMusic, List<Master> masters, DownloadBinderApi binderApi, Observer<List<MasterDownloadItem>> callback) {
        this.context = context;
        this.locale = localeApi.getLocale();
        this.accountApi = accountApi;
        this.allBackgroundMusic = allBackgroundMusic;
        this.masters = masters;
        this.binderApi = binderApi;
        this.callback = callback;

        globalAudioSet = new HashSet<>();
        prepareJobsList = new ArrayList<>();
        loadLock = new ReentrantLock(true);
    }

    /**
     * Read by onChanged once all chunks are resolved; it turns that pass into one that deletes the
     * local file of every non-asset entry.
     */
    public void markAsCleanJob() {
        this.isCleanAction = true;
    }

    @Override
    public void run() {
        super.run();
        timer = System.currentTimeMillis();
        printThreadInfo("Main");

        // Gender stays null when the account has none, and every AudioInfo is built with that
        // value.
        Gender gender = null;
        if (accountApi.isGenderAvailable()) {
            gender = accountApi.getGender();
        }

        Logger.i("Resolve audio start.");

        int rawCounter = 0;
        for (Master master :masters) {
            verifyCancellation();
            for (Pack pack : master.getPacks()) {
                if (pack.isFullUnavailable()) {
                    Logger.i("Resolve audio drop pack: " + pack.getTitle());
                    continue;
                }

                for (Session session : pack.getSessions()) {
                    for (String audio : session.getAudio()) {
                        verifyCancellation();
                        final AudioInfo info = new AudioInfo(locale, audio, gender);
                        globalAudioSet.add(info);
                        // rawCounter counts every entry added, duplicates included, so its log
                        // line can be compared with the distinct count.
                        rawCounter++;
                    }
                }
            }
        }

        for (BackgroundAudioType backgroundAudioType : allBackgroundMusic) {
            verifyCancellation();
            final AudioInfo musicInfo = new AudioInfo(locale, backgroundAudioType.getFile(), gender);
            musicInfo.markAsBackgroundMusic();
            globalAudioSet.add(musicInfo);
            rawCounter++;
        }

        final List<AudioInfo> infoList = new ArrayList<>(globalAudioSet);
        syncSize = infoList.size();

        Logger.i("Prepare audio finish: " + (System.currentTimeMillis() - timer) + "ms");
        Logger.i("Audio info: " + syncSize + ", RC: " + rawCounter);

        JobApi jobApi = AppServices.get(JobApi.class);
        final int coreSize = jobApi.coreSize();
        balancedAudioLists = DownloadOfflineUtils.chopIntoParts(infoList, coreSize);
        globalAudioSet.clear();

        // A copy is walked: a chunk resolved early is removed from balancedAudioLists by onChanged.
        for (List<AudioInfo> lowerList : new ArrayList<>(balancedAudioLists)) {
            final OfflineAudioPrepareJob prepareJob = new OfflineAudioPrepareJob(context, lowerList, this);
            prepareJobsList.add(prepareJob);
            jobApi.postJob(prepareJob);
        }
    }

    @Override
    public void onChanged(List<AudioInfo> resultedChunk) {
        // Checked before taking the lock, so a chunk arriving after cancel throws in the calling
        // prepare job's thread and nothing is reported.
        verifyCancellation();
        loadLock.lock();
        try {
            printThreadInfo("Chunk");
            Logger.i("Audio chunk resolved: " + resultedChunk.size() + ", time: " + (System.currentTimeMillis() - timer) + "ms");
            // Remove quickly resolved audio info.
            balancedAudioLists.remove(resultedChunk);

            globalAudioSet.addAll(resultedChunk);
            // Completion test: e.g. with syncSize 10, chunks of 3 and 3 leave the set at 6 and
            // nothing happens. When the rest arrive, the set reaches 10 and the items are built.
            if (syncSize == globalAudioSet.size()) {
                printThreadInfo("Proceed");

                Logger.i("Clear action: %s", isCleanAction);
                if (isCleanAction) {
                    long timing = System.currentTimeMillis();
                    Logger.i("Clear action start.");
                    // Runs before the map is built, so the items below are built after the local
                    // copies are gone.
                    for (AudioInfo info : globalAudioSet) {
                        if (info.isAsset()) {
                            continue;
                        }
                        info.getOrCreateFile();
                        info.deleteLocalFile();
                    }
                    Logger.i("Clear action done. Time: %d ms", System.currentTimeMillis() - timing);
                }

                // Keyed by audio name, so invalidate receives the resolved entries in a form it
                // can look up.
                Map<String, AudioInfo> infoMap = new HashMap<>(globalAudioSet.size());
                for (AudioInfo audioInfo : globalAudioSet) {
                    infoMap.put(audioInfo.getAudio(), audioInfo);
                }

                List<MasterDownloadItem> masterDownloadItems = new LinkedList<>();
                for (Master master : masters) {
                    MasterDownloadItem masterDownloadItem = new MasterDownloadItem(master);
                    // Each item is filled with the loading text, the binder and the map of
                    // resolved entries.
                    masterDownloadItem.invalidate(context.getString(R.string.loading), binderApi, infoMap);
                    masterDownloadItems.add(masterDownloadItem);
                }

                if (this.callback != null) {
                    this.callback.onChanged(masterDownloadItems);
                }

                Logger.i("Audio info resolve finished. Total: %d ms", System.currentTimeMillis() - timer);
            } else if (balancedAudioLists.isEmpty()) {
                Logger.e("Sync error. Actual size: " + globalAudioSet.size() + ", Required: " + syncSize);
                if (this.callback != null) {
                    this.callback.onChanged(null);
                }
            }
        } finally {
            // Released in finally, so an exception in the callback does not leave later chunks
            // blocked.
            loadLock.unlock();
        }
    }

    @Override
    public void onCanceled() {
        // The callback and context are dropped first, so a late chunk cannot report. Then every
        // posted prepare job is cancelled through JobApi.
        this.isCancelled = true;
        this.callback = null;
        this.context = null;
        JobApi jobApi = AppServices.get(JobApi.class);
        for (OfflineAudioPrepareJob job : prepareJobsList) {
            jobApi.cancel(job);
        }
    }

    private void verifyCancellation() {
        if (isCancelled) {
            throw new RuntimeException("That job is cancelled.");
        }
    }
}
