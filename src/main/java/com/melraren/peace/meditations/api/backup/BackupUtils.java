/*
 * Builds the string keys used to match local Result rows with remote Complete records, turns a
 * remote date and time pair into epoch milliseconds, and converts music levels between a 0–100
 * integer and a decimal string. Both buildUnique overloads end in format, so a local row and a
 * remote record with the same date, time and ids produce the same key. The Result overload first
 * maps its master id through DatabaseUtils.
 */
package com.melraren.peace.meditations.api.backup;

import com.melraren.peace.meditations.api.backup.model.Complete;
import com.melraren.peace.meditations.database.asset.DatabaseUtils;
import com.melraren.peace.meditations.database.room.entity.Result;
import com.melraren.peace.meditations.utils.Logger;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class BackupUtils {

    /**
     * Parses the joined "date time" string in patchTime. Locale.ENGLISH keeps parsing independent
     * of the device locale.
     */
    private static final SimpleDateFormat SERVER_DATE_FORMATTER = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
    public static final SimpleDateFormat DATE_FORMATTER = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
    public static final SimpleDateFormat TIME_FORMATTER = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH);

    /**
     * Joins the date and the time with an underscore.
     */
    private static final String DATE_FR_PATCH = "%1s_%2s";

    public static String buildUnique(Complete complete) {
        String date = String.format(DATE_FR_PATCH, complete.getDate(), complete.getTime());
        return format(date, complete.getMasterId(), complete.getPackId(), complete.getSessionId());
    }

    /**
     * Prefers the stored OS date and time strings when both are present. Otherwise it formats the
     * millisecond date with DATE_FORMATTER and TIME_FORMATTER, so the key has the same date_time
     * shape as a remote one.
     */
    public static String buildUnique(Result result) {
        int masterId = DatabaseUtils.mapMasterId(result.getMasterId());
        int packId = result.getPackId();
        int sessionId = result.getSessionId();

        final String date;
        if (result.getDateOS() != null && result.getTimeOS() != null) {
            date = String.format(DATE_FR_PATCH, result.getDateOS(), result.getTimeOS());
        } else {
            Date millisDate = new Date(result.getDate());
            date = String.format(DATE_FR_PATCH,
                    DATE_FORMATTER.format(millisDate),
                    TIME_FORMATTER.format(millisDate));
        }

        return format(date, masterId, packId, sessionId);
    }

    /**
     * Example: a date part D_T with ids 5, 2 and 7 gives "D_T_5_2_7".
     */
    private static String format(String date, int masterId, int packId, int sessionId) {
        return date + "_" +
                masterId + "_" +
                packId + "_" +
                sessionId;
    }

    /**
     * Reads the record's date and time in the device's default time zone and returns epoch
     * milliseconds. When parsing throws or yields null, it falls back to the record's server time
     * cast to long.
     */
    public static long patchTime(Complete complete) {
        String dateTime = String.format("%s %s", complete.getDate(), complete.getTime());
        long timestamp;
        try {
            Date date = SERVER_DATE_FORMATTER.parse(dateTime);
            if (date != null) {
                timestamp = date.getTime();
            } else {
                timestamp = (long) complete.getServerTime();
            }
        } catch (ParseException e) {
            Logger.logEx(e, "Failed to patch time of the complete: %s", dateTime);
            e.printStackTrace();
            timestamp = (long) complete.getServerTime();
        }
        return timestamp;
    }

    /**
     * Divides by 100 and keeps at most two decimals, with no trailing zeros: 75 gives "0.75", 50
     * gives "0.5" and 100 gives "1". The English symbols make the separator a dot, which
     * Double.parseDouble in convertToLocalMusicLevel reads back.
     */
    public static String convertToRemoteMusicLevel(int musicLevel) {
        DecimalFormat formatter = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.ENGLISH));
        return formatter.format(musicLevel / 100f);
    }

    public static int convertToLocalMusicLevel(String remoteMusicLevel) {
        // This is the reverse of the remote conversion. For example, "0.75" becomes 75, and the
        // scaled value is rounded to the nearest integer.
        return (int) Math.round(Double.parseDouble(remoteMusicLevel) * 100d);
    }
}
