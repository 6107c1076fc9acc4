/*
 * Talks to a mailing-list REST API over OkHttp: queryStatus reads a member's state, update patches
 * it, and subscribe adds a new member. All three build a URL from the locale-chosen list ID, tag
 * the request so cancel can abort it, and enqueue it asynchronously, so results arrive on OkHttp's
 * callback thread. Status lookups report to the per-call Observer, while subscribe reports through
 * the SubscribeCallback given at construction. The shared canceled flag stops new calls and
 * silences any later callbacks.
 */
package com.melraren.peace.meditations.request;

import android.text.TextUtils;

import androidx.lifecycle.Observer;

import com.melraren.peace.meditations.utils.LocaleResolver;
import com.melraren.peace.meditations.utils.Logger;
import com.melraren.peace.meditations.utils.UIUtils;
import com.squareup.okhttp.Authenticator;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Credentials;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.IOException;
import java.net.Proxy;

import org.apache.commons.codec.binary.Hex;
import org.apache.commons.codec.digest.DigestUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class SubscribeRequestManager {
    private SubscribeCallback subscribeCallback;
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final String API_KEY = "YOUR_API_KEY";
    private static final String USER_NAME = "api-user";
    private static final String REQUEST_TAG = "Add.Member.Tag";
    /**
     * %s is filled with the list ID from getListID; per-member calls append the hashed e-mail as a
     * further path segment.
     */
    private static final String REQUEST_API = "https://us18.api.mailchimp.com/3.0/lists/%s/members";
    private OkHttpClient okHttpClient;
    /**
     * Set only by cancel and never cleared, so after cancel this instance sends nothing and
     * delivers no results.
     */
    private boolean canceled;

    public SubscribeRequestManager(SubscribeCallback subscribeCallback) {
        this.subscribeCallback = subscribeCallback;
        okHttpClient = new OkHttpClient();
        // Answers server auth challenges with HTTP Basic credentials built from USER_NAME and
        // API_KEY.
        okHttpClient.setAuthenticator(new Authenticator() {
            @Override
            public Request authenticate(Proxy proxy, Response response) {
                String credential = Credentials.basic(USER_NAME, API_KEY);

                // responseCount is 1 for the first challenged response and rises by one per retry,
                // so the chain stops at the third: two retries with credentials, then null hands
                // the last 401 to the call's callback.
                if (responseCount(response) >= 3) {
                    return null;
                }

                return response.request().newBuilder()
                        .header("Authorization", credential)
                        .build();
            }

            @Override
            public Request authenticateProxy(Proxy proxy, Response response) {
                return null;
            }
        });
    }

    /**
     * Looks up the member for email and passes a Status to callback: NONE on network failure or on
     * error codes other than 404, and NOT_FOUND_404 when the list has no such member.
     */
    public void queryStatus(String email, Observer<Status> callback) {
        String url = String.format(REQUEST_API, getListID());
        // Members are addressed by the MD5 hash of their e-mail
        byte[] bytes = DigestUtils.md5(email);
        // Lowercase hex of the 16-byte digest, giving a 32-character path segment.
        String encoded = new String(Hex.encodeHex(bytes));
        url = url + File.separator + encoded;

        Request request = new Request.Builder()
                .url(url)
                .tag(REQUEST_TAG)
                .get()
                .build();

        // Checked after building, so a canceled manager enqueues nothing.
        if (canceled) {
            return;
        }

        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException exception) {
                // A null response makes postFeedback report Status.NONE.
                postFeedback(null, callback);
                if (exception != null) {
                    exception.printStackTrace();
                }
            }

            @Override
            public void onResponse(Response response) {
                postFeedback(response, callback);
            }
        });
    }

    /**
     * Sends a PATCH whose body holds only the status field, e.g. {"status":"unsubscribed"} for
     * UNSUBSCRIBED, and reports the member's resulting status by the same rules as queryStatus.
     */
    public void update(String email, Status status, Observer<Status> callback) {
        Logger.i("Going to update user status: " + status);
        String url = String.format(REQUEST_API, getListID());
        byte[] bytes = DigestUtils.md5(email);
        String encoded = new String(Hex.encodeHex(bytes));
        url = url + File.separator + encoded;

        JSONObject params = new JSONObject();
        try {
            params.put("status", status.getStatus());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(JSON, params.toString());
        Request request = new Request.Builder()
                .url(url)
                .tag(REQUEST_TAG)
                .patch(body)
                .build();

        if (canceled) {
            return;
        }

        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException exception) {
                postFeedback(null, callback);
                if (exception != null) {
                    exception.printStackTrace();
                }
            }

            @Override
            public void onResponse(Response response) {
                postFeedback(response, callback);
            }
        });
    }

    /**
     * Posts a new member with email and status to the list; the outcome goes to SubscribeCallback,
     * as onSuccess with the parsed status or onFailure with a Reason.
     */
    public void subscribe(String email, Status status) {
        Logger.i("Going to set user status: " + status);
        JSONObject params = new JSONObject();
        try {
            params.put("email_address", email);
            params.put("status", status.getStatus());

            JSONObject merge = new JSONObject();
            merge.put("FNAME", "");
            merge.put("LNAME", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(JSON, params.toString());
        String url = String.format(REQUEST_API, getListID());

        Request request = new Request.Builder()
                .url(url)
                .tag(REQUEST_TAG)
                .post(body)
                .build();

        if (canceled) {
            return;
        }

        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onResponse(Response response) {
                // Any 2xx: the response body is parsed for the stored status, which also consumes
                // the body.
                if (response.isSuccessful()) {
                    postFeedback(null, parseStatus(response));
                } else {
                    // HTTP 400 is reported as DUPLICATE_ERROR and every other error code as
                    // REQUEST; e.g. a 401 left after the authenticator gives up ends here as
                    // REQUEST.
                    postFeedback(response.code() == 400 ? Reason.DUPLICATE_ERROR : Reason.REQUEST, null);
                    Logger.e(response.message());
                    // The unread error body is closed so its connection is released.
                    closeBody(response);
                }
            }

            @Override
            public void onFailure(Request request, IOException exception) {
                // Connection failures, including calls aborted by cancel, count as REQUEST, but
                // postFeedback drops them once canceled is set.
                postFeedback(Reason.REQUEST, null);
                if (exception != null) {
                    exception.printStackTrace();
                }
            }
        });
    }

    /**
     * FR, IT and DE locales each get their own list; every other locale uses the default list.
     */
    private String getListID() {
        switch (LocaleResolver.getLocaleSupport()) {
            case FR:
                return "LIST_ID_FR";
            case IT:
                return "LIST_ID_IT";
            case DE:
                return "LIST_ID_DE";
        }

        return "LIST_ID_DEFAULT";
    }

    public void cancel() {
        canceled = true;

        // On the main thread the cancellation runs on a new thread, so OkHttp's cancel work stays
        // off the UI thread.
        if (UIUtils.isMainThread()) {
            new Thread(() -> okHttpClient.cancel(REQUEST_TAG)).start();
        } else {
            okHttpClient.cancel(REQUEST_TAG);
        }
    }

    /**
     * A null reason means success and delivers status; otherwise reason goes to onFailure. Nothing
     * is delivered when canceled or without a callback.
     */
    private void postFeedback(Reason reason, Status status) {
        if (canceled || subscribeCallback == null) {
            Logger.w("Callback is not available");
            return;
        }

        if (reason == null) {
            subscribeCallback.onSuccess(status);
        } else {
            subscribeCallback.onFailure(reason);
        }
    }

    private void postFeedback(Response response, Observer<Status> callback) {
        // Requires both the per-call observer and the constructor callback; when the result is
        // dropped, the body is still closed.
        if (canceled || subscribeCallback == null || callback == null) {
            Logger.w("Callback is not available");
            closeBody(response);
            return;
        }

        if (response == null) {
            Logger.i("Status response is null.");
            callback.onChanged(Status.NONE);
            return;
        }

        // e.g. 404 becomes NOT_FOUND_404, while 401 or 500 become NONE.
        if (!response.isSuccessful()) {
            int code = response.code();
            Logger.i("Status check: %d code.", code);

            Status status = (code == 404) ? Status.NOT_FOUND_404 : Status.NONE;
            closeBody(response);
            callback.onChanged(status);
            return;
        }

        // Success path: parseStatus reads the body, which closes it.
        callback.onChanged(parseStatus(response));
    }

    /**
     * Reads the status field of the JSON body and maps it with Status.recover; bodies that cannot
     * be read or parsed as JSON give NONE.
     */
    private Status parseStatus(Response response) {
        try {
            JSONObject object = new JSONObject(response.body().string());
            String status = object.optString("status");
            boolean isEmpty = TextUtils.isEmpty(status);

            Logger.i("Fetched status: %1s. Code: %2d. Is empty: %3s",
                    status, response.code(), isEmpty);

            return Status.recover(status);
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        return Status.NONE;
    }

    /**
     * Accepts null responses or bodies; close errors are only logged.
     */
    private static void closeBody(Response response) {
        if (response == null || response.body() == null) {
            return;
        }
        try {
            response.body().close();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Counts this response plus every earlier one linked through priorResponse.
     */
    private static int responseCount(Response response) {
        int result = 1;

        while ((response = response.priorResponse()) != null) {
            result++;
        }

        return result;
    }

    /**
     * Receives subscribe results; it is set once in the constructor.
     */
    public interface SubscribeCallback {
        void onSuccess(Status status);

        void onFailure(Reason reason);
    }
}
