/*
 * Sends one POST with an empty JSON object and the ID token as a bearer header to a fixed URL, and
 * turns the HTTP answer into a WebAccessResponse. A 200 body is read as JSON for hasAccess, app,
 * expiresAt and checkedAt, while any other code keeps only the status and the Retry-After seconds.
 * Every answer is first logged through forLog, which rebuilds the JSON with personal-looking
 * fields masked and cuts it to a fixed length.
 */
package com.melraren.peace.meditations.api.webaccess;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.melraren.peace.meditations.utils.Logger;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.Iterator;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The real thing: asks the purchase shop over HTTP.
 */
public class OkHttpWebAccessServer implements WebAccessServer {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final long TIMEOUT_SECONDS = 15L;

    /** Longest body we will print into the log - protects against a huge answer. */
    private static final int MAX_LOGGED_BODY = 2_000;

    /**
     * Field names that must not travel into a log.
     *
     * The fields we actually look at are hasAccess, app, expiresAt and checkedAt -
     * none of which matches the list below.
     */
    private static final Pattern PRIVATE_FIELD = Pattern.compile(
            ".*(email|mail|uid|user|token|order|name|phone|address|payment|card).*");

    private final String url;
    /**
     * One client per instance, so the three 15-second timeouts set in the constructor apply to
     * every call made through it.
     */
    private final OkHttpClient client;

    public OkHttpWebAccessServer(@NonNull String url) {
        this.url = url;
        this.client = new OkHttpClient();
        this.client.setConnectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS);
        this.client.setReadTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS);
        this.client.setWriteTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS);
    }

    @NonNull
    @Override
    public WebAccessResponse ask(@NonNull String idToken) throws IOException {
        Request request = new Request.Builder()
                .url(url)
                .header("Authorization", "Bearer " + idToken)
                .post(RequestBody.create(JSON, "{}"))
                .build();

        // Runs synchronously on the calling thread; an IOException from the network leaves here
        // before any response exists, so only a received response reaches the finally block below.
        Response response = client.newCall(request).execute();
        try {
            String body = response.body().string();
            String retryAfterHeader = response.header("Retry-After");
            Logger.i("Web access shop answered: HTTP %d, Retry-After %s, body %s",
                    response.code(), retryAfterHeader != null ? retryAfterHeader : "-", forLog(body));

            // Parsed before the code test so that a non-200 answer such as 429 still carries the
            // shop's wait to the caller.
            long retryAfter = retryAfterSeconds(retryAfterHeader);
            if (response.code() != 200) {
                return WebAccessResponse.status(response.code(), retryAfter);
            }

            // A 200 body that is not a JSON object lands in the catch below; fields missing from a
            // valid object fall back to false or null through the opt calls.
            JSONObject json = new JSONObject(body);
            return new WebAccessResponse(
                    200,
                    json.optBoolean("hasAccess", false),
                    json.optString("app", null),
                    json.optString("expiresAt", null),
                    json.optString("checkedAt", null),
                    retryAfter
            );
        } catch (JSONException e) {
            // An unreadable 200 body is reported through the same status factory used for every
            // other code, with code 200 and no wait.
            return WebAccessResponse.status(200, -1);
        } finally {
            response.body().close();
        }
    }

    /**
     * Turns the answer body into something safe to write into a log: every field
     * whose name looks personal is masked, and the text is cut at
     * {@link #MAX_LOGGED_BODY} characters.
     */
    @VisibleForTesting
    static String forLog(@Nullable String body) {
        if (body == null || body.isEmpty()) {
            return "(empty)";
        }

        String text;
        try {
            text = body.trim().startsWith("[")
                    ? masked(new JSONArray(body)).toString()
                    : masked(new JSONObject(body)).toString();
        } catch (JSONException notJson) {
            return "(not JSON, " + body.length() + " chars)";
        }

        // The cut is made after masking, so masking always sees the whole JSON; a 2500-character
        // result is logged as its first 2000 characters plus "...".
        return text.length() <= MAX_LOGGED_BODY
                ? text
                : text.substring(0, MAX_LOGGED_BODY) + "...";
    }

    private static Object masked(Object json) throws JSONException {
        if (json instanceof JSONObject) {
            JSONObject object = (JSONObject) json;
            JSONObject result = new JSONObject();
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Keys are lowercased with a fixed locale and must match the whole pattern, which
                // with the leading and trailing .* means containing any listed word: "userEmail"
                // becomes "useremail" and its entire value, nested objects included, is replaced
                // by "<masked>", while "hasAccess" passes.
                boolean hidden = PRIVATE_FIELD.matcher(key.toLowerCase(Locale.US)).matches();
                result.put(key, hidden ? "<masked>" : masked(object.get(key)));
            }
            return result;
        } else if (json instanceof JSONArray) {
            JSONArray array = (JSONArray) json;
            JSONArray result = new JSONArray();
            for (int i = 0; i < array.length(); i++) {
                result.put(masked(array.get(i)));
            }
            return result;
        } else {
            return json;
        }
    }

    private static long retryAfterSeconds(@Nullable String header) {
        if (header == null) {
            return -1;
        }
        try {
            // Only the delay-in-seconds form of Retry-After is read; an HTTP-date or any other
            // non-number gives -1, the value used for no wait given.
            return Long.parseLong(header.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

}
