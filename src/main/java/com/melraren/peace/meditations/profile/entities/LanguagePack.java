/*
 * Builds a list entry for one supported locale, working out its label once in the constructor and
 * keeping a fixed selected flag.
 */
package com.melraren.peace.meditations.profile.entities;

import android.text.TextUtils;

import com.melraren.peace.meditations.api.locale.LocaleSupport;

import java.util.Locale;

public class LanguagePack {
  private final String name;
  private final LocaleSupport locale;
  private final boolean selected;

  public LanguagePack(LocaleSupport locale, boolean selected) {
    this.locale = locale;
    this.selected = selected;
    Locale localeEntity = locale.getLocale();
    // Names the locale in its own language, so a French locale gets its French name rather than
    // the English one.
    String displayName = localeEntity.getDisplayName(localeEntity);
    if (TextUtils.isEmpty(displayName)) {
      // With an empty name, falls back to the upper-cased locale code.
      displayName = locale.getCode().toUpperCase();
    } else {
      // Capitalises only the first character; the rest keeps its case.
      displayName = displayName.substring(0, 1).toUpperCase() + displayName.substring(1);
    }
    name = displayName;
  }

  public String getName() {
    return name;
  }

  public LocaleSupport getLocale() {
    return locale;
  }

  public boolean isSelected() {
    return selected;
  }
}
