/*
 * Holds four consent flags in fields that are loaded from preferences when the object is built.
 * The setters change only those fields, so nothing is persisted until save writes all four back.
 * updatePrivacy passes the config user id and the crash and analytics flags to Firebase
 * Crashlytics and Analytics. The email and newsletter flags are only stored and logged by this
 * class.
 */
package com.melraren.peace.meditations.api.privacy;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.melraren.peace.meditations.api.config.ConfigApi;
import com.melraren.peace.meditations.api.pref.PreferenceApi;
import com.melraren.peace.meditations.utils.Logger;

public class PrivacyApiImpl implements PrivacyApi {

    private final PreferenceApi preferenceApi;
    private final ConfigApi configApi;

    private boolean crashes;
    private boolean analytics;
    private boolean email;
    private boolean newsletter;

    public PrivacyApiImpl(PreferenceApi preferenceApi, ConfigApi configApi) {
        this.preferenceApi = preferenceApi;
        this.configApi = configApi;

        // Crash, analytics and email default to on, the newsletter to off.
        crashes = preferenceApi.get("uk.co.serenity.guided.meditation.privacy.crash.key", true);
        analytics = preferenceApi.get("uk.co.serenity.guided.meditation.privacy.analytics.key", true);
        email = preferenceApi.get("uk.co.serenity.guided.meditation.privacy.email.key", true);
        newsletter = preferenceApi.get("uk.co.serenity.guided.meditation.privacy.newsletter.key", false);
    }

    @Override
    public void save() {
        // All four keys are rewritten on every save, even unchanged ones. They must match the keys
        // the constructor reads, or a saved choice would not be restored on the next construction.
        preferenceApi.put("uk.co.serenity.guided.meditation.privacy.crash.key", crashes);
        preferenceApi.put("uk.co.serenity.guided.meditation.privacy.analytics.key", analytics);
        preferenceApi.put("uk.co.serenity.guided.meditation.privacy.email.key", email);
        preferenceApi.put("uk.co.serenity.guided.meditation.privacy.newsletter.key", newsletter);

        Logger.i("Update privacy: Crash: %s. Usage: %s. Email: %s. Newsletter: %s", crashes, analytics, email, newsletter);
    }

    @Override
    public void updatePrivacy(Context context) {
        // A null context makes the call a no-op, so Firebase keeps its previous collection
        // settings and no user id is set.
        if (context == null) {
            return;
        }

        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
        // The user id is set on every call, even when crash collection is being turned off.
        crashlytics.setUserId(configApi.getUserId());

        // The application context is passed to FirebaseAnalytics, not the caller's own context,
        // such as an Activity.
        context = context.getApplicationContext();
        crashlytics.setCrashlyticsCollectionEnabled(crashes);
        FirebaseAnalytics.getInstance(context).setAnalyticsCollectionEnabled(analytics);

        Logger.i("Update privacy settings. Crash: %s | Analytics: %s | Email: %s", crashes, analytics, email);
    }

    @Override
    public boolean isCrashAllowed() {
        return crashes;
    }

    @Override
    public void setCrashAllowed(boolean crashes) {
        // This changes only the in-memory field. Call save to persist the change and updatePrivacy
        // to apply it to Firebase.
        this.crashes = crashes;
    }

    @Override
    public boolean isAnalyticsAllowed() {
        return analytics;
    }

    @Override
    public void setAnalyticsAllowed(boolean analytics) {
        this.analytics = analytics;
    }

    @Override
    public boolean isEmailAllowed() {
        return email;
    }

    @Override
    public void setEmailAllowed(boolean email) {
        this.email = email;
    }

    @Override
    public boolean isNewsletterAllowed() {
        return newsletter;
    }

    @Override
    public void setNewsletterAllowed(boolean newsletter) {
        this.newsletter = newsletter;
    }
}
