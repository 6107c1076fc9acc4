/*
 * Manages a user's newsletter membership on a remote list service over HTTP, and keeps an enabled
 * flag and the last known status in preferences. Member URLs are built from a list id chosen by
 * locale (or passed in) plus the hex MD5 of the email, and credentials are added by an OkHttp
 * authenticator only when the server challenges. fetchStatus, update and the status-based
 * subscribe run asynchronously and report through handleResponse and handleError, which drop
 * results once cancel has set the shared canceled flag; each of these, and delete, clears the flag
 * first. delete runs two blocking removals inside a posted job, while the tag-based subscribe
 * reports a plain boolean to an Observer and never consults the flag.
 */
package com.melraren.peace.meditations.api.newsletter;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;

import com.google.firebase.auth.FirebaseUser;
import com.melraren.peace.meditations.BuildConfig;
import com.melraren.peace.meditations.api.account.AccountApi;
import com.melraren.peace.meditations.api.concession.ConcessionApi;
import com.melraren.peace.meditations.api.job.Job;
import com.melraren.peace.meditations.api.job.JobApi;
import com.melraren.peace.meditations.api.locale.LocaleApi;
import com.melraren.peace.meditations.api.newsletter.callback.NewsletterCallback;
import com.melraren.peace.meditations.api.newsletter.model.NewsletterError;
import com.melraren.peace.meditations.api.newsletter.model.NewsletterList;
import com.melraren.peace.meditations.api.newsletter.model.NewsletterStatus;
import com.melraren.peace.meditations.api.newsletter.model.NewsletterTag;
import com.melraren.peace.meditations.api.pref.PreferenceApi;
import com.melraren.peace.meditations.utils.AppUtils;
import com.melraren.peace.meditations.utils.Constants;
import com.melraren.peace.meditations.utils.Logger;
import com.melraren.peace.meditations.utils.UiUtils;
import com.squareup.okhttp.Authenticator;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Credentials;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import java.io.File;
import java.io.IOException;
import java.net.Proxy;
import java.util.Arrays;

import org.apache.commons.codec.binary.Hex;
import org.apache.commons.codec.digest.DigestUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance shares a single OkHttpClient and a single canceled flag across every request it
 * starts, so overlapping calls affect each other's cancellation state.
 */
public class NewsletterApiImpl implements NewsletterApi {

    private final JobApi jobApi;
    private final LocaleApi localeApi;
    private final AccountApi accountApi;
    private final ConcessionApi concessionApi;
    private final PreferenceApi preferenceApi;
    private final OkHttpClient okHttpClient;

    /**
     * Every request carries this tag, which is what lets cancel() stop all of them with one call.
     */
    private static final String REQUEST_TAG = NewsletterApi.class.getCanonicalName();

    /**
     * Changing either key makes values stored under the old key unreadable, so the enabled flag
     * and cached status would fall back to their defaults.
     */
    private static final String NEWSLETTER_ENABLED_KEY = "uk.co.serenity.guided.meditation.enable.subscription.key";
    private static final String NEWSLETTER_STATUS_KEY = "uk.co.serenity.guided.meditation.subscribe.status.key";

    /**
     * The first %s is a list id; in the tag template the second %s is the member hash.
     * Member-level URLs append "/" plus the hash to the members URL.
     */
    private static final String REQUEST_MEMBERS_API = BuildConfig.SERVER_URL + "/3.0/lists/%s/members";
    private static final String REQUEST_MEMBER_TAG_API = BuildConfig.SERVER_URL + "/3.0/lists/%s/members/%s/tags";
    private static final String USER_NAME = "newsletter-app";

    /**
     * Written by cancel() and by the request methods on the caller's thread, read by
     * handleResponse and handleError on OkHttp's callback threads.
     */
    private boolean canceled;

    public NewsletterApiImpl(@NonNull PreferenceApi preferenceApi, @NonNull AccountApi accountApi,
                             @NonNull LocaleApi localeApi, @NonNull ConcessionApi concessionApi,
                             @NonNull JobApi jobApi) {
        this.preferenceApi = preferenceApi;
        this.accountApi = accountApi;
        this.localeApi = localeApi;
        this.concessionApi = concessionApi;
        this.jobApi = jobApi;
        this.okHttpClient = new OkHttpClient();
        // OkHttp calls authenticate only after a 401 challenge, so each request is first sent
        // without an Authorization header and retried with one.
        okHttpClient.setAuthenticator(new Authenticator() {

            @Override
            public Request authenticate(Proxy proxy, Response response) {
                // Credentials.basic produces the "Basic ..." header value for USER_NAME; it is
                // built on every challenge, including the one that then gives up.
                String credentials = Credentials.basic(USER_NAME, AppUtils.decode64("N2E8RHt5YXG7QsOpIEQ2V8ZdIBJmRFQ3PLvdEXB0YIPtfDFeUC=="));
                // responseCount is 1 for the first 401, 2 after one authenticated retry, 3 after a
                // second; returning null then makes OkHttp hand the last 401 to the caller, so
                // credentials are sent at most twice.
                if (responseCount(response) >= 3) {
                    return null; // If we've failed 3 times, give up.
                }
                return response.request().newBuilder()
                        .header("Authorization", credentials)
                        .build();
            }

            @Override
            public Request authenticateProxy(Proxy proxy, Response response) {
                // Proxy (407) challenges are never answered, so such a response reaches the
                // callback as is.
                return null; // Null indicates no attempt to authenticate.
            }
        });
    }

    @Override
    public void setNewsletterEnabled(boolean enabled) {
        preferenceApi.put(NEWSLETTER_ENABLED_KEY, enabled);
    }

    @Override
    public boolean isNewsletterEnabled() {
        // Reads false when the flag has never been stored.
        return preferenceApi.get(NEWSLETTER_ENABLED_KEY, false);
    }

    @Override
    public void setNewsletterStatus(NewsletterStatus status) {
        // Only the string form is stored; getNewsletterStatus turns it back into an enum through
        // recover.
        preferenceApi.put(NEWSLETTER_STATUS_KEY, status.getStatus());
        Logger.i("Set newsletter status: %s", status.getStatus());
    }

    @NonNull
    @Override
    public NewsletterStatus getNewsletterStatus() {
        // With nothing stored yet, NONE's string is passed to recover.
        String status = preferenceApi.get(NEWSLETTER_STATUS_KEY, NewsletterStatus.NONE.getStatus());
        return NewsletterStatus.recover(status);
    }

    @Override
    public void fetchStatus(NewsletterCallback callback) {
        // Clearing the flag keeps a cancel made for an earlier request from silencing this one.
        canceled = false;
        Logger.i("Fetch newsletter status processing...");
        // Without a signed-in user or without an email the failure is reported at once on the
        // caller's thread and no request is made.
        if (getEmail() == null) {
            handleError(NewsletterError.REQUEST, null, callback);
            return;
        }
        String requestUrl = String.format(REQUEST_MEMBERS_API, getLocaleListId());
        // MD5 gives 16 bytes, so the member id is 32 lowercase hex characters of the email exactly
        // as the account returns it.
        String hash = new String(Hex.encodeHex(DigestUtils.md5(getEmail())));
        String url = requestUrl + File.separator + hash;
        Request request = new Request.Builder()
                .url(url)
                .tag(REQUEST_TAG)
                .get()
                .build();
        // Both callbacks run on an OkHttp worker thread, not the caller's thread.
        okHttpClient.newCall(request).enqueue(new Callback() {

            @Override
            public void onResponse(Response response) {
                // Every status code goes through handleResponse, which turns 400 and 404 into
                // statuses rather than failures.
                handleResponse(response, callback);
            }

            @Override
            public void onFailure(Request request, IOException e) {
                handleError(NewsletterError.REQUEST, e, callback);
                Logger.e("Newsletter fetch status request error: %s", e.getMessage());
            }
        });
    }

    @Override
    public void subscribe(String email, @NonNull NewsletterStatus status, NewsletterCallback callback) {
        canceled = false;
        // A null argument falls back to the signed-in user's email, which may itself be null.
        if (email == null) {
            email = getEmail();
        }
        Logger.i("Going to set user status: %s", status);
        JSONObject data = new JSONObject();
        try {
            data.put("email_address", email);
            data.put("status", status.getStatus());
            JSONObject object = new JSONObject();
            object.put("FNAME", "");
            object.put("LNAME", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(Constants.JSON, data.toString());
        // POST to the list's members collection creates a new member instead of addressing one by
        // hash.
        String requestUrl = String.format(REQUEST_MEMBERS_API, getLocaleListId());
        Request request = new Request.Builder()
                .url(requestUrl)
                .tag(REQUEST_TAG)
                .post(body)
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onResponse(Response response) {
                if (response.isSuccessful()) {
                    // On success the response body is parsed by handleResponse to report the
                    // member's status.
                    handleResponse(response, callback);
                    return;
                }
                // A 400 from the create is reported as DUPLICATE_ERROR; every other failing code
                // is REQUEST. The body is closed unread, and message() still works afterwards
                // because it comes from the status line.
                NewsletterError error = response.code() == 400 ? NewsletterError.DUPLICATE_ERROR : NewsletterError.REQUEST;
                closeQuietly(response);
                handleError(error, null, callback);
                Logger.e("Subscribe user error. Message: %s", response.message());
            }

            @Override
            public void onFailure(Request request, IOException e) {
                handleError(NewsletterError.REQUEST, e, callback);
            }
        });
    }

    @Override
    public void update(NewsletterStatus status, NewsletterCallback callback) {
        canceled = false;
        Logger.i("Going to update newsletter status to: %s", status);
        // Same precondition as fetchStatus: no email means an immediate REQUEST failure.
        if (getEmail() == null) {
            handleError(NewsletterError.REQUEST, null, callback);
            return;
        }
        String requestUrl = String.format(REQUEST_MEMBERS_API, getLocaleListId());
        String hash = new String(Hex.encodeHex(DigestUtils.md5(getEmail())));
        String url = requestUrl + File.separator + hash;
        JSONObject data = new JSONObject();
        try {
            data.put("status", status.getStatus());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(Constants.JSON, data.toString());
        // PATCH on the member URL changes only the status field of the member identified by the
        // hash.
        Request request = new Request.Builder()
                .url(url)
                .tag(REQUEST_TAG)
                .patch(body)
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onResponse(Response response) {
                handleResponse(response, callback);
            }

            @Override
            public void onFailure(Request request, IOException e) {
                handleError(NewsletterError.REQUEST, e, callback);
            }
        });
    }

    @Override
    public void delete(final Observer<Boolean> callback) {
        canceled = false;
        // deleteRequest blocks on execute(), so both removals are handed to jobApi instead of
        // running on the caller's thread.
        jobApi.postJob(new Job() {
            @Override
            public void run() {
                // Both lists are always attempted in turn, even when the first removal fails.
                boolean localeSuccess = deleteRequest(getLocaleListId(), getEmail());
                // A stored concession email takes priority; otherwise the account email is used
                // for the concession list too.
                String concessionEmail = concessionApi.getConcessionEmail();
                if (concessionEmail == null) {
                    concessionEmail = getEmail();
                }
                boolean concessionSuccess = deleteRequest(NewsletterList.FREE_CON.getId(), concessionEmail);
                // Reports true only when both removals succeed; a null email counts as a failure.
                // The canceled flag is not checked here.
                callback.onChanged(localeSuccess && concessionSuccess);
            }
        });
    }

    /**
     * With addTag true the tag is set active on an existing member through the tags endpoint;
     * otherwise a new member is created as subscribed, tagged with the upper-cased locale and the
     * tag id.
     */
    @Override
    public void subscribe(String email, NewsletterList list, NewsletterTag tag,
                          boolean addTag, final Observer<Boolean> callback) {
        if (email == null) {
            email = getEmail();
        }
        // Re-checked after the fallback because the account email can also be null; callback may
        // be null throughout, so every report is guarded.
        if (email == null) {
            Logger.i("User is not eligible for subscription. Email is not available.");
            if (callback != null) {
                callback.onChanged(false);
            }
            return;
        }
        String requestUrl;
        JSONObject data = new JSONObject();
        if (addTag) {
            try {
                String hash = new String(Hex.encodeHex(DigestUtils.md5(email)));
                requestUrl = String.format(REQUEST_MEMBER_TAG_API, list.getId(), hash);
                JSONArray tags = new JSONArray();
                JSONObject object = new JSONObject();
                // The body becomes {"tags":[{"name":<tag id>,"status":"active"}]}.
                object.put("name", tag.getId());
                object.put("status", "active");
                tags.put(object);
                data.put("tags", tags);
            } catch (JSONException e) {
                e.printStackTrace();
                if (callback != null) {
                    callback.onChanged(false);
                }
                return;
            }
        } else {
            try {
                requestUrl = String.format(REQUEST_MEMBERS_API, list.getId());
                data.put("email_address", email);
                data.put("status", NewsletterStatus.SUBSCRIBED.getStatus());
                // For example, a locale of "de" gives the tags ["DE", <tag id>].
                JSONArray tags = new JSONArray(Arrays.asList(localeApi.getLocale().toUpperCase(), tag.getId()));
                data.put("tags", tags);
            } catch (JSONException e) {
                e.printStackTrace();
                if (callback != null) {
                    callback.onChanged(false);
                }
                return;
            }
        }
        String requestBody = data.toString();
        Logger.i("Make subscription request >" +
                "\nURL: %s" +
                "\nBody: %s", requestUrl, requestBody);
        RequestBody body = RequestBody.create(Constants.JSON, requestBody);
        Request request = new Request.Builder()
                .url(requestUrl)
                .tag(REQUEST_TAG)
                .post(body)
                .build();
        // A final copy is needed because email was reassigned above and the anonymous callback can
        // only capture effectively final locals.
        final String finalEmail = email;
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onResponse(Response response) {
                // The success path closes the body unread; the failure path reads and closes it
                // through parseBody only to log it, after the callback has already been told
                // false.
                if (response.isSuccessful()) {
                    Logger.i("User subscription processed: [%s:%s]. Tag: %s", list.getId(), finalEmail, tag.getId());
                    closeQuietly(response);
                    if (callback != null) {
                        callback.onChanged(true);
                    }
                } else {
                    if (callback != null) {
                        callback.onChanged(false);
                    }
                    Logger.e("Subscribe user error [%s:%s]. Message: %s", list.getId(), finalEmail, parseBody(response));
                }
            }

            @Override
            public void onFailure(Request request, IOException e) {
                Logger.e("Failed to process subscription request [%s:%s]: %s", list.getId(), finalEmail, e.getMessage());
                if (callback != null) {
                    callback.onChanged(false);
                }
            }
        });
    }

    @Override
    public void cancel() {
        // The flag is set first so callbacks already under way are dropped by handleResponse and
        // handleError. On the main thread the cancel by tag is handed to a new thread; elsewhere
        // it runs inline.
        canceled = true;
        if (UiUtils.isMainThread()) {
            new Thread(() -> okHttpClient.cancel(REQUEST_TAG)).start();
        } else {
            okHttpClient.cancel(REQUEST_TAG);
        }
    }

    /**
     * Blocking removal: the body-less POST to the member's "/actions/delete-permanent" URL returns
     * true only for a 2xx response; a null email or an IOException gives false.
     */
    private boolean deleteRequest(String listId, String email) {
        if (email == null) {
            return false;
        }
        String requestUrl = String.format(REQUEST_MEMBERS_API, listId);
        String hash = new String(Hex.encodeHex(DigestUtils.md5(email)));
        String url = requestUrl + File.separator + hash;
        url += "/actions/delete-permanent";

        Logger.i("Going to remove newsletter subscription for: %s from list: [%s]", email, listId);
        // OkHttp rejects a POST without a body, so an empty body with no media type is sent.
        RequestBody body = RequestBody.create(null, new byte[0]);
        Request request = new Request.Builder()
                .url(url)
                .tag(REQUEST_TAG)
                .post(body)
                .build();
        try {
            Response response = okHttpClient.newCall(request).execute();
            boolean success = response.isSuccessful();
            // Closing the body releases the connection; the result depends only on the status
            // code.
            response.body().close();
            Logger.i("Delete user from list [%s] response: %s", listId, success);
            return success;
        } catch (IOException e) {
            Logger.e("Delete user from list [%s] error: %s", listId, e.getMessage());
        }
        return false;
    }

    /**
     * Always logs, even when the result is then dropped; e is null when the failure was detected
     * before any request was made.
     */
    private void handleError(NewsletterError error, IOException e, NewsletterCallback callback) {
        Logger.e("Newsletter request error: %s. Exception: %s", error, e != null ? e.getMessage() : "Null");
        if (canceled || callback == null) {
            Logger.w("Callback is not available or request is cancelled");
            return;
        }
        callback.onFailure(error);
    }

    private void handleResponse(Response response, NewsletterCallback callback) {
        // Even when the result is dropped, the body is closed so the connection is released.
        if (canceled || callback == null) {
            if (response != null) {
                closeQuietly(response);
            }
            Logger.w("Callback is not available or request is cancelled");
            return;
        }
        if (response == null) {
            Logger.i("Status response is null");
            callback.onSuccess(NewsletterStatus.NONE);
            return;
        }
        // Failing codes are still reported through onSuccess: 400 becomes PENDING, 404 becomes
        // NOT_FOUND_404 (for example, fetching an email that is not on the list) and any other
        // code NONE. code() remains readable after the body is closed.
        if (!response.isSuccessful()) {
            closeQuietly(response);
            int code = response.code();
            Logger.i("Newsletter status code: %d", code);
            switch (code) {
                case 400:
                    callback.onSuccess(NewsletterStatus.PENDING);
                    break;
                case 404:
                    callback.onSuccess(NewsletterStatus.NOT_FOUND_404);
                    break;
                default:
                    callback.onSuccess(NewsletterStatus.NONE);
            }
            return;
        }
        NewsletterStatus status = parseStatus(response);
        callback.onSuccess(status);
    }

    @NonNull
    private NewsletterStatus parseStatus(Response response) {
        // Any exception while reading or parsing, including a missing body, is printed and turned
        // into NONE. A missing "status" field gives an empty string, which is passed to recover
        // unchanged.
        try {
            ResponseBody body = response.body();
            JSONObject object = new JSONObject(body.string());
            body.close();
            String status = object.optString("status");
            boolean empty = TextUtils.isEmpty(status);
            Logger.i("Fetched status: %s. Code: %d. Is empty: %s", status, response.code(), empty);
            return NewsletterStatus.recover(status);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return NewsletterStatus.NONE;
    }

    /**
     * ResponseBody.close declares IOException, which is swallowed so callers can close without
     * handling it.
     */
    private static void closeQuietly(Response response) {
        try {
            response.body().close();
        } catch (IOException ignored) {
        }
    }

    /**
     * Counts this response plus each earlier one in its priorResponse chain, i.e. how many
     * attempts the request has made so far.
     */
    private static int responseCount(Response response) {
        int result = 1;
        while ((response = response.priorResponse()) != null) {
            result++;
        }
        return result;
    }

    private String getLocaleListId() {
        // Each supported locale maps to its own list; every other locale, including an unsupported
        // one, uses the default list.
        switch (localeApi.getLocaleSupport()) {
            case DE:                return "df83b3c6b6";
            case FR:                return "51c1da1cb0";
            case IT:                return "62c4d793c3";
            case ES:                return "e9d7788319";
            case PT:                return "e7a24601b3";
            default:                return "272d2ea424";
        }
    }

    private String getEmail() {
        // Null when no user is signed in; a signed-in user's email may also be null.
        FirebaseUser user = accountApi.getUser();
        return user == null ? null : user.getEmail();
    }

    /**
     * Used only for logging: returns the body re-serialized as JSON, or an error text instead of
     * throwing.
     */
    private String parseBody(Response response) {
        try {
            ResponseBody body = response.body();
            JSONObject object = new JSONObject(body.string());
            body.close();
            return object.toString();
        } catch (Exception e) {
            return "Error parsing body: " + e.getMessage();
        }
    }

}
