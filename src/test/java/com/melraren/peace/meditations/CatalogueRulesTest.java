/*
 * Checks PurchaseType.with as the lookup from a product id string to a PurchaseType. A listed id
 * gives its constant whatever its letter case, and a per-level id gives a type whose parent is the
 * pack's product. An unknown id or null gives NONE.
 */
package com.melraren.peace.meditations;

import static org.junit.Assert.assertEquals;

import com.melraren.peace.meditations.purchase.model.PurchaseType;

import org.junit.Test;

/**
 * The content database's product ids map to the products the app sells.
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
}
