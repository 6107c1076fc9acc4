/*
 * Lists the profile screen's menu entries, each pairing a string resource for its label with a
 * drawable resource for its icon. Declaration order is the order items() hands back, so moving a
 * constant moves its entry, and callers get a fresh mutable list they can filter without touching
 * the enum.
 */
package com.melraren.peace.meditations.home.model;

import com.melraren.peace.meditations.R;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public enum ProfileMenu {

    AUDIO(R.string.audio, R.drawable.ic_music),
    DOWNLOAD(R.string.download_title, R.drawable.ic_download),
    NOTIFICATIONS(R.string.notifications, R.drawable.ic_notifications),
    STREAKS(R.string.streaks, R.drawable.ic_streaks_profile),
    APPEARANCE(R.string.dark_light_appearance, R.drawable.ic_appearance),
    LANGUAGE(R.string.language, R.drawable.ic_language),
    FEEDBACK(R.string.feedback, R.drawable.ic_feedback),
    GIFTS(R.string.gifts, R.drawable.ic_gift),
    WHAT_NEW(R.string.what_new, R.drawable.ic_whats_new),
    LOW_INCOME(R.string.low_income_options, R.drawable.ic_low_income),
    GENDER(R.string.gender_menu, R.drawable.ic_gender),
    SUGGESTIONS(R.string.suggestions, R.drawable.ic_suggestions),
    RESET(R.string.reset, R.drawable.ic_reset),
    SHARING_OPTIONS(R.string.privacy_menu_sharing, R.drawable.ic_share),
    /**
     * Its label comes from the R class of a separate package rather than this app's own R, so the
     * build needs that string defined there.
     */
    OTHER_APPS(uk.co.olsonapps.other.R.string.other_apps, R.drawable.ic_other_apps),
    INFO(R.string.information, R.drawable.ic_info),
    LEGAL(R.string.legal, R.drawable.ic_legal),
    PRIVACY_POLICY(R.string.privacy_menu_policy, R.drawable.ic_policy),
    COMING_SOON(R.string.soon_header, R.drawable.ic_coming_soon),
    RESEARCH(R.string.research, R.drawable.ic_research),
    REFERENCES(R.string.references, R.drawable.ic_references),
    ACCOUNT(R.string.account, R.drawable.ic_account),
    PRO(R.string.premium, R.drawable.ic_upgrade),
    DEBUG(R.string.debug, R.drawable.ic_debug),
    EVENTS(R.string.debug_events, R.drawable.ic_solid);

    private final int title;
    private final int icon;

    ProfileMenu(int title, int icon) {
        this.title = title;
        this.icon = icon;
    }

    /**
     * Wraps values() in a new LinkedList, so each call returns an independent list in declaration
     * order that callers may remove entries from.
     */
    public static List<ProfileMenu> items() {
        return new LinkedList<>(Arrays.asList(ProfileMenu.values()));
    }

    public int getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }
}
