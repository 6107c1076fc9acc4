/*
 * Gathers app logs into two per-day files in a private files subdirectory for sharing.
 * writeInternal buffers timestamped entries in memory and appends them to the internal file once
 * the buffer exceeds 8192 chars. collect, on a new thread, flushes that buffer and overwrites the
 * session file with a logcat dump, then clears logcat. checkout creates both files and deletes any
 * file in the directory whose name lacks today's date, and asUri exposes both files through
 * FileProvider.
 */
package com.melraren.peace.meditations.settings.log;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;
import androidx.lifecycle.Observer;

import com.melraren.peace.meditations.utils.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LogCollector implements LogCollectorApi {

    /**
     * Shared across instances and not thread-safe, which is why writeInternal locks on it.
     */
    private static SimpleDateFormat logCatDate =
            new SimpleDateFormat(LogCollector.LOG_TIME_FORMAT, Locale.getDefault());
    private static final String LOG_FILE_DIR = "/Kegel/";
    /**
     * The %s receives getDatePath, giving names such as adb_log_MM-dd-yyyy.log filled with the
     * current date.
     */
    private static final String SESSION_LOG_FILE = "adb_log_%s.log";
    private static final String INTERNAL_LOG_FILE = "internal_log_%s.log";
    private static final String LOG_TIME_FORMAT = "MM-dd HH:mm:ss.SSS";
    /**
     * Counted in chars of the StringBuilder, not bytes.
     */
    private static final int MAX_BUFFER_SIZE = 8192;

    private List<File> logFiles;
    private final Context context;
    private File sessionFile;
    private File internalFile;
    private File logDir;
    private StringBuilder internalLog;

    /**
     * Both file names take the date at construction time and keep it for this instance's lifetime.
     */
    public LogCollector(Context context) {
        this.logFiles = new ArrayList<>();
        this.internalLog = new StringBuilder();
        this.context = context;
        logDir = new File(context.getFilesDir()
                                  .getAbsolutePath() + LOG_FILE_DIR);
        sessionFile = new File(logDir, String.format(Locale.getDefault(), SESSION_LOG_FILE,
                                                     getDatePath()));
        internalFile = new File(logDir, String.format(Locale.getDefault(), INTERNAL_LOG_FILE,
                                                      getDatePath()));
        logFiles.add(sessionFile);
        logFiles.add(internalFile);
    }

    @Override
    public void collect(Observer<Boolean> observer) {
        // Runs the logcat read and the file writes off the caller's thread; the observer is called
        // from this new thread.
        new Thread(() -> {
            try {
                // flushInternal catches its own failures, so only an IOException from flushAdbLogs
                // yields false.
                this.flushInternal();
                this.flushAdbLogs();
                observer.onChanged(true);
            } catch (IOException e) {
                e.printStackTrace();
                observer.onChanged(false);
            }
        }).start();
    }

    @Override
    public List<Uri> asUri() {
        List<Uri> uris = new ArrayList<>();
        Logger.i("Log files count: %d", logFiles.size());
        for (File file : logFiles) {
            // The authority must match a FileProvider declared by the app, and each file must lie
            // under a path it exposes, or getUriForFile throws IllegalArgumentException.
            uris.add(FileProvider.getUriForFile(context, "uk.co.serenity.guided.meditation.file.provider", file));
        }
        return uris;
    }

    @Override
    public void writeInternal(Logger.LogType type, String tag, String msg) {
        String time;
        synchronized (logCatDate) {
            time = logCatDate.format(new Date(System.currentTimeMillis()));
        }
        boolean full;
        // Appending and checking the length under one lock keeps concurrent entries whole; a
        // buffer at 8190 chars plus a 50-char entry reaches 8240 and triggers a flush outside the
        // lock.
        synchronized (internalLog) {
            internalLog.append("\n")
                       .append(time)
                       .append(" ")
                       .append(type.name())
                       .append(" ")
                       .append(tag)
                       .append(" ")
                       .append(msg);
            full = internalLog.length() > MAX_BUFFER_SIZE;
        }
        if (full) {
            this.flushInternal();
        }
    }

    private void flushAdbLogs() throws IOException {
        List<String> commandLine = new ArrayList<>();
        commandLine.add("logcat");
        // With -d, logcat dumps its current buffer and exits, which lets the readLine loop reach
        // end of stream.
        commandLine.add("-d");
        ProcessBuilder builder = new ProcessBuilder().command(commandLine);
        Process process = builder.start();
        StringBuilder logCat = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
            String previous;
            while ((previous = reader.readLine()) != null) {
                logCat.append(previous);
                logCat.append("\n");
            }
        } finally {
            process.destroy();
        }
        // Opening with append false replaces the file, so it holds only the latest dump.
        try (FileOutputStream fileOutputStream = new FileOutputStream(sessionFile, false);
             OutputStreamWriter writer = new OutputStreamWriter(fileOutputStream)) {
            writer.write(logCat.toString());
            writer.flush();
        }
        // Clearing after the dump is saved makes the next dump contain only newer lines; the
        // clearing process is started but not waited on.
        this.clearLogs();
    }

    @Override
    public void checkout() {
        String datePath = getDatePath();
        try {
            // Creation failures are only printed, so the later flushes may still hit missing
            // files.
            if (!sessionFile.exists()) {
                sessionFile.getParentFile()
                           .mkdirs();
                sessionFile.createNewFile();
            }
            if (!internalFile.exists()) {
                internalFile.getParentFile()
                            .mkdirs();
                internalFile.createNewFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Removes every entry whose name lacks today's date string, including both files from
        // earlier days.
        if (logDir.isDirectory() && logDir.exists()) {
            for (String file : logDir.list()) {
                File f = new File(logDir, file);
                if (!f.getName()
                      .contains(datePath)) {
                    f.delete();
                }
            }
        }
    }

    private void clearLogs() {
        try {
            new ProcessBuilder().command("logcat", "-c")
                                .redirectErrorStream(true)
                                .start();
        } catch (IOException e) {
            e.printStackTrace();
            Logger.e("Not able to clear the logs.");
        }
    }

    private String getDatePath() {
        // A fresh formatter per call avoids sharing state, and the fixed English locale keeps the
        // name format independent of device settings.
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd-yyyy",
                                                           Locale.ENGLISH);
        return dateFormat.format(new Date(System.currentTimeMillis()));
    }

    private void flushInternal() {
        int toWrite;
        String dump;
        // Taking and clearing the snapshot under the lock means entries added during the disk
        // write wait for the next flush.
        synchronized (internalLog) {
            toWrite = internalLog.length();
            dump = internalLog.toString();
            internalLog.setLength(0);
        }
        Logger.i("Buffer limit reached: " + toWrite);
        try {
            // Append mode makes successive flushes accumulate in the day's file; if writing fails,
            // the snapshot already cleared from the buffer is lost.
            final FileOutputStream fileOutputStream = new FileOutputStream(internalFile,
                                                                           true);
            final OutputStreamWriter osw = new OutputStreamWriter(fileOutputStream);
            osw.append(dump);
            osw.close();
            fileOutputStream.flush();
            fileOutputStream.close();
            Logger.i("Flush internal. Written: " + dump.length());
        } catch (Exception e) {
            Logger.e("Failed to write internal log.");
            e.printStackTrace();
        }
    }
}
