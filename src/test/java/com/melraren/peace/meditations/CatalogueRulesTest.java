package com.melraren.peace.meditations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.melraren.peace.meditations.database.asset.model.Session;
import com.melraren.peace.meditations.database.room.entity.Unlock;
import com.melraren.peace.meditations.purchase.model.PurchaseType;

import org.junit.Test;

/**
 * The rules the catalogue rests on: product ids of the content database, and session lock codes.
 */
public class CatalogueRulesTest {

    @Test
    public void contentDatabaseProductIdsMapToTheirProducts() {
        assertEquals(PurchaseType.FOUNDATION, PurchaseType.with("uk.co.serenity.guided.meditation.foundations"));
        assertEquals(PurchaseType.SLEEP_GUIDE, PurchaseType.with("UK.CO.SERENITY.GUIDED.MEDITATION.SLEEPGUIDE"));
        assertEquals(PurchaseType.FOUNDATION, PurchaseType.with("uk.co.serenity.guided.meditation.level2").getParent());
        assertEquals(PurchaseType.NONE, PurchaseType.with("uk.co.serenity.guided.meditation.unknown"));
        assertEquals(PurchaseType.NONE, PurchaseType.with(null));
    }

    @Test
    public void lockCodesDecideLockedAndUnlockable() {
        assertFalse(session("U").isFullLocked());

        Session locked = session("L");
        assertTrue(locked.isLocked() && locked.isFullLocked());
        locked.setPurchased(true);
        assertFalse(locked.isFullLocked());

        Session notification = session("N1");
        assertTrue(notification.isNotificationUnlock() && notification.couldBeUnlocked());
        assertTrue(notification.isFullLocked());
        notification.setUnlock(new Unlock());
        assertFalse(notification.isFullLocked());

        Session challenge = session("c2");
        assertTrue(challenge.isCompleteUnlock() && !challenge.isLocked() && challenge.isFullLocked());
    }

    private static Session session(String lock) {
        Session session = new Session();
        session.setLock(lock);
        return session;
    }
}
