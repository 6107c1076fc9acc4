/*
 * Holds the display fields for one session and chooses localized title and description text based
 * on whether the session is daily or custom.
 */
package com.melraren.peace.meditations.progress.model;

import android.content.Context;

import com.melraren.peace.meditations.R;

public record SessionMetadata(String packTitle, String sessionDescription,
                              String sessionNumber, String statusColor,
                              boolean isDaily, boolean isCustom) {

    public String title(Context context) {
        if (isCustom) {
            return context.getString(R.string.custom_session);
        } else {
            return packTitle;
        }
    }

    public String description(Context context) {
        // Daily sessions show their stored description, and custom sessions without a number show
        // an empty string; otherwise the number is formatted into a string resource chosen by the
        // custom flag.
        if (isDaily) {
            return sessionDescription;
        } else if (isCustom && sessionNumber == null) {
            return "";
        }

        int resId = isCustom
                ? R.string.custom_
                : R.string.session_;
        return context.getString(resId, sessionNumber);
    }
}
