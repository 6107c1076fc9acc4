/*
 * Contract for the app's language setting: storing the chosen language, reading it in several
 * forms, listing the choices, and applying it to an activity.
 */
package com.melraren.peace.meditations.api.locale;

import android.app.Activity;

import com.melraren.peace.meditations.profile.entities.LanguagePack;

import java.util.List;
import java.util.Locale;

public interface LocaleApi {

    void persistLocale(LocaleSupport locale);
    String getLocale();
    Locale getLocaleInstance();
    LocaleSupport getLocaleSupport();
    List<LanguagePack> buildLocaleList();
    boolean isLang(LocaleSupport locale);
    void apply(Activity activity);
}
