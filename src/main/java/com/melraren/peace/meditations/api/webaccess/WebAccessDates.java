package com.melraren.peace.meditations.api.webaccess;

import androidx.annotation.Nullable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Reads the shop's ISO 8601 timestamps, such as "2024-01-31T12:00:00.000Z", with or without
 * milliseconds.
 */
public final class WebAccessDates {

    private static final String[] PATTERNS = {
            "yyyy-MM-dd'T'HH:mm:ss.SSSX",
            "yyyy-MM-dd'T'HH:mm:ssX"
    };

    private WebAccessDates() {
    }

    /** The time in epoch ms, or -1 when there is none or it cannot be read. */
    public static long parse(@Nullable String date) {
        if (date == null) {
            return -1;
        }
        for (String pattern : PATTERNS) {
            // A new formatter on every call, because SimpleDateFormat is not safe to share.
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            format.setLenient(false);
            try {
                return format.parse(date).getTime();
            } catch (ParseException ignored) {
            }
        }
        return -1;
    }
}
