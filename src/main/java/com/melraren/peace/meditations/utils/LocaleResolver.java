/*
 * Maps the default Locale's language to one of four supported languages, falling back to English.
 * getLocaleSupport compares enum codes case-insensitively, while getLocale and getLocaleInstance
 * test exact membership in sLocaleSet. getLocaleInstance keeps the full default Locale, country
 * included, when its language is supported. For a default of de_AT, the results are DE, "de" and
 * de_AT; for es_ES, they are EN, "en" and Locale.ENGLISH.
 */
package com.melraren.peace.meditations.utils;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class LocaleResolver {

    /**
     * Holds the same codes as the enum constants; adding a language needs both places updated, or
     * the methods will disagree.
     */
    private static List<String> sLocaleSet = Arrays.asList(LocaleSupport.EN.getCode(),
            LocaleSupport.DE.getCode(),
            LocaleSupport.IT.getCode(),
            LocaleSupport.FR.getCode());

    /**
     * Get locale support item.
     *
     * @return the item.
     */
    public static LocaleSupport getLocaleSupport() {
        Locale locale = Locale.getDefault();

        String language = locale.getLanguage();
        for (LocaleSupport item : LocaleSupport.values()) {
            if (item.getCode().equalsIgnoreCase(language)) {
                return item;
            }
        }

        // Any language without an enum code, including an empty language, resolves to EN.
        return LocaleSupport.EN;
    }

    /**
     * Locale to resolve.
     *
     * @return locale.
     */
    public static String getLocale() {
        String locale = Locale.getDefault().getLanguage();
        return !sLocaleSet.contains(locale) ? LocaleSupport.EN.getCode() : locale;
    }

    /**
     * Get instance of locale.
     *
     * @return the locale.
     */
    public static Locale getLocaleInstance() {
        Locale locale = Locale.getDefault();

        String language = locale.getLanguage();
        if (!sLocaleSet.contains(language)) {
            return LocaleSupport.EN.getLocale();
        } else {
            return locale;
        }
    }

    public enum LocaleSupport {
        EN("en", Locale.ENGLISH),
        DE("de", Locale.GERMAN),
        IT("it", Locale.ITALIAN),
        FR("fr", Locale.FRENCH);

        private String charCode;

        private Locale locale;

        LocaleSupport(String charCode, Locale locale) {
            this.charCode = charCode;
            this.locale = locale;
        }

        public String getCode() {
            return charCode;
        }

        public Locale getLocale() {
            return locale;
        }
    }
}
