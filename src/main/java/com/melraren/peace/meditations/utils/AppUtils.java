/*
 * Static helpers for an Android meditation app, mostly independent of each other and with no state
 * apart from one shared date formatter. Path helpers build audio, music and sound-effect locations
 * under a "resources" tree: the asset-relative form comes first, the local form puts the app files
 * directory in front of it, and the server link helpers apply the same gender substitution. Time
 * helpers normalize Calendars, split durations into days, hours and minutes, and parse "H:mm"
 * strings. Intent helpers start sharing, store, browser, support email and settings screens.
 * Device-info builders assemble and log a text report.
 */
package com.melraren.peace.meditations.utils;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Patterns;
import android.util.TypedValue;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.lifecycle.Observer;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.melraren.peace.meditations.BuildConfig;
import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.api.account.AccountApi;
import com.melraren.peace.meditations.api.account.Gender;
import com.melraren.peace.meditations.api.audio.type.SilenceAudioType;
import com.melraren.peace.meditations.api.audio.type.SoundAudioType;
import com.melraren.peace.meditations.api.config.ConfigApi;
import com.melraren.peace.meditations.api.locale.LocaleSupport;
import com.melraren.peace.meditations.database.asset.data.DatabaseData;
import com.melraren.peace.meditations.database.asset.model.Master;
import com.melraren.peace.meditations.database.asset.model.Pack;
import com.melraren.peace.meditations.database.room.entity.Result;
import com.melraren.peace.meditations.view.weekday.WeekDay;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.TimeUnit;

/**
 * Holds only static methods; no instance state is ever created or read.
 */
public class AppUtils {
    /**
     * Shared by both toDate overloads; the pattern puts a pipe between date and time and uses
     * English month-independent digits.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("dd.MM.yyyy|HH:mm:ss", Locale.ENGLISH);

   /**
    * Gives false for a null context or when the connectivity service is missing. Otherwise it
    * gives true only if the active network reports connected or connecting.
    */
   public static boolean isNetworkConnected(Context context) {
        if (context == null) {
            return false;
        }
        final Object systemService = context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // The instanceof test also covers a null service, so no separate null check is needed.
        if (systemService instanceof ConnectivityManager) {
            final NetworkInfo networkInfo = ((ConnectivityManager) systemService).getActiveNetworkInfo();
            return networkInfo != null && networkInfo.isConnectedOrConnecting();
        }
        return false;
    }

    /**
     * Gives the on-disk copy of an audio file: the files directory, a separator, then the same
     * relative path that resolveAssetAudioPath builds, so both stay in sync.
     */
    public static String resolveLocalAudioPath(@NonNull Context context, @NonNull String locale,
                                               @NonNull String gateWay, Gender gender) {
        return context.getFilesDir() + File.separator + resolveAssetAudioPath(locale, gateWay, gender);
    }

    /**
     * Gives the per-locale audio folder under the files directory, ending in a separator so a file
     * name can be appended directly.
     */
    public static String resolveAudioPathLocale(@NonNull Context context, @NonNull String locale) {
        return context.getFilesDir() + File.separator +
                "resources" + File.separator + "Audio" + File.separator + locale + File.separator;
    }

    /**
     * Silence types are checked first, then sound types; each supplies its own fixed asset path,
     * so locale and gender are ignored for them. Any other gateway becomes
     * resources/Audio/<locale>/<gateway> after gender substitution, e.g. locale "en" and "a.mp3"
     * give "resources/Audio/en/a.mp3" where the separator is a slash.
     */
    public static String resolveAssetAudioPath(@NonNull String locale, @NonNull String gateWay, Gender gender) {
        final SilenceAudioType audioType = SilenceAudioType.match(gateWay);
        if (audioType != null) {
            return audioType.getAssetsAudioPath();
        }
        final SoundAudioType soundAudioType = SoundAudioType.match(gateWay);
        if (soundAudioType != null) {
            return soundAudioType.getAssetsAudioPath();
        }

        final String resolvedGateWay = resolveGender(gateWay, gender);
        return "resources" + File.separator + "Audio" + File.separator + locale + File.separator + resolvedGateWay;
    }

    /**
     * Replaces every "SEX" token in the gateway with the gender's tag. With a null gender, or with
     * no token present, the gateway is returned unchanged.
     */
    private static String resolveGender(@NonNull String gateWay, Gender gender) {
        return gender != null && gateWay.contains("SEX") ? gateWay.replace("SEX", gender.getTag()) : gateWay;
    }

    public static String resolveAssetMusicPath(@NonNull String music) {
        return "resources" + File.separator + "Music" + File.separator + music;
    }

    public static String resolveLocalMusicPath(@NonNull Context context, @NonNull String music) {
        return context.getFilesDir() + File.separator + resolveAssetMusicPath(music);
    }

    public static String resolveAssetSFXPath(@NonNull String sfx) {
        return "resources" + File.separator + "SFX" + File.separator + sfx;
    }

    public static String resolveLocalSFXPath(@NonNull Context context, @NonNull String sfx) {
        return context.getFilesDir() + File.separator + resolveAssetSFXPath(sfx);
    }

    /**
     * Builds a URI under the android_asset scheme, so the argument must be a path relative to the
     * assets root, such as the output of resolveAssetAudioPath.
     */
    public static Uri buildAssetUri(@NonNull String gateWay) {
        return Uri.parse("file:///android_asset/" + gateWay);
    }

    /**
     * Integer division drops the sub-second part, so 1999 ms gives 1. Results beyond the int range
     * are clamped to Integer.MAX_VALUE instead of wrapping.
     */
    public static int toSeconds(long millis) {
        final long seconds = millis / 1000L;
        return seconds > Integer.MAX_VALUE ? Integer.MAX_VALUE : (int) seconds;
    }

    public static String toDate(Calendar calendar) {
        return DATE_FORMAT.format(calendar.getTime());
    }

    public static String toDate(long timeStamp) {
        // A zero timestamp is treated as unset and yields the literal "NULL" instead of the epoch
        // date.
        if (timeStamp == 0L) return "NULL";
        return DATE_FORMAT.format(timeStamp);
    }

    /**
     * Sends the fixed share_content string as the body. Unlike the store and browser helpers there
     * is no try/catch, so a failure to start the activity propagates to the caller.
     */
    public static void share(Context context, String subject) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.share_content));
        intent.setType("text/plain");
        context.startActivity(intent);
    }

    public static void share(Context context, String subject, String text) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.setType("text/plain");
        context.startActivity(intent);
    }

    /**
     * Strips a ".png" suffix so a file name matches a drawable resource name. The returned ID is 0
     * when no drawable of that name exists.
     */
    public static int defineImageID(Context context, String name) {
        if (name.contains(".png")) {
            name = name.replace(".png", "");
        }
        return context.getResources().getIdentifier(name,
                "drawable", context.getPackageName());
    }

    /**
     * Mutates and returns the same Calendar it was given. A null argument is replaced by a new
     * Calendar set to now.
     */
    public static Calendar midnight(Calendar calendar) {
        if (calendar == null) {
            calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
        }

        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    /**
     * The argument is a Calendar.DAY_OF_WEEK value; setting it moves the date within the current
     * week as the Calendar's locale defines the week, then the time is cleared to midnight.
     */
    public static Calendar startOfTheWeek(int day) {
        final Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.DAY_OF_WEEK, day);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    public static Calendar startOfTheMonth() {
        final Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    public static Calendar startOfTheYear() {
        final Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.DAY_OF_YEAR, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    /**
     * Unlike midnight, this returns nothing and only mutates the argument. Noon is less likely
     * than midnight to roll into a neighbouring day when the time zone shifts.
     */
    public static void setMidday(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 12);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    /**
     * Any failure to open the store page, such as no app able to handle the link, is swallowed
     * silently.
     */
    public static void openOnStore(Context context) {
        String appPackageName = "uk.co.serenity.guided.meditation";

        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            context.startActivity(goToMarket);
        } catch (Exception e) {
        }
    }

    public static void followToBrowser(Context context, final String url) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {

        }
    }

    /**
     * Does nothing for a null context. The body is the report from buildDeviceInfo, and the log
     * files collected by LogCollector are attached as stream URIs, which is why
     * ACTION_SEND_MULTIPLE is used.
     */
    public static void sendSupportEmail(Context context, AccountApi accountApi, ConfigApi configurationApi) {
        if (context != null) {
            final Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            intent.setType("message/rfc822");
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});
            intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.support_subject));
            intent.putExtra(Intent.EXTRA_TEXT, AppUtils.buildDeviceInfo(context, accountApi, configurationApi));
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, new ArrayList<>(LogCollector.getInstance().asUri()));
            // NEW_TASK lets this start from a non-Activity context such as the application
            // context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(Intent.createChooser(intent, context.getString(R.string.email_support)));
            } catch (Exception ignore) {

            }
        }
    }

    /**
     * Same chooser flow as sendSupportEmail but with a fixed subject and no body or attachments.
     */
    public static void sendSinglesSupportEmail(Context context) {
        if (context != null) {
            final Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            intent.setType("message/rfc822");
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});
            intent.putExtra(Intent.EXTRA_SUBJECT, "Serenity Singles");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(Intent.createChooser(intent, context.getString(R.string.email_support)));
            } catch (Exception ignore) {

            }
        }
    }

    /**
     * Builds an asset path such as info/en.txt, meant to be read with readData.
     */
    public static String buildInfoPath(String locale) {
        return "info" + File.separator + locale + ".txt";
    }

    public static String buildWhatNewPath(String locale) {
        return "what_new" + File.separator + locale + ".txt";
    }

    /**
     * Reads an entire asset into a string using the platform default charset. A missing asset or
     * any IOException yields an empty string instead of an exception.
     */
    public static String readData(Context context, String path) {
        byte[] buffer = null;
        try {
            InputStream inputStream = context.getAssets().open(path);
            int size = inputStream.available();
            buffer = new byte[size];
            inputStream.read(buffer);
            inputStream.close();
        } catch (IOException ignore) {

        }
        return buffer == null ? "" : new String(buffer);
    }

    /**
     * Lines are built in a fixed order: hardware and OS, user ID, notification state, Google Play
     * details, app version and, if available, the account email. The whole report is also written
     * to the log before it is returned.
     */
    public static String buildDeviceInfo(Context context, AccountApi accountApi, ConfigApi configApi) {
        final StringBuilder record = new StringBuilder();
        record.append("Model: ").append(android.os.Build.MODEL).append("\n")
                .append("Manufactured: ").append(android.os.Build.MANUFACTURER).append("\n")
                .append("Brand: ").append(android.os.Build.BRAND).append("\n")
                .append("Android OS version: ").append(android.os.Build.VERSION.RELEASE).append("\n")
                .append("Hardware : ").append(android.os.Build.HARDWARE).append("\n")
                .append("SDK Version : ").append(android.os.Build.VERSION.SDK_INT).append("\n")
                .append("User ID : ").append(configApi.getUserId())
                .append("\n").append(areNotificationsEnabled(context));
        // Google Play queries sit in their own try block so a failure there keeps the lines
        // already built and still lets the version and account lines follow.
        try {
            final GoogleApiAvailability googleApiAvailability =
                    GoogleApiAvailability.getInstance();

            record.append("\n")
                    .append("GooglePlay client version : ")
                    .append(googleApiAvailability
                            .getClientVersion(context))
                    .append("\n")
                    .append("GooglePlay apk version : ")
                    .append(googleApiAvailability
                            .getApkVersion(context))
                    .append("\n")
                    .append("GooglePlay response code: ")
                    .append(googleApiAvailability
                            .isGooglePlayServicesAvailable(context));
        } catch (Exception ignore) {

        }
        record.append("\n").append("Version name: 6.9.2\nVersion code: 282");
        // The email is added only when the account is signed in and a user object exists, which
        // avoids a null dereference on getUser.
        if (accountApi.isSingedIn() && accountApi.getUser() != null) {
            record.append("\n").append("Account: ").append(accountApi.getUser().getEmail());
        }
        final String info = record.toString();
        Logger.i("Device info: " + info);
        return info;
    }

    /**
     * Wraps the check in try/catch so a failure becomes a text line in the report instead of
     * aborting it.
     */
    private static String areNotificationsEnabled(Context context) {
        try {
            final NotificationManagerCompat manager = NotificationManagerCompat.from(context);
            return "Notifications enabled = " + manager.areNotificationsEnabled();
        } catch (Exception e) {
            return "Notifications check throw error";
        }
    }

    /**
     * Upper-cases the first letter after each whitespace run. For example "hello  world" becomes
     * "Hello  World", while "a-b" becomes "A-b" because only whitespace re-arms the flag. Null or
     * empty input is returned as is.
     */
    private static String capitalize(final String line) {
        if (TextUtils.isEmpty(line)) {
            return line;
        }

        final char[] arr = line.toCharArray();
        boolean capitalizeNext = true;
        final StringBuilder phrase = new StringBuilder();
        for (final char c : arr) {
            if (capitalizeNext && Character.isLetter(c)) {
                phrase.append(Character.toUpperCase(c));
                capitalizeNext = false;
                continue;
            } else if (Character.isWhitespace(c)) {
                capitalizeNext = true;
            }
            phrase.append(c);
        }

        return phrase.toString();
    }

    /**
     * Throws when called on the main thread, so callers use it to require background execution
     * before blocking work.
     */
    public static void assertMainThread() {
        if (UiUtils.isMainThread()) {
            throw new RuntimeException("We are on main thread dude!");
        }
    }

    /**
     * Logs every master with its purchase value and, nested under it, each of its packs, between
     * start and end markers.
     */
    public static void dumpMaster(DatabaseData data) {
        Logger.i("Master dump start...");
        List<Master> masters = data.getMasters();
        for (Master master : masters) {
            Logger.i("Master name: " + master.getName() + ", Purchase: " + master.getPurchase());
            final List<Pack> packs = master.getPacks();
            for (Pack pack : packs) {
                Logger.i("Pack name: " + pack.getTitle() + ", Purchase: " + pack.getPurchase());
            }
        }

        Logger.i("Master dump end...");
    }

    /**
     * Maps three HTTP status codes to short text; any other code gives null, so callers must
     * handle that.
     */
    public static String parseCode(final int code) {
        switch (code) {
            case 400:
                return "Bad request";
            case 404:
                return "Not found";
            case 500:
                return "Server error";
        }
        return null;
    }

    /**
     * Each element is written with toString followed by ";" and a newline. A null or empty
     * collection gives the fixed text "Null or Empty".
     */
    public static <T> String dumpCollection(Collection<T> collection) {
        if (collection == null || collection.isEmpty()) {
            return "Null or Empty";
        }
        final StringBuilder builder = new StringBuilder();
        for (T element : collection) {
            builder.append(element.toString())
                    .append(";")
                    .append("\n");
        }
        return builder.toString();
    }

    /**
     * Reads a float-typed resource value, resolving references so an alias to another resource
     * gives the final value.
     */
    public static float getFloat(final Resources resources, final int id) {
        final TypedValue outValue = new TypedValue();
        resources.getValue(id, outValue, true);
        return outValue.getFloat();
    }

    /**
     * The EN locale gets the base review host; any other locale is prefixed to the host with a
     * dot. The "%1s" pads to a minimum width of one, which the locale plus dot always exceeds.
     */
    @NonNull
    public static String buildAlternativeReview(@NonNull final String locale) {
        if (locale.equals(LocaleSupport.EN.getCode())) {
            return "https://app-site.example/review";
        } else {
            return String.format(Locale.ENGLISH, "https://%1sapp-site.example/review", locale.concat("."));
        }
    }

    /**
     * Asks Play for review info, then launches the flow. The observer receives true both after the
     * flow completes and when the request fails, so callers cannot tell the two apart and simply
     * continue.
     */
    public static void requestReview(Activity activity, Observer<Boolean> observer) {

        final ReviewManager manager = ReviewManagerFactory.create(activity);
        final Task<ReviewInfo> request = manager.requestReviewFlow();
        Logger.i("AppReview has been requested");
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                ReviewInfo reviewInfo = task.getResult();
                Logger.i("AppReview allowed. Request...");
                Task<Void> flow = manager.launchReviewFlow(activity, reviewInfo);
                flow.addOnCompleteListener(task1 -> {
                    Logger.i("AppReview: Continue...");
                    if (observer != null) {
                        observer.onChanged(true);
                    }
                });
            } else {
                Logger.w("Review request was unsuccessful");
                if (observer != null) {
                    observer.onChanged(true);
                }
            }
        });
    }

    /**
     * Builds a report similar to buildDeviceInfo but without user, notification or account lines,
     * and only logs it without returning anything.
     */
    public static void buildAdvancedDeviceInfo(Context context) {
        final StringBuilder record = new StringBuilder();
        record.append("Model: ").append(android.os.Build.MODEL).append("\n")
                .append("Manufactured: ").append(android.os.Build.MANUFACTURER).append("\n")
                .append("Brand: ").append(android.os.Build.BRAND).append("\n")
                .append("Android OS version: ").append(android.os.Build.VERSION.RELEASE).append("\n")
                .append("Hardware : ").append(android.os.Build.HARDWARE)
                .append("\n").append("SDK Version : ").append(android.os.Build.VERSION.SDK_INT);
        try {
            final GoogleApiAvailability googleApiAvailability =
                    GoogleApiAvailability.getInstance();

            record.append("\n")
                    .append("Google play client version : ")
                    .append(googleApiAvailability
                            .getClientVersion(context))
                    .append("\n")
                    .append("Google play apk version : ")
                    .append(googleApiAvailability
                            .getApkVersion(context))
                    .append("\n")
                    .append("Google play response code: ")
                    .append(googleApiAvailability
                            .isGooglePlayServicesAvailable(context));
        } catch (Exception ignore) {

        }
        record.append("\n").append("Application info: ");
        if (!TextUtils.isEmpty("6.9.2")) {
            record.append("6.9.2").append(" ").append("- (").append(282).append(")");
        } else {
            try {
                final PackageManager packageManager = context.getPackageManager();
                final PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                record.append(packageInfo.versionName)
                        .append(" - (")
                        .append(packageInfo.versionCode)
                        .append(")");
            } catch (Exception ignore) {

            }
        }
        Logger.i("Device info: " + record);
    }

    /**
     * Null or empty input is rejected before the platform email pattern is applied.
     */
    public static boolean isValidEmail(CharSequence target) {
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    /**
     * Only the length is checked: any string of six or more characters passes.
     */
    public static boolean isValidPassword(final String password) {
        return !TextUtils.isEmpty(password) && password.length() >= 6;
    }

    /**
     * API 26 is Android O, where for example notification channels became required.
     */
    public static boolean is26ApiAndOver() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    /**
     * Starts the launcher activity as a fresh task, then ends the process so static state is
     * rebuilt on the next start. It returns without restarting if the package has no launch
     * intent.
     */
    public static void restart(Activity activity) {
        final Context context = activity.getApplicationContext();
        final PackageManager packageManager = context.getPackageManager();
        final Intent intent = packageManager.getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            return;
        }
        final ComponentName componentName = intent.getComponent();
        final Intent mainIntent = Intent.makeRestartActivityTask(componentName);
        context.startActivity(mainIntent);
        Runtime.getRuntime().exit(0);
    }

    /**
     * A locale matching the ES code gets "2" appended, then the locale is upper-cased to form the
     * folder, so the path reads <LOCALE>_Zip or <LOCALE>2_Zip followed by the id.
     */
    public static String getZipUrlDownloadLink(final String locale, final String id) {
        final String patchedLocale;
        if (LocaleSupport.ES.getCode().equalsIgnoreCase(locale)) {
            patchedLocale = locale.concat("2");
        } else {
            patchedLocale = locale;
        }
        return String.format(Locale.ENGLISH,
                BuildConfig.SERVER_URL + "/SerenityMono/%s_Zip/", patchedLocale.toUpperCase()) + id;
    }

    /**
     * Uses the same locale rule as getZipUrlDownloadLink with a _Voice folder, and applies gender
     * substitution to the gateway first so it matches the local file name from
     * resolveAssetAudioPath.
     */
    public static String getVoiceFileLink(final String locale, final String gateWay, Gender gender) {
        final String resolvedGateWay = resolveGender(gateWay, gender);
        final String patchedLocale;
        if (LocaleSupport.ES.getCode().equalsIgnoreCase(locale)) {
            patchedLocale = locale.concat(("2"));
        } else patchedLocale = locale;
        return String.format(Locale.ENGLISH,
                BuildConfig.SERVER_URL + "/SerenityMono/%s_Voice/", patchedLocale.toUpperCase()) + resolvedGateWay;
    }

    /**
     * A lock date already in the past gives a negative difference, which parseTimeLeftPeriod turns
     * into an empty time string inside the unlocks_in text.
     */
    public static String buildUnlockTime(final Context context, final long lockTillDate) {
        final long difference = lockTillDate - System.currentTimeMillis();
        final String time = parseTimeLeftPeriod(context, difference);
        return context.getString(R.string.unlocks_in, time);
    }

    /**
     * Splits the duration into whole days and the remaining hours, dropping minutes. For example
     * 90,000,000 ms is 25 hours, giving 1 day and 1 hour, so both plural strings are joined. Zero
     * days gives only the hour part, zero hours only the day part, and negative input gives "".
     */
    public static String parseTimeLeftPeriod(Context context, long millis) {
        if (millis < 0) return "";
        final long days = TimeUnit.MILLISECONDS.toDays(millis);
        final long hours = TimeUnit.MILLISECONDS.toHours(millis) - TimeUnit.DAYS.toHours(days);
        final String hour = String.format(context.getResources().getQuantityString(R.plurals.unlock_hours, (int) hours), (int) hours);
        final String day = days + " " + context.getResources().getQuantityString(R.plurals.streak_day, (int) days);
        if (days == 0) {
            return hour;
        }
        if (hours == 0) {
            return day;
        }
        return day + " " + hour;
    }

    /**
     * Works like parseTimeLeftPeriod one unit lower: 5,400,000 ms gives 1 hour and 30 minutes. The
     * hour part is omitted when it is zero, but the minute part is always present.
     */
    public static String parseTimeLeftPeriodHoursMin(Context context, long millis) {
        if (millis < 0) return "";
        final long hours = TimeUnit.MILLISECONDS.toHours(millis);
        final long minute = TimeUnit.MILLISECONDS.toMinutes(millis) - TimeUnit.HOURS.toMinutes(hours);
        final String hoursString = String.format(context.getResources().getQuantityString(R.plurals.unlock_hours, (int) hours), (int) hours);
        final String minutes = String.format(context.getResources().getQuantityString(R.plurals.offer_minutes, (int) minute), (int) minute);
        if (hours == 0) {
            return minutes;
        }
        return hoursString + " " + minutes;
    }

    /**
     * Returns the platform ANDROID_ID setting for this device and app signing key.
     */
    public static String getUniqueID(final Context context) {
        return Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    public static boolean isSApi() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
    }

    /**
     * Deletes depth-first so each directory is empty before its own delete call. The first child
     * that cannot be removed stops the walk and returns false, and an unreadable listing also
     * returns false.
     */
    public static boolean deleteDir(File dir) {
        if (dir.isDirectory()) {
            final String[] children = dir.list();
            if (children == null) {
                return false;
            }
            for (String child : children) {
                boolean success = deleteDir(new File(dir, child));
                if (!success) {
                    return false;
                }
            }
        }
        return dir.delete();
    }

    /**
     * Splits the list into consecutive copies of at most segmentSize items, for example five items
     * with size 2 give sizes 2, 2 and 1. segmentSize must be positive, and an empty list gives an
     * empty result.
     */
    public static <T> LinkedList<List<T>> chopped(List<T> list, final int segmentSize) {
        final LinkedList<List<T>> listOfChunks = new LinkedList<>();
        for (int i = 0; i < list.size(); i += segmentSize) {
            List<T> linkedList = new LinkedList(list.subList(i, Math.min(list.size(), i + segmentSize)));
            listOfChunks.add(linkedList);
        }
        return listOfChunks;
    }

    /**
     * Same zero-means-"NULL" rule as toDate, but formatted with the long pattern from Constants.
     */
    public static String toLongDate(long timeStamp) {
        if (timeStamp == 0L) return "NULL";
        return Constants.LONG_DATE_FORMAT.format(timeStamp);
    }

    /**
     * Before API 33 there is no runtime notification permission, so the check always passes there.
     */
    public static boolean areNotificationsAllowed(final Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
                ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS)
                        == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Reads hour and minute in the device's default time zone.
     */
    public static Pair<Integer, Integer> extractHourMin(long timeStamp) {
        final Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeStamp);
        final int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
        final int minute = calendar.get(Calendar.MINUTE);
        return new Pair<>(hourOfDay, minute);
    }

    /**
     * "7:30" gives (7, 30). Input without exactly one colon gives null, and non-numeric parts
     * throw NumberFormatException.
     */
    public static Pair<Integer, Integer> extractHourMin(String timeStr) {
        final String[] parsedArray = timeStr.split(":");
        if (parsedArray.length == 2) {
            final Integer hour = Integer.valueOf(parsedArray[0]);
            final Integer min = Integer.valueOf(parsedArray[1]);
            return new Pair<>(hour, min);
        }
        return null;
    }

    /**
     * Never throws and never returns null: null input, a missing colon (index out of bounds) or
     * other errors give (0, 0). Non-numeric parts fall back to 0 individually, so "7:xx" gives (7,
     * 0).
     */
    public static Pair<Integer, Integer> extractHourMinFromTime(String timeStr) {
        if (timeStr == null) {
            return new Pair<>(0, 0);
        }
        try {
            final String[] parsedArray = timeStr.split(":");
            final int hour = parseIntValue(parsedArray[0], 0);
            final int minute = parseIntValue(parsedArray[1], 0);
            return new Pair<>(hour, minute);
        } catch (Exception e) {
            Logger.e("Unable to parse a time value: %s", timeStr);
        }
        return new Pair<>(0, 0);
    }

    /**
     * An empty list makes nextInt(0) throw IllegalArgumentException, so callers must pass at least
     * one element.
     */
    public static <T> T randomObject(List<T> objects) {
        final int randomIndex = new Random().nextInt(objects.size());
        return objects.get(randomIndex);
    }

    /**
     * Opens this app's system details screen by passing a package: URI built from the activity's
     * package name.
     */
    public static void openSettings(final Activity activity) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package",
                activity.getPackageName(), null);
        intent.setData(uri);
        activity.startActivity(intent);
    }

    /**
     * Compares day of year and year fields, so each Calendar is judged in its own time zone.
     */
    public static boolean isSameDay(final Calendar one, final Calendar another) {
        return one.get(Calendar.DAY_OF_YEAR) == another.get(Calendar.DAY_OF_YEAR) &&
                one.get(Calendar.YEAR) == another.get(Calendar.YEAR);
    }

    /**
     * Compares the given date with now using the same day-of-year and year test as isSameDay.
     */
    public static boolean isToday(Date today) {
        final Calendar todayCalendar = Calendar.getInstance();
        final Calendar dateCalendar = Calendar.getInstance();
        dateCalendar.setTimeInMillis(today.getTime());
        return todayCalendar.get(Calendar.DAY_OF_YEAR) == dateCalendar.get(Calendar.DAY_OF_YEAR) &&
                todayCalendar.get(Calendar.YEAR) == dateCalendar.get(Calendar.YEAR);
    }

    /**
     * Encodes for URL query use, so spaces become "+". Null is returned only if UTF-8 were
     * unsupported.
     */
    public static String encode(final String pure) {
        try {
            return URLEncoder.encode(pure, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Converts Calendar's DAY_OF_WEEK numbering (Sunday is 1) into the app's WeekDay through
     * byWeekDay.
     */
    public static WeekDay getTodayWeekDay() {
        final Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        return WeekDay.byWeekDay(calendar.get(Calendar.DAY_OF_WEEK));
    }

    /**
     * Same day and hour split as parseTimeLeftPeriod, but with hard-coded English words and no
     * resources; 1 gives the singular form and every other count the plural.
     */
    public static String dumpTimeLeftPeriod(long millis) {
        if (millis < 0) return "";
        final long days = TimeUnit.MILLISECONDS.toDays(millis);
        final long hours = TimeUnit.MILLISECONDS.toHours(millis) - TimeUnit.DAYS.toHours(days);
        final String hour = String.format(hours == 1 ? "%d hour" : "%d hours", (int) hours);
        final String day = String.format(days == 1 ? "%d day" : "%d days", days);
        if (days == 0) {
            return hour;
        }
        if (hours == 0) {
            return day;
        }
        return day + " " + hour;
    }

    /**
     * Decodes with the DEFAULT flags, then reads the bytes as UTF-8 text.
     */
    public static String decode64(final String base64Key) {
        final byte[] data = Base64.decode(base64Key, Base64.DEFAULT);
        return new String(data, StandardCharsets.UTF_8);
    }

    /**
     * Any parse failure, including null input, yields the default instead of an exception.
     */
    public static int parseIntValue(final String value, final int defaultValue) {
        try {
            return Integer.parseInt(value);
        } catch (Exception ignore) {

        }
        return defaultValue;
    }

    /**
     * Calendar.DATE is the day of the month, read in the default time zone.
     */
    public static int getDayOfTheMonth(long timeStamp) {
        final Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeStamp);
        return calendar.get(Calendar.DATE);
    }

    public static int getYear(long timeStamp) {
        final Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeStamp);
        return calendar.get(Calendar.YEAR);
    }

    /**
     * A stored local time wins. Otherwise the OS date and time strings are parsed with the given
     * format, then dateOS alone as year-month-day, and the first success is cached on the result.
     * If the strings are missing or unparseable, getDate is returned without caching.
     */
    public static long patchLocalDate(final SimpleDateFormat format, final Result result) {
        if (result.getLocalTime() != 0) {
            return result.getLocalTime();
        }
        final String dateOS = result.getDateOS();
        final String timeOS = result.getTimeOS();
        if (!TextUtils.isEmpty(dateOS) && !TextUtils.isEmpty(timeOS)) {
            final Date date = extractDate(format, result);
            if (date != null) {
                final long localTime = date.getTime();
                result.setLocalTime(localTime);
                return localTime;
            }
            try {
                // Fall back to a "yyyy-MM-dd" date set to midday
                final Calendar calendar = Calendar.getInstance();
                final String[] parts = dateOS.split("-");
                // Calendar months are zero-based, so a month part "05" becomes index 4. The hour
                // is fixed at 12 and the minute at 0.
                calendar.set(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]) - 1, Integer.parseInt(parts[2]), 12, 0);
                final long localTime = calendar.getTimeInMillis();
                result.setLocalTime(localTime);
                return localTime;
            } catch (Exception e) {
                Logger.e("Failed to parse result date: %s", e.getMessage());
                // Falls back to the stored date on any parse error, such as fewer than three parts
                // or non-numeric text.
                return result.getDate();
            }
        } else {
            return result.getDate();
        }
    }

    @Nullable
    private static Date extractDate(final SimpleDateFormat format, final Result result) {
        try {
            return format.parse(String.format("%s %s", result.getDateOS(), result.getTimeOS()));
        } catch (Exception ignore) {
            return null;
        }
    }

    /**
     * Background restriction only exists from API 28, so older devices report false.
     */
    public static boolean isBackgroundRestricted(Context context) {
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return false;
        }

        final ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        return am.isBackgroundRestricted();
    }

    // Levels above 1 are taken as percentages
    public static float convertVolume(float volume) {
        // For example 80 becomes 0.8, while 0.5 and exactly 1 pass through unchanged.
        return volume > 1f ? volume / 100 : volume;
    }
}
