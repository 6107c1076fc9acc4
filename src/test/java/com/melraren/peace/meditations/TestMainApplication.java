package com.melraren.peace.meditations;

import com.melraren.peace.meditations.api.AppServices;
import com.melraren.peace.meditations.api.pref.PreferenceApiImpl;

/**
 * The app as Robolectric starts it for each test (it takes "Test" + the manifest's application
 * class). Each test is a fresh install, so the services that an earlier test's app registered are
 * dropped before this one registers its own. Its user has turned crash and usage sharing off, so
 * Firebase sends nothing off this machine.
 */
public class TestMainApplication extends MainApplication {

    @Override
    public void onCreate() {
        AppServices.clear();
        PreferenceApiImpl preferences = new PreferenceApiImpl(this);
        preferences.put("uk.co.serenity.guided.meditation.privacy.crash.key", false);
        preferences.put("uk.co.serenity.guided.meditation.privacy.analytics.key", false);
        super.onCreate();
    }
}
