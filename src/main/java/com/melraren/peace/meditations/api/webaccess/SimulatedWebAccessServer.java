package com.melraren.peace.meditations.api.webaccess;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melraren.peace.meditations.api.pref.PreferenceApi;
import com.melraren.peace.meditations.utils.Logger;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Stands in for the real shop: lets every answer be tried by hand without a real
 * account or a real token.
 *
 * {@link #chosen(PreferenceApi)} returns null here, so the app talks to the shop.
 */
public class SimulatedWebAccessServer implements WebAccessServer {

    public static final String ACCOUNT_UID = "debug-web-account";
    public static final String NONE = "none";
    public static final String ACTIVE = "active";
    public static final String UNAVAILABLE = "unavailable";

    /**
     * How far ahead a simulated active access reaches: 30 days.
     */
    public static final long ACTIVE_FOR = 30L * 24L * 60L * 60L * 1000L;

    private final String simulation;

    private SimulatedWebAccessServer(String simulation) {
        this.simulation = simulation;
    }

    @Override
    @NonNull
    public WebAccessResponse ask(@NonNull String idToken) throws IOException {
        long now = System.currentTimeMillis();
        WebAccessResponse response;

        // Any simulation other than ACTIVE or NONE, UNAVAILABLE included, answers a plain 503.
        switch (simulation) {
            case ACTIVE:
                // The app name "serenity" is the one WebAccessApiImpl hands to WebAccessCheck, so
                // these answers pass its app check.
                response = new WebAccessResponse(
                        200, true,
                        "serenity",
                        iso(now + ACTIVE_FOR),
                        iso(now),
                        -1
                );
                break;
            case NONE:
                // No expiresAt is given, because an answer without access is judged on hasAccess
                // alone.
                response = new WebAccessResponse(
                        200, false,
                        "serenity",
                        null,
                        iso(now),
                        -1
                );
                break;
            default:
                response = WebAccessResponse.status(503, -1);
                break;
        }

        Logger.i("Web access shop answered (simulated '%s'): %s", simulation, response);
        return response;
    }

    /** An ISO 8601 timestamp in UTC. */
    @NonNull
    private static String iso(long epochMs) {
        // A new formatter on every call, because SimpleDateFormat is not safe to share between
        // threads. The literal 'Z' is correct only because the zone is set to UTC on the next
        // line; epoch 0 gives "1970-01-01T00:00:00.000Z".
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(epochMs));
    }

    /** The chosen simulation, or null when the app asks the real shop. */
    public static @Nullable WebAccessServer chosen(@NonNull PreferenceApi preferenceApi) {
        return null;
    }

    /**
     * The UID the simulation treats as signed in, instead of a real Firebase account.
     * Null when there is none.
     */
    public static @Nullable String simulatedAccount(@NonNull PreferenceApi preferenceApi) {
        return null;
    }
}
