/*
 * Reduces a Master, Pack and Session to three strings when it is built. Only those strings are
 * kept, and the getters return them.
 */
package com.melraren.peace.meditations.api.config.model;

import com.melraren.peace.meditations.database.asset.model.Daily;
import com.melraren.peace.meditations.database.asset.model.Master;
import com.melraren.peace.meditations.database.asset.model.Pack;
import com.melraren.peace.meditations.database.asset.model.Session;

public class FeedbackExtras {

    private final String masterValue;
    private final String packValue;
    private final String sessionValue;

    public FeedbackExtras(Master master, Pack pack, Session session) {
        // For a Daily pack the master value comes from getDaily().getValue() instead of
        // master.getPack(). Master is only read when the pack is not a Daily, but pack and session
        // are always dereferenced, so neither may be null.
        this.masterValue = (pack instanceof Daily) ? ((Daily) pack).getDaily().getValue() : master.getPack();
        this.packValue = pack.getSession();
        this.sessionValue = session.getSessionNumber();
    }

    public String getMasterValue() {
        return masterValue;
    }

    public String getPackValue() {
        return packValue;
    }

    public String getSessionValue() {
        return sessionValue;
    }
}
