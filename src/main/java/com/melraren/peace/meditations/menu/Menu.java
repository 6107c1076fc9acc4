/*
 * Defines the menu as a flat enum in which the header field separates section headers from items.
 * A null header marks a section header; otherwise it names the section the item belongs to.
 * Declaration order matters, because the menu is built by walking values() and collecting each
 * header's children in that order. Each entry carries a string resource for its title and a
 * drawable for its icon, where 0 means no icon. A switch form exists through switchKey and
 * defValue, but every constant here is built with the shorter constructors, so switchKey is always
 * null and isSwitch is always false.
 */
package com.melraren.peace.meditations.menu;

import com.melraren.peace.meditations.R;

public enum Menu {
    // headers have no icon and no parent header
    MEDITATIONS(R.string.menu_meditations, 0),
    /**
     * A child must name a header declared above it; a constant declared later would still be null
     * during enum initialisation, and the child would then be treated as a header.
     */
    PRO(R.string.premium, R.drawable.ic_upgrade, MEDITATIONS),
    DOWNLOAD(R.string.download_title, R.drawable.ic_download, MEDITATIONS),
    WHAT_NEW(R.string.what_new, R.drawable.ic_whats_new, MEDITATIONS),
    LOW_INCOME(R.string.low_income_options, R.drawable.ic_low_income, MEDITATIONS),
    COMING_SOON(R.string.soon_header, R.drawable.ic_coming_soon, MEDITATIONS),
    SETTINGS(R.string.menu_settings, 0),
    ACCOUNT(R.string.account, R.drawable.ic_account, SETTINGS),
    AUDIO(R.string.audio, R.drawable.ic_music, SETTINGS),
    APPEARANCE(R.string.dark_light_appearance, R.drawable.ic_appearance, SETTINGS),
    NOTIFICATIONS(R.string.notifications, R.drawable.ic_notifications, SETTINGS),
    LANGUAGE(R.string.language, R.drawable.ic_language, SETTINGS),
    RESET(R.string.reset, R.drawable.ic_reset, SETTINGS),
    GENDER(R.string.gender_menu, R.drawable.ic_gender, SETTINGS),
    OTHER(R.string.menu_other, 0),
    INFO(R.string.information, R.drawable.ic_info, OTHER),
    FEEDBACK(R.string.feedback, R.drawable.ic_feedback, OTHER),
    /**
     * The title comes from another package's resource class, so it is not in this module's
     * strings.
     */
    OTHER_APPS(uk.co.olsonapps.other.R.string.other_apps, R.drawable.ic_other_apps, OTHER),
    RESEARCH(R.string.research, R.drawable.ic_research, OTHER),
    LEGAL(R.string.legal, R.drawable.ic_legal, OTHER),
    DEBUG(R.string.debug, R.drawable.ic_debug, OTHER),
    PRIVACY(R.string.privacy, 0),
    SHARING_OPTIONS(R.string.privacy_menu_sharing, R.drawable.ic_share, PRIVACY),
    PRIVACY_POLICY(R.string.privacy_menu_policy, R.drawable.ic_policy, PRIVACY),
    REFERENCES(R.string.references, R.drawable.ic_references, PRIVACY);

    private final int title;
    private final int icon;
    private final Menu header;
    private final String switchKey;
    private final boolean defValue;

    /**
     * Header form: no parent header and no switch key, which makes isHeader true.
     */
    Menu(int title, int icon) {
        this(title, icon, null, null, false);
    }

    Menu(int title, int icon, Menu header) {
        this(title, icon, header, null, false);
    }


    /**
     * Both shorter constructors delegate here with a null switchKey and a false defValue.
     */
    Menu(int title, int icon, Menu header, String switchKey, boolean defValue) {
        this.title = title;
        this.icon = icon;
        this.header = header;
        this.switchKey = switchKey;
        this.defValue = defValue;
    }

    public Menu getHeader() {
        return header;
    }

    public int getIcon() {
        return icon;
    }

    public String getSwitchKey() {
        return switchKey;
    }

    public int getTitle() {
        return title;
    }

    public boolean isDefValue() {
        return defValue;
    }

    /**
     * True only for MEDITATIONS, SETTINGS, OTHER and PRIVACY, the four constants built without a
     * header.
     */
    public boolean isHeader() {
        return header == null;
    }

    public boolean isSwitch() {
        return switchKey != null;
    }
}
