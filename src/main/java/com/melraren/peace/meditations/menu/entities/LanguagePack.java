/*
 * Holds a supported locale, a selection flag and a display name computed once in the constructor.
 * The name is the locale's own name written in its own language with the first letter capitalised,
 * or the upper-cased locale code when no name exists.
 */
package com.melraren.peace.meditations.menu.entities;

import android.text.TextUtils;

import com.melraren.peace.meditations.api.locale.LocaleSupport;

import java.util.Locale;

public class LanguagePack {
    private final LocaleSupport locale;
    private final String name;
    private final boolean selected;

    public LanguagePack(LocaleSupport locale, boolean selected) {
        this.locale = locale;
        this.selected = selected;

        final Locale loc = locale.getLocale();
        // Naming the locale in itself gives native names, so French yields "français", which
        // becomes "Français" below.
        String name = loc.getDisplayName(loc);
        if (TextUtils.isEmpty(name))
            name = locale.getCode().toUpperCase();
        else
            name = name.substring(0, 1).toUpperCase() + name.substring(1);

        this.name = name;
    }

    public LocaleSupport getLocale() {
        return locale;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }
}
