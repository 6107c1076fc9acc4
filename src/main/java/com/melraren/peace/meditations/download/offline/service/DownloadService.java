/*
 * Runs offline pack downloads as an Android foreground service that is driven by start intents.
 * startDownload splits any pack whose audio list exceeds MAX_CHUNK_SIZE into several chunk
 * intents, and onStartCommand collects these by pack UUID until the chunk-end intent arrives. It
 * then merges them into one OfflineDownloadJob, queues it and posts it to JobApi. The job queue is
 * shared with DownloadBinder so bound clients see live state. Job updates arrive through
 * onChanged, which removes the job, posts an EventBus event and shuts the service down once the
 * queue is empty.
 */
package com.melraren.peace.meditations.download.offline.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import com.melraren.peace.meditations.api.AppServices;
import com.melraren.peace.meditations.api.job.JobApi;
import com.melraren.peace.meditations.api.locale.LocaleApi;
import com.melraren.peace.meditations.api.reminder.ReminderApi;
import com.melraren.peace.meditations.download.offline.event.OfflineDownloadEvent;
import com.melraren.peace.meditations.download.offline.job.OfflineDownloadJob;
import com.melraren.peace.meditations.download.offline.model.PackDownloadItem;
import com.melraren.peace.meditations.download.offline.service.binder.DownloadBinder;
import com.melraren.peace.meditations.player.audio.AudioInfo;
import com.melraren.peace.meditations.utils.AppUtils;
import com.melraren.peace.meditations.utils.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

import org.greenrobot.eventbus.EventBus;

public class DownloadService extends Service implements Observer<OfflineDownloadJob> {

    /**
     * Upper bound on AudioInfo entries carried by one start intent; startDownload splits longer
     * lists.
     */
    private static final int MAX_CHUNK_SIZE = 500;

    private static final int NOTIFICATION_ID = 42345;

    private static final String ACTION_RESOLVE_DOWNLOAD = "uk.co.serenity.guided.meditation.download.action";
    private static final String ACTION_CANCEL_DOWNLOAD = "uk.co.serenity.guided.meditation.download.cancel";
    private static final String DOWNLOAD_EXTRAS = "uk.co.serenity.guided.meditation.download.extras";

    /**
     * Chunks received so far, per pack UUID; an entry lives only until its chunk-end intent merges
     * and removes it, and it is kept only in memory.
     */
    private final Map<String, List<PackDownloadItem>> downloadChunk = new HashMap<>();

    /**
     * The same instance is handed to DownloadBinder, so every add, remove and clear here is
     * visible to bound clients.
     */
    private Queue<OfflineDownloadJob> runningQueue;

    private LocaleApi localeApi;
    private ReminderApi reminderApi;

    private IBinder downloadBinder;

    /**
     * Main-looper handler, so the shutdown in onChanged runs on the main thread whichever thread
     * calls onChanged.
     */
    private Handler callback;

    @Override
    public void onCreate() {
        super.onCreate();
        callback = new Handler(Looper.getMainLooper());
        runningQueue = new LinkedList<>();
        downloadBinder = new DownloadBinder(runningQueue);
        localeApi = AppServices.get(LocaleApi.class);
        reminderApi = AppServices.get(ReminderApi.class);
        Logger.i("Download service created.");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Nothing to act on, so return without going foreground.
        if (intent == null || intent.getAction() == null) {
            Logger.w("Received unknown command action or service is not available.");
            return START_NOT_STICKY;
        }

        String action = intent.getAction();
        switch (action) {
            case ACTION_RESOLVE_DOWNLOAD: {
                Bundle extras = intent.getExtras();
                if (extras == null || !extras.containsKey(DOWNLOAD_EXTRAS)) {
                    Logger.e("No extras provided.");
                    // The service was started with startForegroundService, so fakeClose first
                    // satisfies the foreground requirement on API 26+ and then stops.
                    fakeClose();
                    return START_NOT_STICKY;
                }

                PackDownloadItem downloadItem = intent.getExtras().getParcelable(DOWNLOAD_EXTRAS);
                if (downloadItem == null) {
                    Logger.e("No data provided.");
                    fakeClose();
                    return START_NOT_STICKY;
                }

                String id = downloadItem.getUuid();
                List<PackDownloadItem> chunks = downloadChunk.get(id);

                // A chunk only accumulates and returns; no job starts until the end marker
                // arrives.
                if (downloadItem.isChunk()) {
                    if (chunks == null)
                        chunks = new LinkedList<>();
                    chunks.add(downloadItem);
                    downloadChunk.put(downloadItem.getUuid(), chunks);
                    Logger.i("Download chunk maintained %s: %d", downloadItem.getUuid(), downloadItem.getDownloadList().size());
                    return START_NOT_STICKY;
                } else if (downloadItem.isChunkEnd()) {
                    // With no stored chunks, for example after the in-memory map was lost, the end
                    // marker cannot be completed, so give up.
                    if (chunks == null) {
                        Logger.e("Chunk chain has been broken. ID: %s", id);
                        fakeClose();
                        return START_NOT_STICKY;
                    }

                    // The merged item replaces the end marker, and its list size is logged as the
                    // pack total.
                    downloadItem = downloadItem.merge(chunks);
                    Logger.i("Merge chunks together for '%s'. Total: %d", downloadItem.getUuid(), downloadItem.getDownloadList().size());
                    downloadChunk.remove(id);
                }

                Logger.i("Download service receive job on queue.");
                // Passes this service in as the job's Observer, which is how onChanged gets job
                // updates.
                OfflineDownloadJob job = new OfflineDownloadJob(getApplicationContext(), localeApi.getLocale(), downloadItem, this);
                // Queued before posting, so the binder already reports the pack as active while
                // the job runs.
                runningQueue.add(job);
                AppServices.get(JobApi.class).postDownloadJob(job);
                sendEvent(job);
                Logger.i("Pending queue status: %d", runningQueue.size());
                break;
            }

            case ACTION_CANCEL_DOWNLOAD: {
                // Nothing to cancel, so stop at once instead of showing the download notification.
                if (runningQueue.isEmpty()) {
                    forceClose();
                    return START_NOT_STICKY;
                }

                JobApi jobApi = AppServices.get(JobApi.class);
                for (OfflineDownloadJob queueJob : runningQueue) {
                    jobApi.cancel(queueJob);
                }
                // Cleared after cancelling, so later onChanged calls for these jobs find nothing
                // to remove.
                runningQueue.clear();
                Logger.i("Cancelled. Status: %d", runningQueue.size());
            }
        }

        // Resolve, cancel and unrecognised actions all end here, putting the service in the
        // foreground with the download notification.
        startForeground(NOTIFICATION_ID, reminderApi.createDownload().build());
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return downloadBinder;
    }

    @Override
    public void onChanged(OfflineDownloadJob job) {
        // The reporting job is removed on every call, and it is broadcast after removal so the
        // binder no longer lists it.
        runningQueue.remove(job);
        sendEvent(job);
        Logger.i("Running queue decreased: %d", runningQueue.size());
        if (runningQueue.isEmpty()) {
            // Shutdown order: drop the download notification, swap in the placeholder on API 26+,
            // then stop the service.
            callback.post(() -> {
                reminderApi.clearNotification(NOTIFICATION_ID);
                showFakeForForegroundClose();
                forceClose();
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (reminderApi != null)
            reminderApi.clearNotification(NOTIFICATION_ID);
        // Emptying the shared queue makes the binder report no active jobs.
        runningQueue.clear();
        Logger.i("Download service destroyed.");
    }

    public static void sendEvent(OfflineDownloadJob job) {
        OfflineDownloadEvent.Call call;
        // Any state other than FAILED, CREATED or RUNNING is reported as COMPLETED.
        switch (job.getJobState()) {
            case FAILED:
                call = OfflineDownloadEvent.Call.FAILURE;
                break;
            case CREATED:
                call = OfflineDownloadEvent.Call.START;
                break;
            case RUNNING:
                call = OfflineDownloadEvent.Call.PROGRESS;
                break;
            default:
                call = OfflineDownloadEvent.Call.COMPLETED;
                break;
        }

        // Without a subscriber, nothing is posted.
        if (!EventBus.getDefault().hasSubscriberForEvent(OfflineDownloadEvent.class))
            return;

        // PROGRESS events carry a progress pack; every other call carries only the job id.
        EventBus.getDefault().post(
                new OfflineDownloadEvent<>(
                        call,
                        call == OfflineDownloadEvent.Call.PROGRESS ? job.buildProgressPack() : job.getId()
                )
        );
    }

    /**
     * Example: if chopped returns three lists for a 1200-item pack, the first two are sent with
     * asChunk and the last with asChunkEnd. The end must go last because the service merges when
     * it sees it. Lists of 500 or fewer go out whole.
     */
    public static void startDownload(Context context, ArrayList<PackDownloadItem> downloadItems) {
        for (PackDownloadItem item : downloadItems) {
            List<AudioInfo> downloadList = item.getDownloadList();
            if (downloadList.size() > MAX_CHUNK_SIZE) {
                LinkedList<List<AudioInfo>> chopResult = AppUtils.chopped(downloadList, MAX_CHUNK_SIZE);
                Logger.i("Chopped: %d", chopResult.size());
                for (int index = 0; index < chopResult.size(); index++) {
                    List<AudioInfo> chopped = chopResult.get(index);
                    PackDownloadItem chunkSender =
                            index == chopResult.size() - 1 ? item.asChunkEnd(chopped) : item.asChunk(chopped);
                    Logger.i("[%d] Prepare send item. Size: %d. Chunk: %s, End: %s",
                            index,
                            chunkSender.getDownloadList().size(),
                            chunkSender.isChunk(),
                            chunkSender.isChunkEnd());
                    send(context, chunkSender);
                }
            } else {
                send(context, item);
            }
        }
    }

    /**
     * Each item travels as a parcelable extra in its own foreground-service start.
     */
    private static void send(Context context, PackDownloadItem item) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.setAction(ACTION_RESOLVE_DOWNLOAD);
        Bundle bundle = new Bundle();
        bundle.putParcelable(DOWNLOAD_EXTRAS, item);
        intent.putExtras(bundle);
        ContextCompat.startForegroundService(context, intent);
    }

    /**
     * Cancelling also uses startForegroundService, so onStartCommand must reach startForeground or
     * stop on this path.
     */
    public static void cancelDownload(Context context) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.setAction(ACTION_CANCEL_DOWNLOAD);
        ContextCompat.startForegroundService(context, intent);
    }

    private void showFakeForForegroundClose() {
        // Below API 26 there is no foreground requirement to satisfy, so no placeholder is shown.
        if (!AppUtils.is26ApiAndOver())
            return;

        Logger.i("Show fake notification.");
        startForeground(NOTIFICATION_ID, reminderApi.buildFake());
    }

    /**
     * Showing fake notification and force close the service.
     */
    private void fakeClose() {
        showFakeForForegroundClose();
        forceClose();
    }

    private void forceClose() {
        Logger.i("Receive force close action.");
        // Passing true removes the notification; stopSelf then ends the service and triggers
        // onDestroy.
        stopForeground(true);
        stopSelf();
    }
}
