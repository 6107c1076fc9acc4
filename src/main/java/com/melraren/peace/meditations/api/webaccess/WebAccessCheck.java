/*
 * Decides and records the web access for one uid at one moment. run tests its preconditions in
 * order (signed in with a uid, verified email, no rate limit in force, due or forced), fetches a
 * token, asks the server, retries once on a 401, and hands the answer to answer. Depending on the
 * answer it writes to WebAccess through onRateLimited, onActive, onNone or onUnavailable, logs one
 * line and returns a WebAccessResult; the precondition exits log and return without writing.
 */
package com.melraren.peace.meditations.api.webaccess;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melraren.peace.meditations.api.purchase.WebAccess;
import com.melraren.peace.meditations.utils.AppUtils;
import com.melraren.peace.meditations.utils.Logger;

/**
 * One check about web access.
 *
 * It reads and writes the stored access through the given {@link WebAccess}, takes
 * the answers from the given {@link WebAccessServer}, and writes down - in one
 * readable line:
 *
 * <ul>
 *     <li>what it was asked because of,</li>
 *     <li>what the web access was before this check,</li>
 *     <li>what the shop tells,</li>
 *     <li>what it was changed to because of that,</li>
 *     <li>when it is asked again.</li>
 * </ul>
 *
 * <p>
 * Pure Java on purpose: Firebase sits behind {@link IdTokens} and the request behind
 * the {@link WebAccessServer}.
 * </p>
 */
public class WebAccessCheck {

    /** What we need from the signed-in user. */
    public interface Account {
        boolean isSignedIn();

        boolean isEmailVerified();

        @Nullable String uid();
    }

    private final Account account;
    private final WebAccess webAccess;
    private final IdTokens idTokens;
    private final WebAccessServer server;
    private final String app;

    /** Run after every ACTIVE or NONE answer. */
    private final Runnable onChanged;

    public WebAccessCheck(@NonNull Account account,
                          @NonNull WebAccess webAccess,
                          @NonNull IdTokens idTokens,
                          @NonNull WebAccessServer server,
                          @NonNull String app,
                          @NonNull Runnable onChanged) {
        this.account = account;
        this.webAccess = webAccess;
        this.idTokens = idTokens;
        this.server = server;
        this.app = app;
        this.onChanged = onChanged;
    }

    @NonNull
    public WebAccessResult run(@NonNull WebAccessTrigger trigger, long now) {
        // The uid is read only when isSignedIn is true, so a signed-out account and a signed-in
        // one without a uid both end as "signed out".
        String uid = account.isSignedIn() ? account.uid() : null;

        if (uid == null) {
            return skipped(trigger, "signed out");
        }
        if (!account.isEmailVerified()) {
            return skipped(trigger, "email not verified");
        }

        // The shop asked us to wait - no traffic at all until then.
        if (webAccess.isRateLimited(now)) {
            Logger.i("Web access check (%s): RATE_LIMITED - waiting as the shop asked. Stored: %s.",
                    trigger, stored(uid, now));
            return WebAccessResult.RATE_LIMITED;
        }

        // A forced trigger bypasses only this due test; the sign-in, email and rate-limit tests
        // above still stop it.
        if (!trigger.forced && !webAccess.isDue(uid, now)) {
            return skipped(trigger, "not due until "
                    + AppUtils.toDate(webAccess.nextCheckAt()) + ". Stored: " + stored(uid, now));
        }

        Logger.i("Web access check (%s): asking the shop. Stored: %s.", trigger, stored(uid, now));

        WebAccessResponse response;
        // Any exception from idTokens or the server, on either attempt, lands in the catch below
        // and becomes UNAVAILABLE, named by the exception's simple class name.
        try {
            // trigger.freshToken chooses whether the first token may come from the Firebase cache.
            String token = idTokens.get(trigger.freshToken);
            if (token == null) {
                return unavailable(trigger, uid, now, "no token");
            }

            response = server.ask(token);

            // One single retry with a fresh token - never a loop.
            if (response.code() == 401) {
                Logger.w("Web access check (%s): 401 - asking again with a fresh token.", trigger);
                String fresh = idTokens.get(true);
                if (fresh == null) {
                    return unavailable(trigger, uid, now, "no token");
                }
                // The second answer is used whatever it is, so a second 401 reaches answer and
                // comes out as UNAVAILABLE with "HTTP 401".
                response = server.ask(fresh);
            }
        } catch (Exception e) {
            return unavailable(trigger, uid, now, "not reached: " + e.getClass().getSimpleName());
        }

        return answer(trigger, uid, response, now);
    }

    private WebAccessResult answer(@NonNull WebAccessTrigger trigger,
                                   @NonNull String uid,
                                   @NonNull WebAccessResponse response,
                                   long now) {
        // A Retry-After of 120 gives 120000 ms, stored as now + 120000; -1 (absent or unreadable)
        // and 0 both take the 3600000 ms default.
        if (response.code() == 429) {
            // One hour when the shop names no wait.
            long retryAfterMs = response.retryAfterSeconds() > 0
                    ? response.retryAfterSeconds() * 1000L
                    : 3600000L;
            webAccess.onRateLimited(now + retryAfterMs);
            Logger.w("Web access check (%s): RATE_LIMITED - not asked again for %d s.",
                    trigger, retryAfterMs / 1000L);
            return WebAccessResult.RATE_LIMITED;
        }

        if (response.code() != 200) {
            return unavailable(trigger, uid, now, "HTTP " + response.code());
        }

        // The answer must be for this app.
        if (!app.equals(response.app())) {
            // An answer with no app also ends here, since equals with null is false.
            return unavailable(trigger, uid, now, "an answer for another app ("
                    + response.app() + ")");
        }

        if (!response.hasAccess()) {
            return none(trigger, uid, now, "the shop holds no access (never bought, expired or refunded)");
        }

        // A negative parse result means an unreadable end and gives UNAVAILABLE, leaving the
        // stored access as it is, whereas a readable end at or before now goes through onNone.
        long expiresAt = WebAccessDates.parse(response.expiresAt());
        if (expiresAt < 0) {
            return unavailable(trigger, uid, now, "access with no readable end (" + response.expiresAt() + ")");
        }
        if (expiresAt <= now) {
            return none(trigger, uid, now, "EXPIRED - the shop's access ended " + AppUtils.toDate(expiresAt));
        }

        // Read before onActive overwrites them, so the log can say whether the access was newly
        // found, extended, shortened or unchanged.
        boolean hadAccess = webAccess.covers(uid, now);
        long previous = webAccess.expiresAt();
        long checkedAt = WebAccessDates.parse(response.checkedAt());
        // The shop's checkedAt is passed when it parses to a positive time; otherwise the local
        // now stands in.
        webAccess.onActive(uid, expiresAt, checkedAt > 0 ? checkedAt : now, now);

        Logger.i("Web access check (%s): ACTIVE until %s (%s) - %s. Next check %s.",
                trigger, AppUtils.toDate(expiresAt), daysLeft(expiresAt, now),
                change(hadAccess, previous, expiresAt), AppUtils.toDate(webAccess.nextCheckAt()));

        onChanged.run();
        return WebAccessResult.ACTIVE;
    }

    private WebAccessResult none(@NonNull WebAccessTrigger trigger,
                                 @NonNull String uid,
                                 long now,
                                 @NonNull String why) {
        // Both are taken before onNone changes the stored state, so the log shows the access as it
        // was before the drop.
        String storedBefore = stored(uid, now);
        boolean hadAccess = webAccess.covers(uid, now);

        webAccess.onNone(uid, now);

        Logger.i("Web access check (%s): NONE - %s. %s Next check %s.",
                trigger, why,
                hadAccess ? "Stored access dropped (was " + storedBefore + ")." : "Stored: " + storedBefore + ".",
                AppUtils.toDate(webAccess.nextCheckAt()));

        onChanged.run();
        return WebAccessResult.NONE;
    }

    private WebAccessResult unavailable(@NonNull WebAccessTrigger trigger,
                                        @NonNull String uid,
                                        long now,
                                        @NonNull String why) {
        // Unlike onActive and onNone, this call gets no uid, expiry or time.
        webAccess.onUnavailable();

        Logger.w("Web access check (%s): UNAVAILABLE - %s. Kept as stored: %s. Asked again next launch.",
                trigger, why, stored(uid, now));
        return WebAccessResult.UNAVAILABLE;
    }

    private static WebAccessResult skipped(@NonNull WebAccessTrigger trigger, @NonNull String why) {
        Logger.i("Web access check (%s): SKIPPED - %s.", trigger, why);
        return WebAccessResult.SKIPPED;
    }

    private @NonNull String stored(@NonNull String uid, long now) {
        long expiresAt = webAccess.expiresAt();
        // An expiry of 0 is read as nothing stored at all.
        if (expiresAt == 0L) {
            return "none";
        }
        if (webAccess.covers(uid, now)) {
            return "active until " + AppUtils.toDate(expiresAt) + " (" + daysLeft(expiresAt, now) + ")";
        }
        // Reached when covers is false for this uid: a past end reads as expired, while a future
        // one means an access is stored but does not count for this uid at this time.
        return expiresAt <= now
                ? "expired " + AppUtils.toDate(expiresAt)
                : "not valid here (ends " + AppUtils.toDate(expiresAt) + ")";
    }

    private static @NonNull String change(boolean hadAccess, long previous, long expiresAt) {
        if (!hadAccess) {
            return "newly found";
        }
        if (expiresAt > previous) {
            return "extended from " + AppUtils.toDate(previous);
        }
        if (expiresAt < previous) {
            return "shortened from " + AppUtils.toDate(previous);
        }
        return "unchanged";
    }

    private static @NonNull String daysLeft(long expiresAt, long now) {
        // Integer division drops the remainder: 36 hours left gives "1 days left", and less than a
        // day gives "0 days left".
        return ((expiresAt - now) / 86400000L) + " days left";
    }
}
