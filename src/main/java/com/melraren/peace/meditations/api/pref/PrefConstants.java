/*
 * Shared string names for stored preference entries, each read and written by key through a
 * preference store such as PreferenceApi, which WebAccess uses with the web-access keys here. As
 * interface fields they are implicitly public, static and final compile-time constants, so Java
 * copies their text into each class that uses them, and a changed value reaches those classes only
 * when they are rebuilt. The key text, not the constant name, is what identifies stored data:
 * renaming a constant is harmless, but editing its string leaves values saved under the old text
 * unread.
 */
package com.melraren.peace.meditations.api.pref;

public interface PrefConstants {

    /**
     * SHOW_WHATS_FREE_KEY and SHOW_WHATS_FREE further down differ only by a trailing .key, so they
     * name two separate stored entries rather than one.
     */
    String SHOW_WHATS_FREE_KEY = "uk.co.serenity.guided.meditation.show.whats.free";
    String OPEN_TIME_KEY = "uk.co.serenity.guided.meditation.first.time.open";

    String AUDIO_LENGTH_EXTENDED = "uk.co.serenity.guided.meditation.audio.length.extended";
    String INTRO_SILENCE = "uk.co.serenity.guided.meditation.audio.intro.silence";
    String INTRO_GONG = "uk.co.serenity.guided.meditation.audio.intro.gong";
    String END_SILENCE = "uk.co.serenity.guided.meditation.audio.end.silence";
    String END_GONG = "uk.co.serenity.guided.meditation.audio.end.gong";

    /**
     * Ends with a colon, unlike most keys here, so any text joined after it stays split from the
     * base name by that colon instead of running into it.
     */
    String SUBSCRIPTION_TRIAL = "uk.co.serenity.guided.meditation.subscription.trial:";
    String CUSTOM_LAST_SYNC_DATE_KEY = "uk.co.serenity.guided.meditation.custom.sessions.last.sync.date";
    String FAVOURITES_LAST_SYNC_DATE_KEY = "uk.co.serenity.guided.meditation.last.sync.date";
    String REVIEW_WAS_GIVEN_KEY = "uk.co.serenity.guided.meditation.user.has.given.review.key";
    String REMINDER_TIME_KEY = "uk.co.serenity.guided.meditation.reminder.time";
    String REMINDER_SET_KEY = "uk.co.serenity.guided.meditation.reminder.set";
    String COMPLETED_SESSIONS_KEY = "uk.co.serenity.guided.meditation.completed.sessions.key";
    String RESET_RESULTS_DATE_KEY = "uk.co.serenity.guided.meditation.reset.results.date";
    String ACCOUNT_CREATE_NOTICE = "uk.co.serenity.guided.meditation.account.create.notice.key";
    String RATE_AVG_VALUE_KEY = "uk.co.serenity.guided.meditation.rate.avg.value";
    String LANGUAGE_KEY = "uk.co.serenity.guided.meditation.language.key";
    String BACKGROUND_MUSIC_KEY = "uk.co.serenity.guided.meditation.background.music.key";
    String BACKGROUND_MUSIC_VOLUME = "uk.co.serenity.guided.meditation.background.music.volume";
    String VOICE_AUDIO_VOLUME = "uk.co.serenity.guided.meditation.voice.audio.volume";
    String COLLAPSE_STATE_KEY = "uk.co.serenity.guided.meditation.collapse.state.key";
    String LAST_TAP_HOLDER_KEY = "uk.co.serenity.guided.meditation.last.tap.holder.key";
    String USER_GENDER = "uk.co.serenity.guided.meditation.user.gender.key";
    String FREE_LAST_COMPLETED_TIME = "uk.co.serenity.guided.meditation.free.last.completed.time";
    String IOS_RECEIPT_DATA = "uk.co.serenity.guided.meditation.ios.receipt.key";
    String SYNC_PURCHASE_VERSION_KEY = "uk.co.serenity.guided.meditation.sync.purchase.version.key";
    String HAS_INITIAL_PRIVACY_ALLOWED = "uk.co.serenity.guided.meditation.initial.privacy.key";
    String PRIVACY_EMAIL_ALLOWED = "uk.co.serenity.guided.meditation.privacy.email.key";
    String PRIVACY_NEWSLETTER_ALLOWED = "uk.co.serenity.guided.meditation.privacy.newsletter.key";
    String PRIVACY_CRASH_ALLOWED = "uk.co.serenity.guided.meditation.privacy.crash.key";
    String PRIVACY_ANALYTICS_ALLOWED = "uk.co.serenity.guided.meditation.privacy.analytics.key";
    String USER_ID = "uk.co.serenity.guided.meditation.user.id";
    String APP_DB_VERSION = "uk.co.serenity.guided.meditation.app.db.version";
    String CONCESSION_FREE_OFFER_POPUP = "uk.co.serenity.guided.meditation.concession.first.free.offer.key";
    String CONCESSION_OFFER_TIME = "uk.co.serenity.guided.meditation.concession.offer.time";
    String CONCESSION_APPLY_TIME = "uk.co.serenity.guided.meditation.concession.apply.time";
    String FREE_APPLY_TIME = "uk.co.serenity.guided.meditation.free.apply.time";
    String CONCESSION_STATUS_CACHE = "uk.co.serenity.guided.meditation.concession.status.cache";
    String CONCESSION_LEVEL_COMPLETED = "uk.co.serenity.guided.meditation.concession.level.completed.key";
    String LEGACY_DARK_MODE_KEY = "uk.co.serenity.guided.meditation.dark.mode.key";
    String IMAGE_CACHE_KEY = "uk.co.serenity.guided.meditation.image.cache.version.key";
    String CONCESSION_EMAIL = "uk.co.serenity.guided.meditation.concession.email";
    String CONCESSION_OPTION_ALLOWED = "uk.co.serenity.guided.meditation.concession.option.allowed.key";
    String APPEARANCE_KEY = "uk.co.serenity.guided.meditation.appearance.key";
    /**
     * Unlike the rest, these two keys carry no shared prefix, so any other entry with the same
     * spelling in the same store would collide with them.
     */
    String CHALLENGE_SHARE_DATE_KEY = "share.challenge.date.key";
    String CHALLENGE_SHARE_COUNT_KEY = "share.challenge.count.key";
    String SHOW_WHATS_FREE = "uk.co.serenity.guided.meditation.show.whats.free.key";
    String LAST_ACC_SYNC_TIME = "uk.co.serenity.guided.meditation.acc.last.sync.time";
    String SUBSCRIPTION_TRIAL_LAUNCH = "uk.co.serenity.guided.meditation.subscription.trial.launch";
    String CONFIG_FONT_SCALE = "uk.co.serenity.guided.meditation.font.scale";
    String FREE_TRIAL_SEEN_COUNT_KEY = "uk.co.serenity.guided.meditation.free.trial.seen.key";
    String FREE_TRIAL_LAST_SHOWN = "uk.co.serenity.guided.meditation.free.trial.last.shown";
    String PURCHASE_OFFER_SEEN_TIMES = "uk.co.serenity.guided.meditation.purchase.offer.seen.times";
    String NOTIFICATION_MOTIVATION = "uk.co.serenity.guided.meditation.notification.motivation";
    String NOTIFICATION_STREAK = "uk.co.serenity.guided.meditation.notification.streak";
    String NOTIFICATION_FREE_CONTENT = "uk.co.serenity.guided.meditation.notification.free.content";
    /**
     * Like SUBSCRIPTION_TRIAL, this key and SUBSCRIPTION_RENEWAL_REPORTED end with a colon, so
     * appended text stays split from the base name.
     */
    String STREAK_APPEARANCE = "uk.co.serenity.guided.meditation.streak.appearance:";
    String STREAK_SELECTED_TYPE = "uk.co.serenity.guided.meditation.streak.selected.type";
    String SUBSCRIPTION_RENEWAL_REPORTED = "uk.co.serenity.guided.meditation.subscription.renewal.reported:";
    String SHOW_SUGGESTIONS = "uk.co.serenity.guided.meditation.show.suggestions";
    String SHOW_SUGGESTIONS_HIDE_NOTICE = "uk.co.serenity.guided.meditation.show.suggestions.hide.notice";
    String SUGGESTIONS_HIDE_TIME = "uk.co.serenity.guided.meditation.suggestion.hide.time";
    String PAYWALL_BOUNCE_SHOWN = "uk.co.serenity.guided.meditation.paywall.bounce.shown";
    String CONCESSION_SHOW_REVIEW = "uk.co.serenity.guided.meditation.concession.show.review";
    String CONCESSION_REAPPLY_AVAILABLE = "uk.co.serenity.guided.meditation.concession.reapply";
    String STREAK_RESET_TIME = "uk.co.serenity.guided.meditation.streak.reset.time";
    String PREFER_UPFRONT_CHOICE = "uk.co.serenity.guided.meditation.prefer.upfront.choice";
    String ONBOARD_ONGOING = "uk.co.serenity.guided.meditation.onboard.ongoing";
    String FIRST_SESSION = "uk.co.serenity.guided.meditation.first.session.state";
    String REVIEW_STATE = "uk.co.serenity.guided.meditation.review.state";

    /**
     * WebAccess keeps its state under these six keys. UID, EXPIRES_AT and CHECKED_AT hold the
     * current grant and are cleared together. ASKED_UID and NEXT_CHECK record which user was last
     * asked about and when to ask again. RETRY_AFTER holds the rate-limit deadline, on the same
     * millisecond clock that WebAccess is given.
     */
    String WEB_ACCESS_UID = "uk.co.serenity.guided.meditation.web.access.uid";
    String WEB_ACCESS_EXPIRES_AT = "uk.co.serenity.guided.meditation.web.access.expires.at";
    String WEB_ACCESS_CHECKED_AT = "uk.co.serenity.guided.meditation.web.access.checked.at";
    String WEB_ACCESS_NEXT_CHECK = "uk.co.serenity.guided.meditation.web.access.next.check";
    String WEB_ACCESS_ASKED_UID = "uk.co.serenity.guided.meditation.web.access.asked.uid";
    String WEB_ACCESS_RETRY_AFTER = "uk.co.serenity.guided.meditation.web.access.retry.after";

    /**
     * This is a format pattern rather than a finished key: as with String.format, it takes a
     * string and then an integral value. Passing a non-integer for %d throws
     * IllegalFormatConversionException. For example, the arguments "a" and 3 give a key ending in
     * audio.clean.key:a:3.
     */
    String AUDIO_CLEAN_PASS_KEY = "uk.co.serenity.guided.meditation.audio.clean.key:%s:%d";
    /**
     * Ends with a colon like the other prefix-style keys but has no format codes, so it is used
     * either as is or with text joined after it.
     */
    String AUDIO_DELETE_ALL_PASS_KEY = "uk.co.serenity.guided.meditation.audio.delete.all.key:";
}
