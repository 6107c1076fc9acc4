/*
 * Enrolls the device in a research study and tracks that enrollment. On first open,
 * connectResearchLink reads the install referrer and pulls a user code and an access code from it.
 * applyResearch checks those codes against the Firebase "Status" and "Users" nodes, and
 * applyResearchUser then stores the codes, type and start time in preferences and posts a
 * PullResearchResults job. Later, verifyActiveResearch, syncResults and the status checks read
 * only those stored preferences. Completion is never stored; it is recomputed from the stored type
 * and start time on each call.
 */
package com.melraren.peace.meditations.api.research;

import android.content.Context;
import android.content.Intent;
import android.net.UrlQuerySanitizer;
import android.text.TextUtils;

import androidx.lifecycle.Observer;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.api.config.ConfigApi;
import com.melraren.peace.meditations.api.job.JobApi;
import com.melraren.peace.meditations.api.locale.LocaleApi;
import com.melraren.peace.meditations.api.locale.LocaleSupport;
import com.melraren.peace.meditations.api.pref.PreferenceApi;
import com.melraren.peace.meditations.api.research.data.PullResearchResults;
import com.melraren.peace.meditations.api.research.data.ResearchResultsSync;
import com.melraren.peace.meditations.api.research.listener.StatusEventListener;
import com.melraren.peace.meditations.api.research.listener.UserEventListener;
import com.melraren.peace.meditations.api.research.model.ResearchError;
import com.melraren.peace.meditations.api.research.model.ResearchLinkResponse;
import com.melraren.peace.meditations.api.research.model.ResearchResponse;
import com.melraren.peace.meditations.api.research.model.ResearchStatusResponse;
import com.melraren.peace.meditations.api.research.type.ResearchStatus;
import com.melraren.peace.meditations.api.research.type.ResearchType;
import com.melraren.peace.meditations.database.room.AppDatabase;
import com.melraren.peace.meditations.utils.AppUtils;
import com.melraren.peace.meditations.utils.Logger;

public class ResearchApiImpl implements ResearchApi {

    private final Context context;
    private final PreferenceApi preferenceApi;
    private final LocaleApi localeApi;
    private final ConfigApi configApi;
    private final JobApi jobApi;
    private final AppDatabase appDatabase;
    private final InstallReferrerClient referrerClient;

    public ResearchApiImpl(Context context,
                           PreferenceApi preferenceApi,
                           LocaleApi localeApi,
                           ConfigApi configApi,
                           JobApi jobApi,
                           AppDatabase appDatabase) {
        this.context = context;
        this.preferenceApi = preferenceApi;
        this.localeApi = localeApi;
        this.configApi = configApi;
        this.jobApi = jobApi;
        this.appDatabase = appDatabase;
        // One referrer client is built per instance and reused by every connectResearchLink call;
        // the setup callback ends the connection once it has handled a result.
        this.referrerClient = InstallReferrerClient.newBuilder(context).build();
    }

    @Override
    public void connectResearchLink(Observer<ResearchLinkResponse> callback) {
        // After the first open the method returns without calling the callback at all, so a caller
        // must not wait for a response in that case.
        if (!configApi.isFirstTimeOpen()) {
            Logger.i("Install referrer is not applied. Not a first open.");
            return;
        }
        referrerClient.startConnection(new InstallReferrerStateListener() {

            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {
                switch (responseCode) {
                    case InstallReferrerClient.InstallReferrerResponse.OK:
                        try {
                            ReferrerDetails details = referrerClient.getInstallReferrer();
                            String rawLink = details.getInstallReferrer();
                            // A referrer that is only a raw query such as "utm_source=ab12_xy9"
                            // gets a placeholder URL prefix, so that UrlQuerySanitizer can parse
                            // it as a URL query string.
                            if (!rawLink.startsWith("http")) {
                                rawLink = "https://example.com?" + rawLink;
                            }

                            Logger.i("Install link obtained: %s", rawLink);
                            UrlQuerySanitizer sanitizer = new UrlQuerySanitizer();
                            // Without this, utm_source would have to be registered on the
                            // sanitizer before getValue could return it.
                            sanitizer.setAllowUnregisteredParamaters(true);
                            sanitizer.parseUrl(rawLink);

                            String code = sanitizer.getValue("utm_source");
                            if (TextUtils.isEmpty(code)) {
                                Logger.e("Code URL param is null.");
                                if (callback != null) {
                                    callback.onChanged(new ResearchLinkResponse(ResearchError.INSTALL_INVALID_URL_PARAMS));
                                }
                                return;
                            }

                            // The utm_source value must split into exactly two parts: "ab12_xy9"
                            // gives user "ab12" and access "xy9". Inputs like "abc" or "a_b_c"
                            // leave both null, and isAccessCodeValid then judges them.
                            String[] params = code.split("_");
                            String userCode = params.length == 2 ? params[0] : null;
                            String accessCode = params.length == 2 ? params[1] : null;

                            if (ResearchUtils.isAccessCodeValid(userCode, accessCode)) {
                                if (callback != null) {
                                    callback.onChanged(new ResearchLinkResponse(userCode, accessCode));
                                }
                            } else {
                                Logger.e("URL Credentials are invalid: '%s' = '%s'", userCode, accessCode);
                                if (callback != null) {
                                    callback.onChanged(new ResearchLinkResponse(ResearchError.INSTALL_INVALID_URL_PARAMS));
                                }
                            }
                        } catch (Exception e) {
                            Logger.e("Fetch link error: Error: " + e.getMessage());
                            if (callback != null) {
                                callback.onChanged(new ResearchLinkResponse(ResearchError.INSTALL_FETCH_LINK_ERROR));
                            }
                        }
                        break;

                    // OK, FEATURE_NOT_SUPPORTED and SERVICE_UNAVAILABLE have their own cases. Any
                    // other code is reported as a fetch link error.
                    case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                        if (callback != null) {
                            callback.onChanged(new ResearchLinkResponse(ResearchError.INSTALL_FEATURE_NOT_SUPPORTED));
                        }
                        break;

                    case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
                        if (callback != null) {
                            callback.onChanged(new ResearchLinkResponse(ResearchError.INSTALL_SERVICE_UNAVAILABLE));
                        }
                        break;

                    default:
                        Logger.e("Install referrer setup error. Code: " + responseCode);
                        if (callback != null) {
                            callback.onChanged(new ResearchLinkResponse(ResearchError.INSTALL_FETCH_LINK_ERROR));
                        }
                        break;
                }
                // The connection is ended after every setup result, whether it succeeded or
                // failed. The disconnected callback below only reports the error.
                referrerClient.endConnection();
            }

            @Override
            public void onInstallReferrerServiceDisconnected() {
                if (callback != null) {
                    callback.onChanged(new ResearchLinkResponse(ResearchError.INSTALL_SERVICE_DISCONNECTED));
                }
            }

        });

    }

    @Override
    public void applyResearch(String userCode, String accessCode, Observer<ResearchResponse> callback) {
        // A device that is already ongoing or completed keeps its stored enrollment, and new codes
        // are refused.
        if (isResearchInvolved()) {
            Logger.i("Research is ongoing or completed. Skip apply...");
            callback.onChanged(new ResearchResponse(ResearchError.ALREADY_ACTIVE));
            return;
        }

        // Codes are checked locally first, so malformed input never reaches the database.
        if (!ResearchUtils.isAccessCodeValid(userCode, accessCode)) {
            Logger.e("Credentials are invalid: %s = %s", userCode, accessCode);
            callback.onChanged(new ResearchResponse(ResearchError.INVALID_CREDENTIALS));
            return;
        }

        // There are two reads in order: the global Status node must report NONE before the user's
        // node is read. Any other status clears the stored enrollment through dropResearch and is
        // passed to the caller.
        ResearchUtils.getResearchReference("Status")
            .addListenerForSingleValueEvent(new StatusEventListener(e -> {
                if (callback == null) return;
                if (e == ResearchError.NONE) {
                    String uniqueId = AppUtils.getUniqueID(context);
                    Logger.i("Verify research user with. Code: %s, User: %s, Unique: %s", accessCode, userCode, uniqueId);
                    ResearchUtils.getResearchReference("Users", userCode)
                            .addListenerForSingleValueEvent(new UserEventListener(r -> applyResearchUser(accessCode, userCode, r, b -> callback.onChanged(r)), userCode, uniqueId));
                } else {
                    dropResearch();
                    callback.onChanged(new ResearchResponse(e));
                }
            }));
    }

    @Override
    public void verifyActiveResearch(Context context, Observer<ResearchStatusResponse> callback) {
        String userCode = getUserCode();
        String accessCode = getAccessCode();
        if (!ResearchUtils.isAccessCodeValid(userCode, accessCode)) {
            Logger.e("Credentials are invalid: %s = %s", userCode, accessCode);
            callback.onChanged(new ResearchStatusResponse(ResearchError.INVALID_CREDENTIALS));
            return;
        }

        // Completion is checked before connectivity, so a completed study is reported even when
        // offline.
        if (isResearchCompleted()) {
            Logger.i("Research was completed. Drop research data.");
            completeResearch();
            syncResearchFullAccess(b -> callback.onChanged(new ResearchStatusResponse(ResearchStatus.COMPLETED)));
            return;
        }

        // With no network the study is reported as active, which keeps access working offline
        // instead of blocking the user.
        if (!AppUtils.isNetworkConnected(context)) {
            Logger.w("Can't verify research status. Lack of connection. Consider active.");
            callback.onChanged(new ResearchStatusResponse(ResearchStatus.ACTIVE));
            return;
        }

        // Status mapping: NONE becomes ACTIVE, RESEARCH_CLOSED becomes CLOSED, and any other error
        // is returned as an error response.
        ResearchUtils.getResearchReference("Status")
            .addListenerForSingleValueEvent(new StatusEventListener(e -> {
                if (callback == null) return;
                if (e == ResearchError.NONE) {
                    callback.onChanged(new ResearchStatusResponse(ResearchStatus.ACTIVE));
                } else if (e == ResearchError.RESEARCH_CLOSED) {
                    callback.onChanged(new ResearchStatusResponse(ResearchStatus.CLOSED));
                } else {
                    callback.onChanged(new ResearchStatusResponse(e));
                }
            }));
    }

    @Override
    public void syncResults() {
        // A control group counts as completed, so its results are never synced.
        if (isResearchCompleted()) {
            Logger.i("Sync: Research completed or not applicable. Skip...");
            return;
        }

        String userCode = getUserCode();
        String accessCode = getAccessCode();
        if (!ResearchUtils.isAccessCodeValid(userCode, accessCode)) {
            Logger.e("Credentials are invalid: %s = %s", userCode, accessCode);
            return;
        }

        DatabaseReference sessionsNode = ResearchUtils.getResearchReference("Users", userCode, "Sessions");
        sessionsNode.addListenerForSingleValueEvent(new ValueEventListener() {

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // The listener detaches itself after the first snapshot, so it can handle only one
                // snapshot.
                dataSnapshot.getRef().removeEventListener(this);
                // The job receives the DAO, the node and the snapshot, so the actual syncing runs
                // as a posted job rather than inside this database callback.
                jobApi.postJob(new ResearchResultsSync(appDatabase.resultsDao(), sessionsNode, dataSnapshot));
            }

            @Override
            public void onCancelled(DatabaseError error) {
                Logger.e("Sync results cancelled. Error: " + error);
            }
        });
    }

    @Override
    public String getUserCode() {
        // Both codes are null until applyResearchUser stores them, and dropResearch clears them
        // again.
        return preferenceApi.get("uk.co.serenity.guided.meditation.user.code.key", null);
    }

    @Override
    public String getAccessCode() {
        return preferenceApi.get("uk.co.serenity.guided.meditation.access.code.key", null);
    }

    @Override
    public boolean isResearchOngoing() {
        // Ongoing needs a stored type. A type with no start time (0) is not completed, so it
        // counts as ongoing.
        return getResearchType() != null && !isResearchCompleted();
    }

    @Override
    public boolean isResearchCompleted() {
        // The control group is completed as soon as its type is stored, whatever the start time.
        if (getResearchType() == ResearchType.CONTROL_GROUP) {
            Logger.i("Research completed per Control Group");
            return true;
        }
        long start = preferenceApi.get("uk.co.serenity.guided.meditation.research.start.key", 0L);
        // A start of 0 is the default when nothing is stored and means not completed. For example,
        // a start 86,400,000 ms ago gives a difference below the threshold, so the result is
        // false.
        if (start == 0) {
            Logger.i("Verify completed when start date is 0");
            return false;
        }

        // Research lasts 30 days (in milliseconds).
        return System.currentTimeMillis() - start > 2592000000L;
    }

    @Override
    public boolean isResearchInvolved() {
        // The result is true when a type is stored or when the stored start is past the threshold.
        // After dropResearch it is false.
        return isResearchOngoing() || isResearchCompleted();
    }

    @Override
    public ResearchType getResearchType() {
        return ResearchType.define(preferenceApi.get("uk.co.serenity.guided.meditation.research.type.key", null));
    }

    @Override
    public void emailSupport(Context context) {
        if (context == null) return;

        Intent intent = new Intent(Intent.ACTION_SEND);
        // The message/rfc822 type narrows the chooser to email handlers. FLAG_ACTIVITY_NEW_TASK
        // lets a non-Activity context start the chooser.
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[] { "research@support.example" });
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.research_email_subject));
        intent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.research_email_text));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // If no activity can handle the chooser, the exception is caught and printed, and the
        // method returns silently.
        try {
            context.startActivity(Intent.createChooser(intent, context.getString(R.string.email_support)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void applyResearchUser(String accessCode,
                                   String userCode,
                                   ResearchResponse response,
                                   Observer<Boolean> callback) {

        // Codes are stored first. The type is written only when the response carries one, so an
        // earlier stored type otherwise remains. A start date of 0 leaves isResearchCompleted
        // reporting false.
        preferenceApi.put("uk.co.serenity.guided.meditation.user.code.key", userCode);
        preferenceApi.put("uk.co.serenity.guided.meditation.access.code.key", accessCode);
        if (response.getResearchType() != null) {
            preferenceApi.put("uk.co.serenity.guided.meditation.research.type.key", response.getResearchType().getType());
        }
        preferenceApi.put("uk.co.serenity.guided.meditation.research.start.key", response.getStartDate());
        // The pull job receives the user's sessions from the response. Its completion callback
        // re-checks completion, because the stored start may already be past the threshold, and
        // takes the full-access path in that case.
        PullResearchResults results = new PullResearchResults(
            appDatabase.resultsDao(),
            response.getSessions(),
            b -> {
                if (isResearchCompleted()) {
                    completeResearch();
                    syncResearchFullAccess(callback);
                } else {
                    callback.onChanged(true);
                }
            }
        );
        jobApi.postJob(results);
    }

    private void syncResearchFullAccess(Observer<Boolean> callback) {
        // The callback is invoked at once with true, with no further work.
        callback.onChanged(true);
    }

    @Override
    public boolean isResearchSupported() {
        // Only the EN locale support value enables research.
        return localeApi.getLocaleSupport() == LocaleSupport.EN;
    }

    private void completeResearch() {
    }

    /**
     * All four keys are cleared, so getResearchType and both codes read null and
     * isResearchInvolved becomes false.
     */
    private void dropResearch() {
        preferenceApi.clear("uk.co.serenity.guided.meditation.research.type.key");
        preferenceApi.clear("uk.co.serenity.guided.meditation.research.start.key");
        preferenceApi.clear("uk.co.serenity.guided.meditation.access.code.key");
        preferenceApi.clear("uk.co.serenity.guided.meditation.user.code.key");
    }
}
