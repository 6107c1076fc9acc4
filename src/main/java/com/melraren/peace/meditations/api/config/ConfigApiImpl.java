/*
 * Keeps the app's settings and one-time flags in the preference store, works out dark mode from
 * the stored appearance choice or the OS configuration, and sends feedback, cancellation and
 * support reports to the server over HTTP. The constructor moves an older dark-mode boolean into
 * the appearance key once, before anything reads it. Most getters and setters pair on one key, and
 * each getter supplies its default at read time. Three submissions return Observables that build
 * and send a request on each subscription and report through OkHttp callbacks; session feedback
 * instead runs a blocking call inside a Job posted to JobApi and reports to a lifecycle Observer.
 */
package com.melraren.peace.meditations.api.config;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.SystemClock;
import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.melraren.peace.meditations.BuildConfig;
import com.melraren.peace.meditations.api.AppServices;
import com.melraren.peace.meditations.api.account.AccountApi;
import com.melraren.peace.meditations.api.config.model.Appearance;
import com.melraren.peace.meditations.api.config.model.FeedbackData;
import com.melraren.peace.meditations.api.config.model.FeedbackExtras;
import com.melraren.peace.meditations.api.config.model.SupportData;
import com.melraren.peace.meditations.api.job.Job;
import com.melraren.peace.meditations.api.job.JobApi;
import com.melraren.peace.meditations.api.pref.PreferenceApi;
import com.melraren.peace.meditations.api.purchase.PurchaseApi;
import com.melraren.peace.meditations.database.asset.model.cancel.CancelAnswer;
import com.melraren.peace.meditations.database.room.AppDatabase;
import com.melraren.peace.meditations.onboard.state.OnboardQuestionType;
import com.melraren.peace.meditations.utils.AppUtils;
import com.melraren.peace.meditations.utils.Logger;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import io.reactivex.rxjava3.core.Observable;

import java.io.IOException;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class ConfigApiImpl implements ConfigApi {


    /**
     * Install timestamp threshold: apps installed after this moment are treated
     * as first-install tracks.
     */
    private static final long FIRST_INSTALL_THRESHOLD = 1726218000000L;

    /**
     * Every request built here carries this one shared tag, so the calls from this class can be
     * picked out together by tag.
     */
    private static final String REQUEST_TAG = "config.request.tag";

    /**
     * One client is created per instance and shared by all submissions, so they use the same
     * connection pool and dispatcher.
     */
    private final OkHttpClient okHttpClient;
    private final PreferenceApi preferenceApi;
    private final Context context;
    private final JobApi jobApi;
    private final AppDatabase database;

    /**
     * Held only in memory: it is null until provide is called and is not restored after the
     * process restarts.
     */
    private List<CancelAnswer> cancelAnswers;

    /**
     * Fields are assigned before the migration check because setAppearance writes through
     * preferenceApi. Once the appearance key holds a value, the migration branch can no longer
     * run, so it converts the old flag at most once.
     */
    public ConfigApiImpl(Context context, PreferenceApi preferenceApi, JobApi jobApi, AppDatabase database) {
        this.context = context;
        this.preferenceApi = preferenceApi;
        this.jobApi = jobApi;
        this.database = database;
        this.okHttpClient = new OkHttpClient();
        String storedAppearance = preferenceApi.get("uk.co.serenity.guided.meditation.appearance.key", null);
        boolean legacyDark = preferenceApi.get("uk.co.serenity.guided.meditation.dark.mode.key", false);
        // The older flag is stored only where reads with either default agree.
        if (storedAppearance == null && legacyDark == preferenceApi.get("uk.co.serenity.guided.meditation.dark.mode.key", true)) {
            setAppearance(legacyDark
                    ? Appearance.DARK
                    : Appearance.LIGHT);
        }
    }

    @Override
    public int getDBVersion() {
        // Until setDBVersion has stored a value, the fixed default is returned.
        return preferenceApi.get("uk.co.serenity.guided.meditation.app.db.version", 138);
    }

    @Override
    public void setDBVersion(int version) {
        preferenceApi.put("uk.co.serenity.guided.meditation.app.db.version", version);
    }

    @Override
    public String getUserId() {
        String uuid = preferenceApi.get("uk.co.serenity.guided.meditation.user.id", null);
        // The id is created the first time it is asked for and then stored, so every later call
        // returns the same string.
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            preferenceApi.put("uk.co.serenity.guided.meditation.user.id", uuid);
        }
        return uuid;
    }

    @Override
    public long configureFirstOpenTime() {
        long firstOpen = getFirstTimeOpen();
        // -1 is the sentinel getFirstTimeOpen returns when nothing is stored, so the first call
        // records the current time and later calls keep that value.
        if (firstOpen == -1) {
            firstOpen = System.currentTimeMillis();
            preferenceApi.put("uk.co.serenity.guided.meditation.first.time.open", firstOpen);
        }
        Logger.i("First time open at: %s", AppUtils.toDate(firstOpen));
        return firstOpen;
    }

    @Override
    public boolean isFirstTimeOpen() {
        // configureFirstOpenTime stores the time when it is missing, so on a fresh install this
        // returns true for about 10 seconds. For example, first open at 1,000,000 ms and now at
        // 1,004,000 ms gives 4,000 < 10,000, which is true; at 1,012,000 ms it is false.
        final long firstOpen = configureFirstOpenTime();
        return (System.currentTimeMillis() - firstOpen) < Long.parseLong("10000");
    }

    @Override
    public Appearance getAppearance() {
        // DEVICE_OS is the default when no choice is stored. Enum.valueOf throws
        // IllegalArgumentException if the stored text matches no constant name.
        return Appearance.valueOf(preferenceApi.get("uk.co.serenity.guided.meditation.appearance.key", Appearance.DEVICE_OS.name()));
    }

    @Override
    public void setAppearance(Appearance appearance) {
        preferenceApi.put("uk.co.serenity.guided.meditation.appearance.key", appearance.name());
    }

    @Override
    public void toggleMode() {
        // This applies the result of isDarkMode as the AppCompat default night mode rather than
        // flipping the current mode, so calling it twice leaves the same mode.
        AppCompatDelegate.setDefaultNightMode(isDarkMode()
                ? AppCompatDelegate.MODE_NIGHT_YES
                : AppCompatDelegate.MODE_NIGHT_NO
        );
    }

    @Override
    public boolean isDarkMode() {
        Appearance appearance = getAppearance();

        // An explicit LIGHT or DARK choice overrides the device; DEVICE_OS and any other value
        // fall through to the live OS configuration.
        switch (appearance) {
            case LIGHT:
                Logger.i("Always Light Appearance selected");
                return false;
            case DARK:
                Logger.i("Always Dark Appearance selected");
                return true;
            case DEVICE_OS:
            default:
                boolean osNightMode = isOSNightMode(context);
                Logger.i("OS Appearance selected. Dark: %s", osNightMode);
                return osNightMode;
        }
    }

    @Override
    public void updateStatusBar(FragmentActivity activity) {
        View vw = activity.getWindow().getDecorView();
        // In light mode the light-status-bar flag asks for dark status icons on a light bar; in
        // dark mode all flags are cleared. setSystemUiVisibility replaces the whole flag set, so
        // other visibility flags on the decor view are reset as well.
        if (!isDarkMode()) {
            vw.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            vw.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }

    @Override
    public boolean hasReviewGiven() {
        return preferenceApi.get("uk.co.serenity.guided.meditation.user.has.given.review.key", false);
    }

    @Override
    public void setReviewGiven() {
        preferenceApi.put("uk.co.serenity.guided.meditation.user.has.given.review.key", true);
    }

    @Override
    public boolean canReviewAverage() {
        // With no rating stored the default 0.0 fails the check, so review is allowed only after
        // applyRate has brought the average to 4.0 or more.
        return preferenceApi.get("uk.co.serenity.guided.meditation.rate.avg.value", 0.0f) >= 4.0f;
    }

    @Override
    public void applyRate(float rate) {
        float current = preferenceApi.get("uk.co.serenity.guided.meditation.rate.avg.value", 0.0f);
        // 0.0 marks an empty store, so the first rate is stored as is. After that each new rate is
        // averaged with the stored value: 4.0 then 2.0 gives 3.0, and a further 5.0 gives 4.0, so
        // recent rates weigh more than older ones.
        if (current == 0.0f) {
            preferenceApi.put("uk.co.serenity.guided.meditation.rate.avg.value", rate);
        } else {
            preferenceApi.put("uk.co.serenity.guided.meditation.rate.avg.value", (current + rate) / 2);
        }
    }

    @Override
    public void logFirstSession() {
        // Writing false ends the first-session state, and isFirstSession reads true until this has
        // been called.
        preferenceApi.put("uk.co.serenity.guided.meditation.first.session.state", false);
    }

    @Override
    public boolean isFirstSession() {
        return preferenceApi.get("uk.co.serenity.guided.meditation.first.session.state", true);
    }

    @Override
    public void setOnboardOngoing(boolean ongoing) {
        preferenceApi.put("uk.co.serenity.guided.meditation.onboard.ongoing", ongoing);
    }

    @Override
    public boolean isOnboardOngoing() {
        return preferenceApi.get("uk.co.serenity.guided.meditation.onboard.ongoing", false);
    }

    @Override
    public void storeAnswer(OnboardQuestionType type, int answerId) {
        // The enum constant's name is the preference key, so each question type holds one answer,
        // and storing again overwrites it; getAnswer returns -1 when nothing is stored.
        preferenceApi.put(type.name(), answerId);
    }

    @Override
    public int getAnswer(OnboardQuestionType type) {
        return preferenceApi.get(type.name(), -1);
    }

    @Override
    public long getFirstTimeOpen() {
        // -1 means no first-open time has been recorded yet.
        return preferenceApi.get("uk.co.serenity.guided.meditation.first.time.open", -1L);
    }

    @Override
    public String getFontScale() {
        Resources res = context.getResources();
        // Formatting with the English locale always uses a dot as the decimal separator, for
        // example 1.15 becomes "1.15" and 1.0 becomes "1.00".
        Configuration cfg = new Configuration(res.getConfiguration());
        return String.format(Locale.ENGLISH, "%.2f", cfg.fontScale);
    }

    /**
     * Window in milliseconds within which a second tap counts as a repeat.
     */
    long BARRIER = 650;

    @Override
    public boolean isMultiTapDisallowed() {
        // elapsedRealtime counts from boot and is not changed by wall-clock adjustments, which
        // keeps the gap between taps reliable.
        long current = SystemClock.elapsedRealtime();
        long lastTap = preferenceApi.get("uk.co.serenity.guided.meditation.last.tap.holder.key", 0L);
        // True means the tap falls inside the window and is blocked. Only an accepted tap stores
        // its time, so blocked taps do not extend the window. For example, last 1,000 and now
        // 1,500 gives 500 < 650, so the tap is blocked; at 1,700 the gap is 700, so the tap is
        // accepted and 1,700 is stored.
        boolean allow = (current - lastTap) < BARRIER;
        Logger.i("Disallowed: " + allow + ", Last: " + lastTap + ", Time: " + current);
        if (!allow) {
            preferenceApi.put("uk.co.serenity.guided.meditation.last.tap.holder.key", current);
        }
        return allow;
    }

    @Override
    public void refreshTap() {
        // With the key cleared the next check reads 0, so the gap is the full time since boot and
        // the next tap is normally accepted.
        preferenceApi.clear("uk.co.serenity.guided.meditation.last.tap.holder.key");
        Logger.i("Tap has been refreshed.");
    }

    @Override
    public void provide(List<CancelAnswer> answers) {
        this.cancelAnswers = answers;
    }

    @Override
    public List<CancelAnswer> getCancelAnswers() {
        return cancelAnswers;
    }

    @Override
    public Observable<Boolean> submitCancelFeedback(String lang,
                                                    String subscriptionName,
                                                    String reason,
                                                    String otherReason) {
        // Nothing is sent until subscription, and each subscription sends a new request. The
        // callbacks run on OkHttp's dispatcher thread, so emissions arrive there.
        return Observable.create(emitter -> {
            // Only the free-text reason goes through AppUtils.encode; a null subscription name or
            // other reason becomes an empty value so that the query keeps all seven keys.
            String params = String.format(Locale.ENGLISH,
                    "%s=%s&%s=%s&%s=%s&%s=%s&%s=%s&%s=%s&%s=%s",
                    "type", "store",
                    "appid", "Serenity",
                    "platform", "android",
                    "lang", lang,
                    "reason", reason,
                    "reasonother", otherReason != null ? AppUtils.encode(otherReason) : "",
                    "subscription", subscriptionName == null ? "" : subscriptionName);

            // The path and query are joined first and then appended to the server base URL, giving
            // base + "/submitcancellation?" + params.
            String url = BuildConfig.SERVER_URL + "/submitcancellation".concat("?").concat(params);

            // The data travels in the query string, so the POST body is empty with no media type.
            RequestBody body = RequestBody.create(null, new byte[0]);
            Request request = new Request.Builder()
                    .url(url)
                    .tag(REQUEST_TAG)
                    .post(body)
                    .build();
            Logger.i("Submit cancel feedback url: %s", url);
            okHttpClient.newCall(request)
                    .enqueue(new com.squareup.okhttp.Callback() {
                        @Override
                        public void onResponse(Response response) throws IOException {
                            ResponseBody responseBody = response.body();
                            // Only status 200 counts as success; any other code, including other
                            // 2xx codes, is reported as an error after the body is logged.
                            if (response.code() == 200) {
                                Logger.i("Completed. Message: %s", responseBody.string());
                                emitter.onNext(true);
                            } else {
                                Logger.e("Send cancel feedback failed. Code: %d. Message: %s", response.code(), responseBody.string());
                                emitter.onError(new Exception("Submission feedback is not 200 OK"));
                            }
                            // The body is closed after it has been read in either branch, which
                            // releases the connection.
                            responseBody.close();
                        }

                        @Override
                        public void onFailure(Request request, IOException e) {
                            Logger.e("Send cancel feedback failed: %s", e.getMessage());
                            e.printStackTrace();
                            emitter.onError(e);
                        }
                    });
        });
    }

    @Override
    public Observable<Boolean> submitCancelFeedback(String message) {
        return Observable.create(emitter -> {
            // The completed-session count is read when the Observable is subscribed and on the
            // subscribing thread, and is sent inside the os field.
            String os = "Android Serenity " + database.resultsDao().count();
            String params = String.format(Locale.ENGLISH,
                    "os=%s&message=%s",
                    AppUtils.encode(os),
                    AppUtils.encode(message));

            String url = BuildConfig.SERVER_URL + "/appcancel".concat("?").concat(params);

            RequestBody body = RequestBody.create(null, new byte[0]);
            Request request = new Request.Builder()
                    .url(url)
                    .tag(REQUEST_TAG)
                    .post(body)
                    .build();
            Logger.i("Submit cancel feedback v2 url: %s", url);
            okHttpClient.newCall(request)
                    .enqueue(new com.squareup.okhttp.Callback() {
                        @Override
                        public void onResponse(Response response) throws IOException {
                            ResponseBody responseBody = response.body();
                            if (response.code() == 200) {
                                Logger.i("Completed [200]. Message: '%s'", responseBody.string());
                                emitter.onNext(true);
                            } else {
                                Logger.e("Send cancel feedback failed. Code: %d. Message: %s", response.code(), responseBody.string());
                                emitter.onError(new Exception("Submission of cancel feedback is not 200 OK"));
                            }
                            responseBody.close();
                        }

                        @Override
                        public void onFailure(Request request, IOException e) {
                            Logger.e("Send cancel feedback failed: %s", e.getMessage());
                            emitter.onError(e);
                        }
                    });
        });
    }

    @Override
    public void submitSessionFeedback(FeedbackData data, Observer<Boolean> resultObserver) {
        // The work runs later inside the posted Job, so the method returns right away and the
        // result reaches resultObserver, when one is given, from the job's thread.
        jobApi.postJob(new Job() {

            @Override
            public void run() {

                // The os field starts with a fixed label, then the three extras values followed by
                // spaces when extras exist, then the metadata when present.
                FeedbackExtras extras = data.getExtras();
                String os = "Android Serenity ";
                if (extras != null) {
                    os += String.format(Locale.ENGLISH, "%s %s %s ",
                            extras.getMasterValue(),
                            extras.getPackValue(),
                            extras.getSessionValue()
                    );
                }
                if (data.getMetadata() != null) {
                    os += data.getMetadata();
                }

                // The services are looked up at run time through AppServices; the local database
                // variable hides the injected field inside this job.
                AccountApi accountApi = AppServices.get(AccountApi.class);
                PurchaseApi purchaseApi = AppServices.get(PurchaseApi.class);
                AppDatabase database = AppServices.get(AppDatabase.class);

                String message = data.getMessage();
                String email = accountApi.getEmail();
                String paymentStatus = purchaseApi.isPremium() ? "Pro" : "Free";
                int sessionCount = database.resultsDao().count();

                // Email, payment status and session count are added to the user's message before
                // encoding, so the server receives one text block.
                message = String.format(Locale.ENGLISH, "Message:\n%s\nEmail: %s\nPaymentStatus: %s\nSessionsCompleted: %d",
                        message, email, paymentStatus, sessionCount);
                String params
                        = String.format(Locale.ENGLISH,
                        "os=%s&message=%s",
                        AppUtils.encode(os),
                        AppUtils.encode(message));

                String url = BuildConfig.SERVER_URL + "/appfeedback".concat("?").concat(params);

                RequestBody body = RequestBody.create(null, new byte[0]);
                Request request = new Request.Builder()
                        .url(url)
                        .tag(REQUEST_TAG)
                        .post(body)
                        .build();
                Logger.i("Submit session feedback url: %s", url);
                Call call = okHttpClient.newCall(request);
                try {

                    // execute blocks the job's thread until the response arrives, unlike the
                    // enqueued calls used elsewhere here.
                    Response response = call.execute();

                    ResponseBody responseBody = response.body();
                    if (response.code() == 200) {
                        Logger.i("Completed [200]. Message: '%s'", responseBody.string());
                        if (resultObserver != null) {
                            resultObserver.onChanged(true);
                        }
                    } else {
                        Logger.e("Send sessions feedback failed. Code: %d. Message: %s", response.code(), responseBody.string());
                        if (resultObserver != null) {
                            resultObserver.onChanged(false);
                        }
                    }
                    responseBody.close();
                } catch (Exception e) {
                    Logger.i("Feedback NOT sent. Error: %s", e.getMessage());
                    if (resultObserver != null) {
                        resultObserver.onChanged(false);
                    }
                }

            }
        });

    }

    @Override
    public Observable<Boolean> submitSupport(SupportData data) {
        return Observable.create(emitter -> {
            String url = BuildConfig.SERVER_URL + "/appsupport";
            Logger.i("Submit support request to: %s", url);
            Logger.i("Submit support data: %s", data.toString());

            // A multipart form carries the support fields and the log file as a plain-text part
            // that uses the file's own name.
            RequestBody body = new MultipartBuilder()
                    .type(MultipartBuilder.FORM)
                    .addFormDataPart("App", "Serenity")
                    .addFormDataPart("Type", data.question())
                    .addFormDataPart("Platform", "Android")
                    .addFormDataPart("Message", data.answer())
                    .addFormDataPart("Email", data.email())
                    .addFormDataPart("language", data.locale())
                    .addFormDataPart("Device", data.device())
                    .addFormDataPart("OSVersion", data.osVersion())
                    .addFormDataPart("AppVersion", data.appVersion())
                    .addFormDataPart("Premium", data.premium())
                    .addFormDataPart("ID", data.firebaseId())
                    .addFormDataPart("IDEmail", data.accountEmail())
                    .addFormDataPart("file", data.logFile().getName(),
                            RequestBody.create(MediaType.parse("text/plain; charset=utf-8"), data.logFile()))
                    .build();
            Request request = new Request.Builder()
                    .url(url)
                    .tag(REQUEST_TAG)
                    .post(body)
                    .build();

            // The same rules as the cancel submissions apply: only 200 emits true, other codes and
            // I/O failures go to onError, and work starts per subscription.
            okHttpClient.newCall(request)
                    .enqueue(new com.squareup.okhttp.Callback() {
                        @Override
                        public void onResponse(Response response) throws IOException {
                            ResponseBody responseBody = response.body();
                            if (response.code() == 200) {
                                Logger.i("Support request completed [200]. Message: '%s'", responseBody.string());
                                emitter.onNext(true);
                            } else {
                                Logger.e("Send support request failed. Code: %d. Message: %s", response.code(), responseBody.string());
                                emitter.onError(new Exception("Submission of support request is not 200 OK"));
                            }
                            responseBody.close();
                        }

                        @Override
                        public void onFailure(Request request, IOException e) {
                            Logger.e("Send support request failed: %s", e.getMessage());
                            emitter.onError(e);
                        }
                    });
        });
    }

    @Override
    public void setShowWhatsFree(boolean show) {
        preferenceApi.put("uk.co.serenity.guided.meditation.show.whats.free", show);
    }

    @Override
    public boolean isShowWhatsFree() {
        return preferenceApi.get("uk.co.serenity.guided.meditation.show.whats.free", true);
    }

    @Override
    public void updateResetResultsDate(long timestamp) {
        preferenceApi.put("uk.co.serenity.guided.meditation.reset.results.date", timestamp);
    }

    @Override
    public long getResetResultsDate() {
        return preferenceApi.get("uk.co.serenity.guided.meditation.reset.results.date", 0L);
    }

    @Override
    public void shareApp(Context context, String title, Observer<Boolean> challengeCallback) {
        AppUtils.share(context, title);
        // The counter is increased after the share sheet is started, whether or not anything is
        // shared.
        int oldCount = preferenceApi.get("share.challenge.count.key", 0);
        preferenceApi.put("share.challenge.count.key", ++oldCount);
        Logger.i("Increment share count: %d", oldCount);
        // With a threshold of 1 the first call completes the challenge: the count goes from 0 to
        // 1, the callback gets true, and every later share fires it again.
        if (oldCount >= 1) {
            Logger.i("Share challenge completed.");
            if (challengeCallback != null) {
                challengeCallback.onChanged(true);
            }
        }
    }

    @Override
    public boolean hasShareChallengeCompleted() {
        // Uses the same counter and threshold as shareApp, so it turns true after the first share.
        int oldCount = preferenceApi.get("share.challenge.count.key", 0);
        return oldCount >= 1;
    }

    @Override
    public long getShareChallengeDate() {
        // When no date is stored the current time is the default, so the result changes on each
        // call until setShareChallengeDate stores one.
        return preferenceApi.get("share.challenge.date.key", System.currentTimeMillis());
    }

    @Override
    public void setShareChallengeDate(Date date) {
        preferenceApi.put("share.challenge.date.key", date.getTime());
    }

    @Override
    public void initTimeSource() {
        // The device clock is the only time source; its zone goes to the log for support.
        Logger.i("Time source: device clock, zone %s", java.util.TimeZone.getDefault().getID());
    }

    @Override
    public boolean isFirstInstallTrack() {
        long install, updated;
        try {
            // The same package info supplies the first-install and last-update times; a failed
            // lookup counts as a first install.
            install = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
            updated = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).lastUpdateTime;
            Logger.i("Install metadata: %s | %s", AppUtils.toDate(install), AppUtils.toDate(updated));
        } catch (PackageManager.NameNotFoundException e) {
            Logger.e("First install definition failed: %s", e.getMessage());
            return true;
        }
        // An app that has never been updated has equal times and passes; an updated app passes
        // only if it was first installed after the threshold.
        boolean passed = install == updated || install > FIRST_INSTALL_THRESHOLD;
        return passed;
    }

    @Override
    public void setShowSuggestions(boolean show) {
        preferenceApi.put("uk.co.serenity.guided.meditation.show.suggestions", show);
    }

    @Override
    public boolean isShowSuggestions() {
        return preferenceApi.get("uk.co.serenity.guided.meditation.show.suggestions", true);
    }

    @Override
    public boolean shouldShowSuggestionsNotice() {
        // The notice is read and cleared in one step, so this returns true the first time and
        // false on every later call.
        boolean isRequired = preferenceApi.get("uk.co.serenity.guided.meditation.show.suggestions.hide.notice", true);
        preferenceApi.put("uk.co.serenity.guided.meditation.show.suggestions.hide.notice", false);
        return isRequired;
    }

    @Override
    public void setSuggestionHideTime(long duration) {
        preferenceApi.put("uk.co.serenity.guided.meditation.suggestion.hide.time", duration);
    }

    @Override
    public long getSuggestionHideTime() {
        return preferenceApi.get("uk.co.serenity.guided.meditation.suggestion.hide.time", 0L);
    }

    private boolean isOSNightMode(Context context) {
        // True == dark mode, false == light mode
        int currentNightMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        switch (currentNightMode) {
            case Configuration.UI_MODE_NIGHT_NO:
                // Night mode is not active
                return false;
            case Configuration.UI_MODE_NIGHT_YES:
                // Night mode is active, we're using dark theme
                return true;
            case Configuration.UI_MODE_NIGHT_UNDEFINED:
            default:
                // We don't know what mode we're in, assume not night
                return false;
        }
    }
}
