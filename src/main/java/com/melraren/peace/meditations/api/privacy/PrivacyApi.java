/*
 * Declares getters and setters for four consent flags, a save step that persists them, and
 * updatePrivacy, which applies them given a Context.
 */
package com.melraren.peace.meditations.api.privacy;

import android.content.Context;

public interface PrivacyApi {

    boolean isCrashAllowed();
    void setCrashAllowed(boolean val);

    boolean isAnalyticsAllowed();
    void setAnalyticsAllowed(boolean val);

    boolean isEmailAllowed();
    void setEmailAllowed(boolean val);

    boolean isNewsletterAllowed();
    void setNewsletterAllowed(boolean val);

    void updatePrivacy(Context context);

    void save();
}
