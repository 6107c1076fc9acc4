package com.melraren.peace.meditations;

import com.melraren.peace.meditations.api.AppServices;

/**
 * The app as Robolectric starts it for each test (it takes "Test" + the manifest's application
 * class). Each test is a fresh install, so the services that an earlier test's app registered are
 * dropped before this one registers its own.
 */
public class TestMainApplication extends MainApplication {

    @Override
    public void onCreate() {
        AppServices.clear();
        super.onCreate();
    }
}
