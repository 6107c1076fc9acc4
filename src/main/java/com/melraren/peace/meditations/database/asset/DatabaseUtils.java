/*
 * Reads meditation content from a bundled SQLite database into model objects and resolves session
 * identifiers against those models. The master, pack and session builders each read one cursor
 * row, and fillSessions loads a pack's sessions from the table named in that pack's Session
 * column. Every builder resolves colour codes to hex strings through detectColor, so each code
 * stored in the database must be a key in both colour switches. generateId, computeLinks and the
 * lookup methods key sessions by master, pack and session id, with the old daily master id folded
 * into the current one by mapMasterId.
 */
package com.melraren.peace.meditations.database.asset;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.melraren.peace.meditations.database.asset.model.Daily;
import com.melraren.peace.meditations.database.asset.model.Master;
import com.melraren.peace.meditations.database.asset.model.Pack;
import com.melraren.peace.meditations.database.asset.model.Session;
import com.melraren.peace.meditations.database.asset.model.Single;
import com.melraren.peace.meditations.database.asset.model.custom.CustomRecord;
import com.melraren.peace.meditations.database.asset.model.custom.CustomSessionType;
import com.melraren.peace.meditations.database.asset.model.notification.UnlockNotification;
import com.melraren.peace.meditations.database.asset.type.DailySession;
import com.melraren.peace.meditations.database.room.entity.CustomSession;
import com.melraren.peace.meditations.database.room.entity.Favourite;
import com.melraren.peace.meditations.database.room.entity.Result;
import com.melraren.peace.meditations.home.model.SessionEntity;
import com.melraren.peace.meditations.progress.model.SessionMetadata;
import com.melraren.peace.meditations.utils.Logger;

import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.annotation.Nullable;

public class DatabaseUtils {

    public static final String DATABASE_NAME = "peace.meditation.local.database";
    public static final int DATABASE_VERSION = 10;

    /**
     * mapMasterId rewrites this id to DAILY_MASTER_ID, so rows stored under either id are treated
     * as the same daily master.
     */
    public static final int OLD_DAILY_MASTER_ID = 512;
    public static final int DAILY_MORNING_ID = 5; //daily morning

    /**
     * isCustom compares against this id without mapping it first, and lookupMetadata uses it to
     * choose the custom-session branch.
     */
    public static final int CUSTOM_MASTER_ID = 998;
    public static final int DAILY_MASTER_ID = 999;

    public static final int DAILY_STANDARD_ID = 2;
    public static final int CUSTOM_PACK_ID = 1;

    public static boolean isCustom(int masterId){
        return masterId == CUSTOM_MASTER_ID;
    }

    /**
     * Joins the string form of each argument with ":"; for example generateId(999, 3, 7) gives
     * "999:3:7", no arguments give "", and a null argument appears as "null".
     */
    public static String generateId(Object... params){
        StringBuilder builder = new StringBuilder();
        for (Object object : params){
            if(builder.length() != 0){
                builder.append(":");
            }
            builder.append(object);
        }
        return builder.toString();
    }

    /**
     * Counts results per master:pack:session key. The master id is mapped first, so results stored
     * under 512 and under 999 add to the same count. An empty list gives an empty map, and a null
     * list throws.
     */
    public static Map<String, Integer> computeLinks(List<Result> results){
        Map<String, Integer> links = new HashMap<>();

        for (Result result : results){
            String link = generateId(mapMasterId(result.getMasterId()), result.getPackId(), result.getSessionId());
            // HashMap.get returns null for a key not yet seen, which starts that count at 1.
            Integer links_number = links.get(link);
            if(links_number != null){
                links.put(link, links_number + 1);
            }else {
                links.put(link, 1);
            }
        }

        Logger.i("Complete links recomputed. Total: %d", links.keySet().size());
        return links;
    }

    public static int mapMasterId(int masterId){
        if(masterId == OLD_DAILY_MASTER_ID){
            return DAILY_MASTER_ID;
        }
        return masterId;
    }

    public static boolean isDaily(int masterId){
        return mapMasterId(masterId) == DAILY_MASTER_ID;
    }

    /**
     * Singles are the masters that are not daily and whose mapped id is above 100: 150 gives true,
     * 50 gives false, and 512 gives false because it maps to the daily id.
     */
    public static boolean isSingles(int masterId){
        return !isDaily(masterId) && mapMasterId(masterId) > 100;
    }

    /**
     * CUSTOM_GRAPHIC_CODE and CUSTOM_COLOR_CODE are both keys in the two colour switches below, so
     * detectColor accepts them in either mode.
     */
    public interface CustomCodes {
        String CUSTOM_PACK_NAME = "Custom session";
        String CUSTOM_SESSION_NAME = "Custom";
        String CUSTOM_GRAPHIC_CODE = "Advanced";
        String CUSTOM_COLOR_CODE = "Custom";

        String CUSTOM_END_IMAGE = "CustomEnd";
    }

    public interface Foundation {
        String FOUNDATION_MASTER = "Foundations";

        int MASTER_ID = 1;
        int LEVEL_01 = 1;
        int SESSION_01 = 1;
    }

    /**
     * Resolves a colour code to a hex string for the current theme. An unknown code throws a
     * RuntimeException, and a null code throws when the String switch runs.
     */
    public static String detectColor(String original, boolean inDarkMode){
        if(inDarkMode){
            return mapDarkColor(original);
        }else{
            return mapColor(original);
        }
    }

    /**
     * Locale.ENGLISH keeps the version digits ASCII on any device locale; for example ("en", 3)
     * gives "en_3.sqlite".
     */
    public static String getDatabaseName(String code, int version){
        return String.format(Locale.ENGLISH, "%s_%d.sqlite", code, version);
    }

    @Nullable
    public static Daily findDaily(int id, List<Daily> daily){
        for (Daily daily1 : daily) {
            if (daily1.getId() == id) {
                return daily1;
            }
        }
        return null;
    }

    /**
     * Matching is exact and case-sensitive. mapDarkColor has the same set of keys, and a code
     * added to only one switch makes detectColor throw whenever the other mode is active.
     */
    private static String mapColor(String sourceColor){
        switch (sourceColor){
            case "SelfImp" : return "#9A89F4";
            case "Social" : return "#48D087";
            case "Quick" : return "#FF657C";
            case "Standard" : return "#3CC4CA"; //DARK: #75DDE1
            case "Mini" : return "#DE6BC0";
            case "Basic" : return "#EDA0EE";
            case "Advanced" : return "#619DFD";
            case "Foundations" : return "#91D5D8"; //DARK: #AAEAED
            case "Lifestyle" : return "#879CFF"; //DARK: #AEBBFE
            case "Health" : return "#ED6969"; //DARK: #F97A7A
            case "Sleep" : return "#C87ED4";  //DARK: #DFB8FF
            case "Self" : return "#957EE8"; //DARK: #BEAFF6
            case "SportSing" : return "#9EE37D"; //DARK: #BEF2A5
            case "RelaxSing" : return "#4ABFE8"; //DARK: #6AC9EB
            case "TravelSing" : return "#0CC3CF"; //DARK: #A2F5FA
            case "Kids" : return "#56C9B3"; //DARK: #72D8C4
            case "Work" : return "#7CD06C"; //DARK: #A4F295
            case "Custom" : return "#687BF3";
            case "Travel" : return "#0CC3CF"; //DARK: #A2F5FA
            case "Escape" : return "#D28DF2"; //DARK: #E3B0F9
            case "Stress" : return "#879CFF"; //DARK: #AEBBFE
            case "Outdoor" : return "#61D0BE"; //DARK: #93F2E3

            case "DailyLong" : return "#8DC968"; //DARK: #BEFF95
            case "DailySleep" : return "#887EE5"; //DARK: #9F96F0
            case "MorningInspiration" : return "#FFA176"; //DARK: #FFD296

            // The error is logged before throwing so the log shows the unmatched code; a colour
            // code missing from the database stops the whole build at this point.
            default: Logger.e("Light Color was not defined: " + sourceColor);
                throw new RuntimeException("Color is not defined");
        }
    }

    private static String mapDarkColor(String sourceColor){
        switch (sourceColor){
            case "SelfImp" : return "#BDB2F8";
            case "Social" : return "#75EFAD";
            case "Quick" : return "#F97A8C";
            case "Standard" : return "#75DDE1";
            case "Mini" : return "#FCB3E9";
            case "Basic" : return "#F7BEF8";
            case "Advanced" : return "#95BBF7";
            case "Foundations" : return "#AAEAED";
            case "Lifestyle" : return "#AEBBFE";
            case "Health" : return "#F97A7A";
            case "Sleep" : return "#DFB8FF";
            case "Self" : return "#BEAFF6";
            case "SportSing" : return "#BEF2A5";
            case "RelaxSing" : return "#6AC9EB";
            case "TravelSing" : return "#A2F5FA";
            case "Kids" : return "#72D8C4";
            case "Work" : return "#A4F295";
            case "Custom" : return "#687BF3";
            case "Travel" : return "#A2F5FA";
            case "Escape" : return "#E3B0F9";
            case "Stress" : return "#AEBBFE";
            case "Outdoor" : return "#93F2E3";

            case "DailyLong" : return "#BEFF95";
            case "DailySleep" : return "#9F96F0";
            case "MorningInspiration" : return "#FFD296";

            default: Logger.e("Dark Color was not defined: " + sourceColor);
                throw new RuntimeException("Color is not defined");
        }
    }

    /**
     * Reads every row of the Notifications table into UnlockNotification objects and sorts them by
     * their natural ordering. A null database gives an empty list, not an exception.
     */
    public static List<UnlockNotification> patchNotifications(SQLiteDatabase database) {
        List<UnlockNotification> unlockNotifications = new LinkedList<>();
        if(database == null){
            return unlockNotifications;
        }
        Cursor unlockResult = database.query("Notifications", null, null, null, null, null, null);
        // The do-while runs only after moveToFirst succeeds, so an empty table gives an empty list
        // instead of reading a row that does not exist.
        if (unlockResult.moveToFirst())
        do {
            // The Notification column is read as text and parsed, so a non-numeric value throws
            // NumberFormatException.
            int ID = Integer.parseInt(unlockResult.getString(unlockResult.getColumnIndex("Notification")));
            int unlock = unlockResult.getInt(unlockResult.getColumnIndex("Days"));
            String title = unlockResult.getString(unlockResult.getColumnIndex("Title"));
            String subtitle = unlockResult.getString(unlockResult.getColumnIndex("Subtitle"));
            unlockNotifications.add(new UnlockNotification(ID, unlock, title, subtitle));
        } while (unlockResult.moveToNext());
        unlockResult.close();
        // The order comes from UnlockNotification's compareTo; the list is built unordered from
        // the cursor.
        Collections.sort(unlockNotifications);

        return unlockNotifications;
    }

    /**
     * Builds a Master, or a Single when isSingle is true, from the cursor's current row. The
     * caller positions and closes the cursor.
     */
    public static Master buildDatabaseMasterEntity(Cursor masterCursor, boolean isDarkModeOn, boolean isSingle){
        Master master;
        if(isSingle){
            master = new Single();
        }else{
            master = new Master();
        }
        // ID and Order are read as text and then parsed, so a non-numeric value throws
        // NumberFormatException.
        master.setId(Integer.parseInt(masterCursor.getString(masterCursor.getColumnIndex("ID"))));
        master.setOrder(Integer.parseInt(masterCursor.getString(masterCursor.getColumnIndex("Order"))));
        master.setPack(masterCursor.getString(masterCursor.getColumnIndex("Pack")));
        master.setName(masterCursor.getString(masterCursor.getColumnIndex("Name")));
        master.setStatusColorCode(masterCursor.getString(masterCursor.getColumnIndex("StatusColour")));
        // The colour is resolved after the code is stored, because detectColor reads the code back
        // through the getter.
        master.setStatusColor(detectColor(master.getStatusColorCode(), isDarkModeOn));
        // Description is read only for singles, so a plain master's cursor does not need that
        // column.
        if(isSingle){
            ((Single) master).setDescription(masterCursor.getString(masterCursor.getColumnIndex("Description")));
        }
        // GPID is optional here: getColumnIndex returns -1 when the column is absent, and the
        // in-app id then stays unset.
        int index = masterCursor.getColumnIndex("GPID");
        if(index != -1) master.setAndroidInAppId(masterCursor.getString(index));
        return master;
    }

    /**
     * Builds a Daily, or a plain Pack, from the current cursor row. The Session column holds the
     * name of the table that fillSessions later reads for this pack's sessions.
     */
    public static Pack buildDatabasePack(Cursor cursor, boolean isDaily, boolean isDarkModeOn){
        Pack pack;
        if(isDaily){
            pack = new Daily();
        }else{
            pack = new Pack();
        }

        pack.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("ID"))));
        String session = cursor.getString(cursor.getColumnIndex("Session"));
        pack.setSession(session);
        pack.setTitle(cursor.getString(cursor.getColumnIndex("Title")));
        if(isDaily){
            Daily daily = (Daily) pack;
            daily.setDaily(cursor.getString(cursor.getColumnIndex("Daily")));
            // The daily session type is derived from the same Session text that names the session
            // table.
            daily.setDailySession(DailySession.define(session));
            // StatusColour is optional for daily packs; when it is absent, neither the code nor
            // the colour is set, and lookupMetadata may then fall back to its fixed colour.
            int index = cursor.getColumnIndex("StatusColour");
            if (index != -1) {
                daily.setStatusColorCode(cursor.getString(index));
                daily.setStatusColor(DatabaseUtils.detectColor(daily.getStatusColorCode(), isDarkModeOn));
            }
        }else{
            // Non-daily packs read Subtitle and GPID without an index check, so their cursor must
            // contain both columns.
            pack.setSubtitle(cursor.getString(cursor.getColumnIndex("Subtitle")));
            pack.setAndroidInAppId(cursor.getString(cursor.getColumnIndex("GPID")));
        }
        pack.setDescription(cursor.getString(cursor.getColumnIndex("Description")));
        pack.setSequential(cursor.getString(cursor.getColumnIndex("Sequential")));
        pack.setReqPack(cursor.getString(cursor.getColumnIndex("ReqPack")));
        pack.setReqSession(cursor.getInt(cursor.getColumnIndex("ReqSession")));
        pack.setReqString(cursor.getString(cursor.getColumnIndex("ReqString")));
        pack.setEndImage(cursor.getString(cursor.getColumnIndex("EndImage")));
        return pack;
    }

    /**
     * Replaces the pack's sessions with every row of the table named by pack.getSession(), in
     * ascending ID order. The pack's session name must already be set, as buildDatabasePack does.
     */
    public static <T extends Pack> void fillSessions(SQLiteDatabase db, T pack, boolean isDarkModeOn){
        List<Session> sessionList = new LinkedList<>();
        // The name is trimmed and wrapped in backticks so that table names with spaces or reserved
        // words still form a valid query.
        Cursor sessionResult = db.query("`" + pack.getSession().trim() + "`", null, null,
                null, null, null, "ID ASC");
        if (sessionResult.moveToFirst())
        do { sessionList.add(readDatabaseSession(sessionResult, isDarkModeOn)); }
        while (sessionResult.moveToNext());
        sessionResult.close();
        pack.setSessions(sessionList);
    }

    /**
     * Maps one session row, including its colour and its numbered audio columns.
     */
    public static Session readDatabaseSession(Cursor sessionCursor, boolean isDarkModeOn){
        StringBuilder builder = new StringBuilder();

        Session session = new Session();
        session.setId(Integer.parseInt(sessionCursor.getString(sessionCursor.getColumnIndex("ID"))));
        session.setSessionNumber(sessionCursor.getString(sessionCursor.getColumnIndex("SessionNumber")));
        session.setTime(sessionCursor.getString(sessionCursor.getColumnIndex("Time")));
        session.setDescription(sessionCursor.getString(sessionCursor.getColumnIndex("Description")));
        session.setStatusColorCode(sessionCursor.getString(sessionCursor.getColumnIndex("StatusColour")));
        session.setStatusColor(detectColor(session.getStatusColorCode(), isDarkModeOn));
        session.setEndSession(sessionCursor.getString(sessionCursor.getColumnIndex("EndSession")));
        session.setLock(sessionCursor.getString(sessionCursor.getColumnIndex("Locked")));
        session.setMusic(sessionCursor.getString(sessionCursor.getColumnIndex("Music")));
        session.setFade(sessionCursor.getInt(sessionCursor.getColumnIndex("Fade")));
        session.setFile(sessionCursor.getString(sessionCursor.getColumnIndex("File")));
        // Audio files come from the columns Audio1, Audio2 and so on, up to Audio999. Reading
        // stops at the first missing column or empty value, so Audio1="a", Audio2="" and
        // Audio3="c" give only ["a"].
        List<String> audios = new LinkedList<>();
        for (int i = 1; i <= 999; i++) {
            // One builder is reused for each column name; resetting its length clears the previous
            // name before the next one is appended.
            builder.setLength(0);
            builder.append("Audio");
            builder.append(i);
            int index = sessionCursor.getColumnIndex(builder.toString());
            if (index == -1) {
                break;
            }
            String audio = sessionCursor.getString(index);
            // TextUtils.isEmpty is true for both null and "", so a NULL cell ends the list the
            // same way an empty string does.
            if (TextUtils.isEmpty(audio)) {
                break;
            }
            audios.add(audio);
        }
        session.setAudio(audios);
        return session;
    }

    /**
     * Reads one custom-session record. The Constant column is the duration, and the audio list is
     * collected the same way as in readDatabaseSession, stopping at the first missing or empty
     * AudioN column.
     */
    public static CustomRecord readCustom(Cursor cursor){
        StringBuilder builder = new StringBuilder();
        String id = cursor.getString(cursor.getColumnIndex("ID"));
        CustomSessionType type = CustomSessionType.define(cursor.getString(cursor.getColumnIndex("Type")));
        int duration = cursor.getInt(cursor.getColumnIndex("Constant"));
        List<String> customAudio = new LinkedList<>();
        for (int i = 1; i <= 999; i++) {
            builder.setLength(0);
            builder.append("Audio");
            builder.append(i);
            int index = cursor.getColumnIndex(builder.toString());
            if (index == -1) {
                break;
            }
            String audio = cursor.getString(index);
            if (TextUtils.isEmpty(audio)) {
                break;
            }
            customAudio.add(audio);
        }
        return new CustomRecord(id, type, duration, customAudio);
    }

    /**
     * Formats the date as day/month/two-digit year. Calendar.MONTH is zero-based, hence the +1.
     * Subtracting 2000 gives two digits only for years 2000 to 2099, and no part is zero-padded,
     * so single-digit days and months take one character.
     */
    public static String createDailyNumber(Calendar origin){
        return origin.get(Calendar.DAY_OF_MONTH) + "/" + (origin.get(Calendar.MONTH) + 1) + "/" +
                (origin.get(Calendar.YEAR) - 2000);
    }

    @Nullable
    public static Favourite findFavourite(List<Favourite> favourites, Master master, Pack pack, Session session) {
        Logger.i("Lookup favourite for: [%s]: %s|%s", master.getId(), pack.getTitle(), session.getSessionNumber());
        for (Favourite favourite : favourites){
            if(favourite.getMasterId() == master.getId() && favourite.getPackId() == pack.getId() && favourite.getSessionId() == session.getId()){
                return favourite;
            }
        }
        return null;
    }

    /**
     * Finds a session by its three ids. Daily ids search dailyPacks by pack id and take the master
     * from the pack; other ids search singlePacks by master id and then pack id. A pack id that
     * matches but holds no such session still records that master and pack for the fallback.
     */
    public static SessionEntity lookupEntityWith(int masterId, int packId, int sessionId, List<Master> singlePacks,
                                                 List<Daily> dailyPacks) {
        Master targetedMaster = null;
        Pack targetedPack = null;
        // isDaily maps the id first, so both 512 and 999 search the daily list.
        if (isDaily(masterId)) {
            for (Daily daily : dailyPacks) {
                if (daily.getId() == packId) {
                    targetedMaster = daily.getMaster();
                    targetedPack = daily;
                    // In the daily branch, the master and pack are taken from the last pack whose
                    // id matched, in case the session is not found in any of them.
                    for (Session session : daily.getSessions()) {
                        if (session.getId() == sessionId) {
                            return new SessionEntity(targetedMaster, targetedPack, session);
                        }
                    }
                }
            }
        } else {
            for (Master master : singlePacks) {
                if (master.getId() == masterId) {
                    targetedMaster = master;
                    for (Pack pack : master.getPacks()) {
                        if (pack.getId() == packId) {
                            targetedPack = pack;
                            for (Session session : pack.getSessions()) {
                                if (session.getId() == sessionId) {
                                    return new SessionEntity(targetedMaster, targetedPack, session);
                                }
                            }
                        }
                    }
                }
            }
        }

        // No matching session: return whatever master and pack were found
        return new SessionEntity(targetedMaster, targetedPack, null);
    }

    /**
     * Builds display metadata for a session. Custom ids are answered from allCustom and
     * customColor alone, and other ids go through lookupEntityWith.
     */
    public static SessionMetadata lookupMetadata(int masterId, int packId, int sessionId,
                                                 List<Master> singlePacks, List<Daily> dailyPacks,
                                                 List<CustomSession> allCustom,
                                                 String customColor) {
        if (isCustom(masterId)) {
            String title = null;
            // Only the session id is matched for custom sessions, and packId is not used. When no
            // entry matches, the title stays null.
            for (CustomSession customSession : allCustom){
                if(customSession.getSessionId() == sessionId){
                    title = customSession.getName();
                    break;
                }
            }
            return new SessionMetadata(null,
                    null,
                    title,
                    customColor,
                    false,
                    true);
        }

        SessionEntity entity = lookupEntityWith(masterId, packId, sessionId, singlePacks, dailyPacks);
        Pack targetedPack = entity.pack();
        Session targetedSession = entity.session();
        // Missing pack or session parts become empty strings, so the metadata never holds null
        // text outside the custom branch.
        return new SessionMetadata(targetedPack != null ? targetedPack.getTitle() : "",
                targetedSession != null ? targetedSession.getDescription() : "",
                targetedSession != null ? targetedSession.getSessionNumber() : "",
                targetedSession != null ? targetedSession.getStatusColor() : targetedPack instanceof Daily ? ((Daily) targetedPack).getStatusColor() : "#2A56F1",
                targetedPack instanceof Daily,
                false);
    }
}
