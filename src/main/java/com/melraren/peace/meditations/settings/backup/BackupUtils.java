/*
 * Helpers that build one string key per completed session from date, time, master, pack and
 * session ids, for both the remote Complete and the local Result, and that turn a Complete's date
 * and time strings into epoch milliseconds.
 */
package com.melraren.peace.meditations.settings.backup;

import com.melraren.peace.meditations.database.DatabaseUtils;
import com.melraren.peace.meditations.database.room.entity.Result;
import com.melraren.peace.meditations.settings.backup.model.Complete;
import com.melraren.peace.meditations.utils.Logger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class BackupUtils {

    private static final SimpleDateFormat SERVER_DATE_FORMATTER = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
    private static final String DATE_FR_PATCH = "%1s_%2s";
    public static final SimpleDateFormat DATE_FORMATTER = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
    public static final SimpleDateFormat TIME_FORMATTER = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH);

    /**
     * Key shape is date_time_master_pack_session; for example master 3, pack 7, session 12 gives
     * <date>_<time>_3_7_12.
     */
    public static String buildUnique(Complete complete) {
        String result = format(String.format(DATE_FR_PATCH, complete.getDate(), complete.getTime()),
                complete.getMasterId(), complete.getPackId(), complete.getSessionId());
        Logger.i("Complete format: " + result);
        return result;
    }

    public static String buildUnique(Result result) {
        int masterId = DatabaseUtils.mapMasterId(result);
        int packId = result.getPackId();
        int sessionId = result.getSessionId();
        String dateTime;
        // Stored OS date and time strings are used when both exist; otherwise getDate() millis are
        // formatted in the default time zone, giving the same shape as a Complete key.
        if (result.getDateOS() != null && result.getTimeOS() != null) {
            dateTime = String.format("%1s_%2s", result.getDateOS(), result.getTimeOS());
        }else {
            Date date = new Date(result.getDate());
            dateTime = String.format(DATE_FR_PATCH, DATE_FORMATTER.format(date), TIME_FORMATTER.format(date));
        }
        String formatResult = format(dateTime, masterId, packId, sessionId);
        Logger.i("Result format: " + formatResult);
        return formatResult;
    }

    private static String format(String dateTime, int masterId, int packId, int sessionId) {
        return dateTime + "_" + String.valueOf(masterId) + "_" + packId + "_" + sessionId;
    }

    public static long patchTime(Complete complete) {
        try {
            // The joined string matches SERVER_DATE_FORMATTER, the date and time patterns
            // separated by a space, and is read in the default time zone.
            String dateTime = String.format("%1s %2s", complete.getDate(), complete.getTime());
            Logger.i("Path time date string: " + dateTime);
            return SERVER_DATE_FORMATTER.parse(dateTime).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // On a parse failure the stored server time is returned instead.
        return (Long) complete.getServerTime();
    }

}
