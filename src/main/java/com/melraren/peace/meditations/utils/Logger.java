/*
 * Formats a message with optional printf-style arguments and writes it to logcat at the matching
 * priority under one tag. It then passes the same text to LogCollector. Each public method fixes
 * the level, and logEx appends the throwable's stack trace.
 */
package com.melraren.peace.meditations.utils;

import android.util.Log;

import java.util.Locale;

/**
 * App log: each line goes to logcat and into LogCollector's internal log, which support sends.
 */
public class Logger {

    private static final String TAG = "Serenity";

    public enum LogType {
        DEBUG, INFO, WARN, ERROR
    }

    public static void d(final String format, final Object... args) {
        log(LogType.DEBUG, null, format, args);
    }

    public static void i(final String format, final Object... args) {
        log(LogType.INFO, null, format, args);
    }

    public static void w(final String format, final Object... args) {
        log(LogType.WARN, null, format, args);
    }

    public static void e(final String format, final Object... args) {
        log(LogType.ERROR, null, format, args);
    }

    public static void logEx(final Throwable throwable, final String format, final Object... args) {
        log(LogType.ERROR, throwable, format, args);
    }

    private static void log(final LogType type, final Throwable throwable, final String format,
                            final Object... args) {
        String message = format(format, args);
        if (throwable != null) {
            message = message + "\n" + Log.getStackTraceString(throwable);
        }
        switch (type) {
            case DEBUG: Log.d(TAG, message); break;
            case INFO: Log.i(TAG, message); break;
            case WARN: Log.w(TAG, message); break;
            default: Log.e(TAG, message); break;
        }
        // LogCollector gets the final text, stack trace included, after logcat.
        LogCollector.getInstance().writeInternal(type, TAG, message);
    }

    private static String format(final String format, final Object... args) {
        if (format == null) {
            return "null";
        }
        // Without arguments the format is returned untouched, so a literal % in a plain message is
        // never parsed.
        if (args == null || args.length == 0) {
            return format;
        }
        try {
            // Locale.ENGLISH keeps ASCII digits and a dot separator on any device, e.g. %.1f of
            // 2.5 gives 2.5.
            return String.format(Locale.ENGLISH, format, args);
        } catch (final Exception ignored) {
            // A format that does not fit its arguments, e.g. %d given a String, logs the raw
            // format instead of throwing.
            return format;
        }
    }
}
