/*
 * Bundles a master, pack and session into one suggestion target and derives display text and a
 * debug string from them. Custom masters and daily packs get their own wording, checked before the
 * generic master-pack-session form.
 */
package com.melraren.peace.meditations.home.model;

import android.content.Context;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.database.asset.DatabaseUtils;
import com.melraren.peace.meditations.database.asset.model.Daily;
import com.melraren.peace.meditations.database.asset.model.Master;
import com.melraren.peace.meditations.database.asset.model.Pack;
import com.melraren.peace.meditations.database.asset.model.Session;

public record SessionEntity(Master master, Pack pack, Session session) {

    /**
     * Only master is checked here, so an entity with a master but no pack or session counts as
     * valid here and also as invalid under isInvalid.
     */
    public boolean isValid() {
        return master != null;
    }

    /**
     * Daily packs show the session's description, other packs show the session number through the
     * session_ string, and a null session yields an empty string.
     */
    public String title(Context context) {
        if (pack instanceof Daily && session != null) {
            return session.getDescription();
        }

        if (session != null) {
            return context.getString(R.string.session_, session.getSessionNumber());
        }

        return "";
    }

    public boolean isInvalid() {
        return master == null
                || pack == null
                || session == null;
    }

    public boolean isCustom() {
        return DatabaseUtils.isCustom(master.getId());
    }

    public String overallTitle(Context context) {
        if (DatabaseUtils.isCustom(master.getId())) {
            if (session != null) {
                return context.getString(R.string.custom_, session.getSessionNumber());
            }

            return context.getString(R.string.custom_session);
        }

        if (pack instanceof Daily) {
            return String.format("%s: %s", context.getString(R.string.daily), pack.getTitle());
        }

        return String.format("%s: %s - %s", master().getName(), pack.getTitle(), title(context));
    }

    public String subTitle(Context context) {
        if (pack instanceof Daily) {
            return title(context);
        }

        return null;
    }

    /**
     * Returns Invalid when any part is null. Otherwise custom masters give Custom: plus the
     * session number, and the rest join three values with colons, the first being the daily's
     * value for daily packs or the master's pack otherwise.
     */
    public String dump() {
        if (isInvalid()) {
            return "Invalid";
        }

        if (DatabaseUtils.isCustom(master.getId())) {
            return "Custom: " + session.getSessionNumber();
        }

        return String.format("%s:%s:%s",
                pack instanceof Daily
                        ? ((Daily) pack).getDaily().getValue()
                        : master.getPack(),
                pack.getSession(),
                session.getSessionNumber());

    }
}
