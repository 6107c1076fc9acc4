/*
 * Holds a master, pack and session found together by a lookup, and cannot be changed after
 * construction.
 */
package com.melraren.peace.meditations.home.model;

import com.melraren.peace.meditations.database.asset.model.Master;
import com.melraren.peace.meditations.database.asset.model.Pack;
import com.melraren.peace.meditations.database.asset.model.Session;

public class LookupEntity {
    private final Master master;
    private final Pack pack;
    private final Session session;

    public LookupEntity(Master master, Pack pack, Session session) {
        this.master = master;
        this.pack = pack;
        this.session = session;
    }

    public Master getMaster() {
        return master;
    }

    public Pack getPack() {
        return pack;
    }

    public Session getSession() {
        return session;
    }

    /**
     * Only the master is checked, so an entity whose pack or session is null still counts as
     * valid.
     */
    public boolean isValid() {
        return master != null;
    }
}
