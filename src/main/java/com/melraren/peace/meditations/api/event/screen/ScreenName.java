/*
 * Fixed set of screen identifiers for screen-view reporting; each constant carries the lowercase
 * string that ScreenView.of copies into its name, so that string, not the constant name, is what
 * gets reported.
 */
package com.melraren.peace.meditations.api.event.screen;

public enum ScreenName {

  COURSES("courses"),
  COURSES_PACK("courses_pack"),
  SESSION_PLAYBACK("session_playback"),
  DAILY("daily"),
  DAILY_PACK("daily_pack"),
  SINGLES("singles"),
  SINGLES_PACK("singles_pack"),
  FAVOURITES("favourites"),
  CUSTOM("custom"),

  PAYWALL("paywall"),
  PAYWALL_TRIAL("paywall_trial"),
  PAYWALL_NORMAL("paywall_normal"),
  PAYWALL_ONETIME("paywall_onetime"),
  PAYWALL_CANCEL("paywall_cancel"),

  SETTINGS("settings"),
  PROFILE("profile"),
  PREMIUM("premium"),
  HISTORY("history"),
  DOWNLOADS("downloads"),
  NOTIFICATIONS("notifications"),
  STREAKS("streaks"),
  DARK_LIGHT("dark_light"),
  LANGUAGE("language"),
  SUPPORT("support"),
  /**
   * The value drops the underscore that the constant name has, so it cannot be derived from
   * name().
   */
  WHATS_NEW("whatsnew"),
  LOW_INCOME("low_income"),
  GIFTS("gifts"),
  ;

  private final String value;

  ScreenName(String value) {
    this.value = value;
  }

  public String value() {
    return value;
  }
}
