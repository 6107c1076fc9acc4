/*
 * Loads the stored language once at construction and serves it to callers. It falls back first to
 * the device language and then to English. apply() pushes that language, with a capped font scale,
 * into an activity's resources. persistLocale() only writes the preference and leaves the loaded
 * value unchanged, so a new choice is read only by an instance constructed afterwards.
 */
package com.melraren.peace.meditations.api.locale;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.melraren.peace.meditations.api.pref.PreferenceApi;
import com.melraren.peace.meditations.profile.entities.LanguagePack;
import com.melraren.peace.meditations.utils.Logger;

import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class LocaleApiImpl implements LocaleApi {

    /**
     * Fixed at construction, so every getter, buildLocaleList and apply report the value loaded
     * then, even after persistLocale.
     */
    private final LocaleSupport persistentLocale;
    private final PreferenceApi preferenceApi;

    public LocaleApiImpl(PreferenceApi preferenceApi) {
        this.preferenceApi = preferenceApi;
        // If nothing is stored, the device-language default is used; either way getLocaleByCode
        // maps unknown codes to EN.
        final String storedLocaleCode = preferenceApi.get("uk.co.serenity.guided.meditation.language.key", getDefaultLocaleSupport().getCode());
        this.persistentLocale = getLocaleByCode(storedLocaleCode);
        Logger.i("Retrieve persistent locale: %s. Support: %s",
                storedLocaleCode, persistentLocale.name());
    }

    @Override
    public void apply(Activity activity) {
        final Locale locale = persistentLocale.getLocale();
        // Setting the JVM default as well keeps Locale.getDefault() callers consistent with the
        // resources.
        Locale.setDefault(locale);
        final Resources resources = activity.getResources();
        // The configuration is copied, so the resources' live configuration is changed only
        // through updateConfiguration below.
        final Configuration config = new Configuration(resources.getConfiguration());
        config.locale = locale;
        // Cap the font scale at 1.5
        final float originalFontScale = config.fontScale;
        // Only shrinks large scales: 2.0 becomes 1.5, while 1.15 stays 1.15.
        final float newFontScale = Math.min(originalFontScale, 1.5f);
        config.fontScale = newFontScale;
        Logger.i("Font scale. Original: %f. Set: %f", originalFontScale, newFontScale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());

        Logger.i("Apply stored locale: %s",
                persistentLocale.getCode());
    }

    @Override
    public void persistLocale(final LocaleSupport locale) {
        // The same key is read in the constructor, so stored codes must match LocaleSupport codes
        // to be recognised later.
        preferenceApi.put("uk.co.serenity.guided.meditation.language.key", locale.getCode());
        Logger.i("Change persistent locale: %s", locale.getCode());
    }

    @Override
    public String getLocale() {
        return persistentLocale.getCode();
    }

    @Override
    public Locale getLocaleInstance() {
        return persistentLocale.getLocale();
    }

    @Override
    public LocaleSupport getLocaleSupport() {
        return persistentLocale;
    }

    @Override
    public List<LanguagePack> buildLocaleList() {
        final List<LanguagePack> res = new LinkedList<>();
        for (LocaleSupport lSupport : LocaleSupport.values()) {
            // Exactly one entry is marked selected, in enum declaration order, because the stored
            // locale is always one enum constant.
            final LanguagePack packEntry = new LanguagePack(lSupport, persistentLocale == lSupport);
            res.add(packEntry);
        }
        return res;
    }

    @Override
    public boolean isLang(final LocaleSupport locale) {
        return getLocaleSupport() == locale;
    }

    private LocaleSupport getDefaultLocaleSupport() {
        // Matches on language only, ignoring country: a device set to "de" with any region yields
        // DE, and one set to "ja" yields EN.
        final String currentLocale = Locale.getDefault().getLanguage();
        for (LocaleSupport sLocale : LocaleSupport.values()) {
            if (sLocale.getCode().equalsIgnoreCase(currentLocale)) {
                return sLocale;
            }
        }
        return LocaleSupport.EN;
    }

    /**
     * Case-insensitive, so a stored "DE" or "de" both give DE; null or unknown codes give EN.
     */
    private LocaleSupport getLocaleByCode(final String code) {
        for (LocaleSupport locale : LocaleSupport.values()) {
            if (locale.getCode().equalsIgnoreCase(code)) {
                return locale;
            }
        }
        return LocaleSupport.EN;
    }
}
