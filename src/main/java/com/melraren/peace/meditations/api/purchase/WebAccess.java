/*
 * Tracks whether a user holds a web access grant and when to check again, keeping all state in
 * preference entries. A caller checks isDue, then reports the outcome through onActive, onNone,
 * onUnavailable or onRateLimited. covers says whether the stored grant applies to a uid at a given
 * time. Public methods lock on the instance and private helpers run only inside those locks, so
 * multi-key writes don't interleave on one object.
 */
package com.melraren.peace.meditations.api.purchase;

import com.melraren.peace.meditations.api.pref.PrefConstants;
import com.melraren.peace.meditations.api.pref.PreferenceApi;

public class WebAccess {

    /**
     * Seven days, or 604,800,000 ms: the longest gap before an active grant is rechecked.
     */
    public static final long ACTIVE_RECHECK = 7 * 24 * 60 * 60 * 1000L; 
    public static final long NONE_RECHECK = 24 * 60 * 60 * 1000L; 
    /**
     * One hour, or 3,600,000 ms.
     */
    public static final long RATE_LIMIT_BACKOFF = 60 * 60 * 1000L; 
    static final long CLOCK_TOLERANCE = 24 * 60 * 60 * 1000L; 

    private final PreferenceApi preferenceApi;

    public WebAccess(PreferenceApi preferenceApi) {
        this.preferenceApi = preferenceApi;
    }

    public boolean covers(String uid, long now) {
        synchronized (this) {
            if (uid == null || !uid.equals(uid())) {
                return false;
            }
            long checkedAt = preferenceApi.get(PrefConstants.WEB_ACCESS_CHECKED_AT, 0L);
            // Also rejects times more than a day before the validation stamp: a checkedAt of
            // 1,000,000,000 allows a now from 913,600,000 upward. With no grant stored, expiresAt
            // reads 0, so any positive now fails.
            return now < expiresAt() && now >= checkedAt - CLOCK_TOLERANCE;
        }
    }

    public boolean isDue(String uid, long now) {
        synchronized (this) {
            if (isRateLimited(now)) {
                return false;
            }
            // A stored asked uid of null never matches, so a user who was never asked is always
            // due.
            if (!uid.equals(preferenceApi.get(PrefConstants.WEB_ACCESS_ASKED_UID, null))) {
                return true;
            }
            return preferenceApi.get(PrefConstants.WEB_ACCESS_NEXT_CHECK, 0L) <= now;
        }
    }

    public boolean isRateLimited(long now) {
        synchronized (this) {
            return now < preferenceApi.get(PrefConstants.WEB_ACCESS_RETRY_AFTER, 0L);
        }
    }

    public void onActive(String uid, long expiresAt, long validatedAt, long now) {
        synchronized (this) {
            preferenceApi.put(PrefConstants.WEB_ACCESS_UID, uid);
            preferenceApi.put(PrefConstants.WEB_ACCESS_EXPIRES_AT, expiresAt);
            preferenceApi.put(PrefConstants.WEB_ACCESS_CHECKED_AT, validatedAt);
            // The next check is the earlier of expiry and one week ahead: an expiry two days away
            // means a recheck at expiry.
            asked(uid, Math.min(expiresAt, now + ACTIVE_RECHECK));
        }
    }

    public void onNone(String uid, long now) {
        synchronized (this) {
            dropGrant();
            asked(uid, now + NONE_RECHECK);
        }
    }

    public void onUnavailable() {
        synchronized (this) {
            // Zero makes isDue true at once unless a rate limit is active, while the stored grant
            // is kept.
            preferenceApi.put(PrefConstants.WEB_ACCESS_NEXT_CHECK, 0L);
        }
    }

    public void onRateLimited(long retryAt) {
        synchronized (this) {
            preferenceApi.put(PrefConstants.WEB_ACCESS_RETRY_AFTER, retryAt);
        }
    }

    public void clear() {
        synchronized (this) {
            dropGrant();
            preferenceApi.clear(PrefConstants.WEB_ACCESS_NEXT_CHECK);
            preferenceApi.clear(PrefConstants.WEB_ACCESS_ASKED_UID);
            preferenceApi.clear(PrefConstants.WEB_ACCESS_RETRY_AFTER);
        }
    }

    public long expiresAt() {
        synchronized (this) {
            return preferenceApi.get(PrefConstants.WEB_ACCESS_EXPIRES_AT, 0L);
        }
    }

    public long nextCheckAt() {
        synchronized (this) {
            return preferenceApi.get(PrefConstants.WEB_ACCESS_NEXT_CHECK, 0L);
        }
    }

    private String uid() {
        return preferenceApi.get(PrefConstants.WEB_ACCESS_UID, null);
    }

    private void asked(String uid, long nextCheckAt) {
        preferenceApi.put(PrefConstants.WEB_ACCESS_ASKED_UID, uid);
        preferenceApi.put(PrefConstants.WEB_ACCESS_NEXT_CHECK, nextCheckAt);
        preferenceApi.clear(PrefConstants.WEB_ACCESS_RETRY_AFTER);
    }

    private void dropGrant() {
        preferenceApi.clear(PrefConstants.WEB_ACCESS_UID);
        preferenceApi.clear(PrefConstants.WEB_ACCESS_EXPIRES_AT);
        preferenceApi.clear(PrefConstants.WEB_ACCESS_CHECKED_AT);
    }
}
