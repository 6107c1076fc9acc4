/*
 * Fixed set of languages the app supports, each pairing the code stored in preferences with the
 * Locale applied to resources.
 */
package com.melraren.peace.meditations.api.locale;

import java.util.Locale;

public enum LocaleSupport {

    EN("en", Locale.ENGLISH),
    DE("de", Locale.GERMAN),
    IT("it", Locale.ITALIAN),
    FR("fr", Locale.FRENCH),
    /**
     * Locale has no constants for Spanish or Portuguese, so language-only instances are built
     * here.
     */
    ES("es", new Locale("es")),
    PT("pt", new Locale("pt"));

    private final String charCode;
    private final Locale locale;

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
