/*
 * Checks the SessionViewState that SessionState and DailySessionState compute from a bare Session
 * built by session, with no UI or database. packState puts the session in a Pack whose sequential
 * field is No and can attach an Unlock. dailyState marks the session current or not inside an
 * empty Daily. Each assertion varies one input, such as the lock code, the purchased flag, an open
 * Unlock or the current flag, against a base case.
 */
package com.melraren.peace.meditations;

import static org.junit.Assert.assertEquals;

import com.melraren.peace.meditations.database.asset.model.Daily;
import com.melraren.peace.meditations.database.asset.model.Pack;
import com.melraren.peace.meditations.database.asset.model.Session;
import com.melraren.peace.meditations.database.room.entity.Unlock;
import com.melraren.peace.meditations.sessions.state.DailySessionState;
import com.melraren.peace.meditations.sessions.state.SessionState;
import com.melraren.peace.meditations.sessions.state.SessionViewState;

import org.junit.Test;

/**
 * The lock codes of the content database as the session states draw them: "L" needs a purchase,
 * "U" is free, "N1"/"C1" need an Unlock of their type or a purchase.
 */
public class LockRulesTest {

    @Test
    public void packSessions() {
        assertEquals(SessionViewState.LOCKED, packState("L", false, null));
        assertEquals(SessionViewState.FREE, packState("L", true, null));
        assertEquals(SessionViewState.FREE, packState("U", false, null));
        assertEquals(SessionViewState.LOCKED, packState("N1", false, null));
        // An open Unlock whose type equals the lock code frees an N1 session that is not
        // purchased.
        assertEquals(SessionViewState.FREE, packState("N1", false, unlock("N1")));
        // A purchase frees an N1 session even without an Unlock.
        assertEquals(SessionViewState.FREE, packState("N1", true, null));
        assertEquals(SessionViewState.LOCKED, packState("C1", false, null));
        assertEquals(SessionViewState.FREE, packState("C1", false, unlock("C1")));
    }

    @Test
    public void dailySessions() {
        assertEquals(SessionViewState.LOCKED, dailyState("L", false, true));
        assertEquals(SessionViewState.FREE, dailyState("L", true, true));
        assertEquals(SessionViewState.FREE, dailyState("U", false, true));
        // A free daily session that is not current is TIME_LOCKED, not FREE.
        assertEquals(SessionViewState.TIME_LOCKED, dailyState("U", false, false));
    }

    private static SessionViewState packState(String lock, boolean purchased, Unlock unlock) {
        Session session = session(lock, purchased);
        session.setUnlock(unlock);
        Pack pack = new Pack();
        pack.setSequential("No");
        // The first constructor argument is null here; only the pack and the session are given.
        return new SessionState(null, pack, session).defineViewState();
    }

    private static SessionViewState dailyState(String lock, boolean purchased, boolean current) {
        Session session = session(lock, purchased);
        session.setCurrent(current);
        return new DailySessionState(new Daily(), session).defineViewState();
    }

    private static Session session(String lock, boolean purchased) {
        Session session = new Session();
        session.setId(1);
        session.setLock(lock);
        session.setPurchased(purchased);
        return session;
    }

    private static Unlock unlock(String type) {
        Unlock unlock = new Unlock();
        unlock.setType(type);
        // Marked open; each test passes the same type as the session's lock code.
        unlock.setOpen(true);
        return unlock;
    }
}
