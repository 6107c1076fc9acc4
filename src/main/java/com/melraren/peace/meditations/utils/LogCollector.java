/*
 * Collects diagnostics into two per-day files under the app's files directory: an internal log fed
 * by writeInternal, and a snapshot of the logcat buffer. initialize must run first, since it sets
 * the context and paths that the other methods read and deletes older days' files. Internal lines
 * wait in a memory buffer that is appended to disk once it passes 8192 chars or when collect runs.
 * collect also dumps logcat on a background thread, and asUri exposes both files through a
 * FileProvider.
 */
package com.melraren.peace.meditations.utils;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;
import androidx.lifecycle.Observer;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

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

public class LogCollector {

  private static final String LOG_FILE_DIR = "/Serenity/";
  private static final String SESSION_LOG_FILE = "adb_log_%s.log";
  private static final String INTERNAL_LOG_FILE = "internal_log_%s.log";
  private static final String LOG_TIME_FORMAT = "MM-dd HH:mm:ss.SSS";
  private static final int MAX_BUFFER_SIZE = 8 * 1024;

  /**
   * Lazy holder idiom: Holder.INSTANCE is created when Holder is first loaded, and class
   * initialization guarantees that happens once.
   */
  public static LogCollector getInstance() {
    return Holder.INSTANCE;
  }

  private static final SimpleDateFormat logCatDate
      = new SimpleDateFormat(LOG_TIME_FORMAT, Locale.ENGLISH);

  private Context context;
  private File logDir;
  private File sessionFile;
  private File internalFile;
  private final List<File> logFiles = new ArrayList<>();
  private final StringBuilder internalLog = new StringBuilder();

  /**
   * The date in both file names is fixed here, so a process running past midnight keeps writing to
   * the earlier day's files. Calling initialize again adds both files to logFiles a second time.
   */
  public void initialize(final Context context) {
    this.context = context;
    final String logFilePath = context.getFilesDir().getAbsolutePath() + LOG_FILE_DIR;
    this.logDir = new File(logFilePath);
    this.sessionFile = new File(logDir, String.format(Locale.getDefault(),
        SESSION_LOG_FILE, getDatePath()));
    this.internalFile = new File(logDir, String.format(Locale.getDefault(),
        INTERNAL_LOG_FILE, getDatePath()));
    logFiles.add(sessionFile);
    logFiles.add(internalFile);
    checkout();
  }

  /**
   * The observer is called on the new thread, not the caller's. The internal flush runs before the
   * logcat dump, and an exception from either reports false.
   */
  public void collect(final Observer<Boolean> observer) {
    new Thread(() -> {
      try {
        flushInternal();
        flushAdbLogs();
        observer.onChanged(true);
      } catch (final Exception exception) {
        exception.printStackTrace();
        observer.onChanged(false);
      }
    }).start();
  }

  public synchronized void writeInternal(final Logger.LogType type,
                            final String tag,
                            final String message) {
    try {
      final String date = logCatDate.format(new Date(System.currentTimeMillis()));
      // Builds the time, LogType name, tag and message joined by single spaces. A null tag or
      // message makes concat throw, and the catch below prints that to stderr.
      final String log = date
          .concat(Constants.SPACE)
          .concat(type.name())
          .concat(Constants.SPACE)
          .concat(tag)
          .concat(Constants.SPACE)
          .concat(message);
      internalLog.append("\n").append(log);
      FirebaseCrashlytics.getInstance().log(log);
      // Counts chars, not bytes: the buffer is written and emptied once it exceeds 8192 chars, and
      // smaller buffers wait for collect.
      if (internalLog.length() > MAX_BUFFER_SIZE) {
        flushInternal();
      }
    } catch (final Exception exception) {
      System.err.println("Failed to write internal log: " + exception);
    }
  }

  public File getInternalLogFile() {
    return this.internalFile;
  }

  public List<Uri> asUri() {
    final List<Uri> logs = new ArrayList<>();
    Logger.i("Log files count: %d", logFiles.size());
    for (final File file : logFiles) {
      logs.add(FileProvider.getUriForFile(context,
          "uk.co.serenity.guided.meditation.file.provider",
          file));
    }
    return logs;
  }

  private void checkout() {
    final String datePath = getDatePath();
    try {
      if (!sessionFile.exists()) {
        sessionFile.getParentFile().mkdirs();
        sessionFile.createNewFile();
      }
      if (!internalFile.exists()) {
        internalFile.getParentFile().mkdirs();
        internalFile.createNewFile();
      }
    } catch (final Exception ignored) {
      ignored.printStackTrace();
    }

    if (logDir.isDirectory() && logDir.exists()) {
      // Deletes every entry whose name lacks today's MM-dd-yyyy text, keeping the two files just
      // created.
      for (final String fileName : logDir.list()) {
        final File logFile = new File(logDir, fileName);
        if (!logFile.getName().contains(datePath)) {
          logFile.delete();
        }
      }
    }
  }

  private void flushAdbLogs() throws IOException {
    final List<String> command = new ArrayList<>();
    command.add("logcat");
    command.add("-d");
    // logcat -d prints the current buffer and exits, so readLine reaches end of stream instead of
    // blocking.
    final Process process = new ProcessBuilder().command(command).start();
    final StringBuilder logs = new StringBuilder();
    try (BufferedReader reader = new BufferedReader(new InputStreamReader(
        process.getInputStream()))) {
      String line;
      while ((line = reader.readLine()) != null) {
        logs.append(line);
        logs.append("\n");
      }
    } finally {
      process.destroy();
    }
    // append is false, so each collect replaces the previous dump.
    final FileOutputStream outputStream = new FileOutputStream(sessionFile, false);
    try (OutputStreamWriter writer = new OutputStreamWriter(outputStream)) {
      writer.write(logs.toString());
    }
    outputStream.flush();
    outputStream.close();
    // Empties the logcat buffer after saving it, so the next dump holds only newer lines.
    clearLogs();
  }

  private void clearLogs() {
    try {
      new ProcessBuilder()
          .command("logcat", "-c")
          .redirectErrorStream(true)
          .start();
    } catch (final IOException e) {
      e.printStackTrace();
      Logger.e("Not able to clear the logs.");
    }
  }

  /**
   * The MM-dd-yyyy text that checkout matches against file names.
   */
  private String getDatePath() {
    return new SimpleDateFormat("MM-dd-yyyy", Locale.ENGLISH)
        .format(new Date(System.currentTimeMillis()));
  }

  /**
   * The buffer is emptied before the write, so lines are lost if writing fails. Appending means
   * flushes accumulate over the day.
   */
  private synchronized void flushInternal() throws Exception {
    final String writeData = internalLog.toString();
    internalLog.setLength(0);
    final FileOutputStream outputStream = new FileOutputStream(internalFile, true);
    final OutputStreamWriter writer = new OutputStreamWriter(outputStream);
    writer.append(writeData);
    writer.close();
    outputStream.flush();
    outputStream.close();
  }

  private static class Holder {
    private static final LogCollector INSTANCE = new LogCollector();
  }
}
