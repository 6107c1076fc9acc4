/*
 * Downloads the missing audio for one pack: zip packages are fetched and unpacked first, then each
 * audio file still absent on disk is fetched over HTTP. run checks the network and cancellation,
 * builds the ZipFile list, marks the job RUNNING and calls download. Progress goes out through
 * DownloadService.sendEvent after each audio file, and the final COMPLETED or FAILED state goes to
 * the callback once. Any exception inside download reaches onThrow, which removes the partly
 * written file, closes the connection and reports FAILED.
 */
package com.melraren.peace.meditations.download.offline.job;

import android.content.Context;

import androidx.lifecycle.Observer;

import com.melraren.peace.meditations.api.job.Job;
import com.melraren.peace.meditations.download.offline.model.LoadWrapper;
import com.melraren.peace.meditations.download.offline.model.PackDownloadItem;
import com.melraren.peace.meditations.download.offline.model.ProgressPack;
import com.melraren.peace.meditations.download.offline.service.DownloadService;
import com.melraren.peace.meditations.player.audio.AudioInfo;
import com.melraren.peace.meditations.player.utils.ZipFile;
import com.melraren.peace.meditations.utils.AppUtils;
import com.melraren.peace.meditations.utils.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class OfflineDownloadJob extends Job {

    public enum JobState {
        CREATED,
        RUNNING,
        COMPLETED,
        FAILED
    }

    private final Context context;
    private final String locale;
    private final PackDownloadItem downloadItem;
    private JobState jobState;

    private Observer<OfflineDownloadJob> callback;
    private LoadWrapper loadWrapper;

    private long timing;

    private InputStream input = null;
    private OutputStream output = null;
    private HttpURLConnection connection = null;
    private int actualAudioCount = 0;
    private int audioDownloadCount = 0;
    private boolean fakeTest = false;

    public OfflineDownloadJob(Context context, String locale, PackDownloadItem downloadItem, Observer<OfflineDownloadJob> callback) {
        this.context = context;
        this.locale = locale;
        this.downloadItem = downloadItem;
        this.callback = callback;

        jobState = JobState.CREATED;
    }

    public String getId() {
        return downloadItem.getUuid();
    }

    public JobState getJobState() {
        return jobState;
    }

    public boolean isRunning() {
        return jobState == JobState.RUNNING;
    }

    @Override
    public void run() {
        super.run();
        verifyNetworkConnection();
        verifyCancellation();

        final String uuid = downloadItem.getUuid();
        final List<AudioInfo> downloadList = downloadItem.getDownloadList();
        final List<ZipFile> zipFiles = new ArrayList<>();
        for (String zipFile : downloadItem.getZipFiles()) {
            ZipFile file = new ZipFile(context, locale, zipFile);
            zipFiles.add(file);
        }

        jobState = JobState.RUNNING;

        // An initial event with zero files done is sent before any work, counting the list before
        // missing files are filtered out.
        updateDownloadProgress(downloadList, 0);

        Logger.i("Created job '%s'. UUID: %s, Download: %d, Zip: %d", downloadItem.getTitle(), uuid, downloadList.size(), zipFiles.size());

        if (fakeTest) {
            try {
                Thread.sleep(3000);
            } catch (Exception ignore) {}
        } else {
            download(downloadList, zipFiles);
            // onThrow has already set FAILED and reported it, so returning here keeps the state
            // from being overwritten with COMPLETED.
            if (jobState == JobState.FAILED) {
                return;
            }
        }

        verifyCancellation();
        jobState = JobState.COMPLETED;
        callBackToService();
    }

    @Override
    public void onThrow(Exception ex) {
        super.onThrow(ex);
        Logger.e("Timing: %d ms", System.currentTimeMillis() - timing);
        // The partly written file is removed before the connection is closed. A file that finished
        // already had its LoadWrapper cleared, so it is kept.
        eraseFile();
        quitConnection();
        jobState = JobState.FAILED;
        callBackToService();
    }

    @Override
    public void onCanceled() {
        Logger.e("Cancelled. ID: %s", getId());
        isCancelled = true;
        quitConnection();

        if (loadWrapper != null) {
            loadWrapper.quit();
        }
    }

    public ProgressPack buildProgressPack() {
        return new ProgressPack(downloadItem.getDownloadTitle(), calculateProgress());
    }

    private void updateDownloadProgress(List<AudioInfo> downloadList, int newValue) {
        this.actualAudioCount = downloadList.size();
        this.audioDownloadCount = newValue;
        DownloadService.sendEvent(this);
    }

    private int calculateProgress() {
        // With no audio the progress is 0, which avoids dividing by zero. Otherwise integer math
        // applies, e.g. 3 of 8 done gives 300 / 8 = 37.
        if (actualAudioCount == 0) {
            return 0;
        } else {
            return audioDownloadCount * 100 / actualAudioCount;
        }
    }

    /**
     * Reports the current state of the job to the callback once, then drops the callback.
     * */
    private void callBackToService() {
        if (this.callback != null) {
            this.callback.onChanged(this);
        }
        this.callback = null;
    }

    private void download(List<AudioInfo> downloadList, List<ZipFile> zipFiles) {
        // Entries already present locally are removed first. If none are left, nothing is
        // downloaded and run goes on to COMPLETED.
        researchAudioList(downloadList);

        if (downloadList.isEmpty()) {
            Logger.i("Quick complete state 1. Audio list: %d", downloadList.size());
            return;
        }

        try {
            if (!zipFiles.isEmpty()) {
                for (ZipFile zip : zipFiles) {
                    // Every zip is downloaded and then unpacked. A false result from either step
                    // aborts the whole job through the catch below.
                    boolean state = loadFile(new LoadWrapper(zip));
                    boolean result = zip.unzipAndClean();
                    if (!state || !result) {
                        throw new RuntimeException("Failed to load/unzip Zip package.");
                    }
                }
            }

            // Checked again after unpacking, so audio that now exists locally is not fetched file
            // by file.
            researchAudioList(downloadList);

            if (downloadList.isEmpty()) {
                Logger.i("Quick complete state 2. Audio list: %d", downloadList.size());
                return;
            }

            int prog = 0;
            for (AudioInfo info : downloadList) {
                loadFile(new LoadWrapper(info));
                // Progress counts against the filtered list, e.g. the third of five files sends 3
                // of 5, shown as 60.
                updateDownloadProgress(downloadList, ++prog);
            }
        } catch (Exception e) {
            onThrow(e);
        }
    }

    /**
     * Resolves each entry and keeps only those whose file is missing locally. The list passed in
     * is replaced in place, so callers see the filtered contents. Cancellation is checked before
     * each entry.
     */
    private void researchAudioList(List<AudioInfo> downloadList) {
        List<AudioInfo> workingList = new ArrayList<>();
        for (AudioInfo info : downloadList) {
            verifyCancellation();
            info.resolve(context);
            if (!info.existLocally()) {
                workingList.add(info);
            }
        }

        downloadList.clear();
        downloadList.addAll(workingList);
    }

    private boolean loadFile(LoadWrapper wrapper) throws Exception {
        verifyCancellation();
        // Stored so onThrow can erase this file and onCanceled can quit it while the download
        // runs.
        loadWrapper = wrapper;
        timing = System.currentTimeMillis();

        File file = wrapper.getFile();
        final String link = wrapper.getDownloadLink();
        final String fileName = file.getName();
        Logger.i("Download File: %s, Download Link: %s", fileName, link);

        URL url = new URL(link);
        connection = (HttpURLConnection) url.openConnection();
        connection.setConnectTimeout(20000);
        connection.setReadTimeout(20000);

        connection.connect();
        int responseCode = connection.getResponseCode();
        // Any response code other than 200 fails the file with an exception.
        if (responseCode != HttpURLConnection.HTTP_OK) {
            throw new RuntimeException("Failed to connect to resource. Link: " + link + ". Code: " + responseCode);
        }

        input = connection.getInputStream();
        output = new FileOutputStream(wrapper.getFile());

        int count;
        byte[] data = new byte[4096];
        int total = 0;
        // Copies in 4096-byte blocks and checks for cancellation after each block, so a cancel
        // stops a large file mid-stream.
        while ((count = input.read(data)) != -1) {
            verifyCancellation();
            total += count;
            output.write(data, 0, count);
        }
        Logger.i("Download complete. Time: %1dms, Name: %s, Size: %2d", System.currentTimeMillis() - timing, fileName, total);
        // Cleared on success so a later failure does not erase a file that was fully written.
        loadWrapper = null;
        quitConnection();
        return true;
    }

    private void verifyNetworkConnection() {
        if (!AppUtils.isNetworkConnected(context)) {
            throw new RuntimeException("Not on network");
        }
    }

    private void verifyCancellation() {
        if (isCancelled) {
            throw new RuntimeException("Cancelled.");
        }
    }

    private void eraseFile() {
        if (loadWrapper != null) {
            loadWrapper.clear();
        }
        loadWrapper = null;
    }

    /**
     * Closes the connection, output and input in that order and ignores close errors. The finally
     * block nulls all three, so repeated calls do nothing.
     */
    private void quitConnection() {
        try {
            if (connection != null) {
                connection.disconnect();
            }
            if (output != null) {
                output.close();
            }
            if (input != null) {
                input.close();
            }
        } catch (Exception ignore) {

        } finally {
            connection = null;
            output = null;
            input = null;
        }
    }
}
