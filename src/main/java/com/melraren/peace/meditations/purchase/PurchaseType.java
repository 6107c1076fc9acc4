/*
 * Lists every purchasable product: five subscriptions, then one-time purchases grouped under
 * header constants whose children point back to them through parent. Each constant calls
 * IncrementalOrder.count() as it is built, so the order values rise in declaration order, and
 * PurchaseItem sorts by them. Title and description are string resource ids, where 0 means none.
 * The static lookups match a store SKU case-insensitively against each constant, falling back to
 * NONE or null when nothing matches.
 */
package com.melraren.peace.meditations.purchase;

import com.melraren.peace.meditations.R;

import java.io.Serializable;

public enum PurchaseType implements Serializable {

    /**
     * Subscriptions use the short constructor: "subs" type, no parent, no title or description, so
     * each counts as a header.
     */
    MONTH_SUB(IncrementalOrder.count(), "subs", true, "uk.co.serenity.guided.meditation.monthly1"),
    MONTH_SUB_2(IncrementalOrder.count(), "subs", true, "uk.co.serenity.guided.meditation.monthly2"),
    MONTH_6_SUB(IncrementalOrder.count(), "subs", true, "uk.co.serenity.guided.meditation.6monthly1"),
    MONTH_6_SUB_2(IncrementalOrder.count(), "subs", true, "uk.co.peace.guided.meditation.6monthly2"),
    MONTH_6_SUB_3(IncrementalOrder.count(), "subs", true, "uk.co.serenity.guided.meditation.6monthly3"),

    /**
     * ALL_PUR is the one constant that PurchaseItem.isAll and the static isAll test for.
     */
    ALL_PUR(IncrementalOrder.count(), "inapp", null, R.string.unlock_ev, R.string.all_available, true, "uk.co.serenity.guided.meditation.everything1"),

    /**
     * A header's children name it as parent, which works because it is declared, and so already
     * built, before them.
     */
    FOUNDATION(IncrementalOrder.count(), "inapp", null, R.string.foundation, 0, true, "uk.co.serenity.guided.meditation.foundations"),
    LEVEL_2(IncrementalOrder.count(), "inapp", FOUNDATION, R.string.level_2, R.string.expansion, true, "uk.co.serenity.guided.meditation.level2"),
    LEVEL_3(IncrementalOrder.count(), "inapp", FOUNDATION, R.string.level_3, R.string.mindfulness, true, "uk.co.serenity.guided.meditation.level3"),
    LEVEL_4(IncrementalOrder.count(), "inapp", FOUNDATION, R.string.level_4, R.string.self_awareness, true, "uk.co.serenity.guided.meditation.level4"),
    LEVEL_5(IncrementalOrder.count(), "inapp", FOUNDATION, R.string.level_5, R.string.goal_values, true, "uk.co.serenity.guided.meditation.level5"),
    ONGOING(IncrementalOrder.count(), "inapp", FOUNDATION, R.string.maintenance, R.string.ongoing_practice, true, "uk.co.serenity.guided.meditation.ongoing"),

    /**
     * The only constant with a reserved array; that array holds the same string as its own SKU,
     * while its child ACCEPTANCE has a different SKU.
     */
    ADVANCED(IncrementalOrder.count(), "inapp", null, R.string.advanced, 0, "uk.co.serenity.guided.meditation.acceptance", true, new String[]{"uk.co.serenity.guided.meditation.acceptance"}),
    ACCEPTANCE(IncrementalOrder.count(), "inapp", ADVANCED, R.string.acceptance_title, R.string.acceptance_description, true, "uk.co.serenity.guided.meditation.acceptance2"),
    FMSM(IncrementalOrder.count(), "inapp", ADVANCED, R.string.fmsm_title, R.string.fmsm_description, true, "uk.co.serenity.guided.meditation.fmsm"),

    SLEEP(IncrementalOrder.count(), "inapp", null, R.string.sleep_meditation, 0, true, "uk.co.serenity.guided.meditation.sleep"),
    SLEEP_GUIDE(IncrementalOrder.count(), "inapp", SLEEP, R.string.guided_sleep, R.string.basics, true, "uk.co.serenity.guided.meditation.sleepguide"),
    SLEEP_FIVE(IncrementalOrder.count(), "inapp", SLEEP, R.string.days_5, R.string.better_sleep, true, "uk.co.serenity.guided.meditation.sleepfive"),
    MON_SUN_SLEEP(IncrementalOrder.count(), "inapp", SLEEP, R.string.every_day_sleep, R.string.mon_sun_sleep, true, "uk.co.serenity.guided.meditation.monsunsleep"),
    MINIMAL(IncrementalOrder.count(), "inapp", SLEEP, R.string.sleep_sounds, R.string.nature_sounds, true, "uk.co.serenity.guided.meditation.minimal"),

    STRESS(IncrementalOrder.count(), "inapp", null, R.string.stress_rel, 0, true, "uk.co.serenity.guided.meditation.stress"),
    RELAXATION(IncrementalOrder.count(), "inapp", STRESS, R.string.relaxation, R.string.med_for_stress, true, "uk.co.serenity.guided.meditation.relaxation"),
    STRESS_SEVEN(IncrementalOrder.count(), "inapp", STRESS, R.string.day_plan_7, R.string.creating_clam, true, "uk.co.serenity.guided.meditation.stressseven"),

    HEALTH(IncrementalOrder.count(), "inapp", null, R.string.health_and_fitness, 0, true, "uk.co.serenity.guided.meditation.health"),
    HEALTH_WEIGHT_LOSS_1(IncrementalOrder.count(), "inapp", HEALTH, R.string.health_weigh_loss_1_title, R.string.health_weigh_loss_1_description, true, "uk.co.serenity.guided.meditation.wl1"),
    HEALTH_WEIGHT_LOSS_2(IncrementalOrder.count(), "inapp", HEALTH, R.string.health_weigh_loss_2_title, R.string.health_weigh_loss_2_description, true, "uk.co.serenity.guided.meditation.wl2"),

    KIDS(IncrementalOrder.count(), "inapp", null, R.string.kids, 0, true, "uk.co.serenity.guided.meditation.kids"),
    KIDS_6_DAYS(IncrementalOrder.count(), "inapp", KIDS, R.string.foundation, R.string.day_plan_6, true, "uk.co.serenity.guided.meditation.kids6days"),
    KIDS_ONGOING(IncrementalOrder.count(), "inapp", KIDS, R.string.ongoing_practice, R.string.mon_sun_des, true, "uk.co.serenity.guided.meditation.kidsongoing"),
    KIDS_CALMERS(IncrementalOrder.count(), "inapp", KIDS, R.string.quick_calm, R.string.relaxation_for_kids, true, "uk.co.serenity.guided.meditation.kidscalmers"),
    KIDS_SLEEP(IncrementalOrder.count(), "inapp", KIDS, R.string.sleep_guides, R.string.sleep_for_kids, true, "uk.co.serenity.guided.meditation.kidssleep"),

    QUICK(IncrementalOrder.count(), "inapp", null, R.string.quick_med, 0, true, "uk.co.serenity.guided.meditation.quick"),
    QUICK_PRACTICE(IncrementalOrder.count(), "inapp", QUICK, R.string.quick_practice, R.string.main_techniques, true, "uk.co.serenity.guided.meditation.quickpractice"),
    QUICK_CALM(IncrementalOrder.count(), "inapp", QUICK, R.string.calm, R.string.quick_med, true, "uk.co.serenity.guided.meditation.quickcalm"),

    /**
     * WORK, SELF and SOCIAL headers are inactive while their children are active, so only the
     * children pass PurchaseItem.isValid.
     */
    WORK(IncrementalOrder.count(), "inapp", null, R.string.work_title, 0, false, "uk.co.serenity.guided.meditation.work"),
    PROCRASTINATION(IncrementalOrder.count(), "inapp", WORK, R.string.procrastination_title, R.string.procrastination_description, true, "uk.co.serenity.guided.meditation.procrastination"),

    SELF(IncrementalOrder.count(), "inapp", null, R.string.self_title, 0, false, "uk.co.serenity.guided.meditation.self"),
    HAPPINESS(IncrementalOrder.count(), "inapp", SELF, R.string.happiness_title, R.string.happiness_description, true, "uk.co.serenity.guided.meditation.happiness"),

    SOCIAL(IncrementalOrder.count(), "inapp", null, R.string.social_title, 0, false, "uk.co.serenity.guided.meditation.social"),
    SOCIAL_CONFIDENCE(IncrementalOrder.count(), "inapp", SOCIAL, R.string.social_confidence_title, R.string.social_confidence_description, true, "uk.co.serenity.guided.meditation.socialconfidence"),

    /**
     * Fallback returned by typeBySku; its "?" SKU type makes isSub false, and a lookup of "?"
     * itself also ends here.
     */
    NONE(IncrementalOrder.count(), "?", null, 0, 0, "?", true, null);

    /**
     * Declaration position taken from IncrementalOrder.count(); for example, MONTH_SUB is 0 and
     * FOUNDATION is 6.
     */
    private final int order;
    private final String sku, skuType;
    private final PurchaseType parent;
    private final int title;
    private final int description;
    private final boolean active;
    /**
     * Null for every constant except ADVANCED.
     */
    private final String[] reserved;

    /**
     * Takes sku before active, whereas the seven-argument constructor takes active before sku.
     */
    PurchaseType(int order, String skuType, PurchaseType parent, int title, int description, String sku, boolean active, String[] reserved) {
        this.order = order;
        this.skuType = skuType;
        this.sku = sku;
        this.parent = parent;
        this.title = title;
        this.description = description;
        this.active = active;
        this.reserved = reserved;
    }

    /**
     * Used by the one-time purchases; reserved is always null here.
     */
    PurchaseType(int order, String skuType, PurchaseType parent, int title, int description, boolean active, String sku) {
        this(order, skuType, parent, title, description, sku, active, null);
    }

    /**
     * Used by the subscriptions; parent, title and description are left empty.
     */
    PurchaseType(int order, String skuType, boolean active, String sku) {
        this(order, skuType, null, 0, 0, sku, active, null);
    }

    public String getSku() {
        return sku;
    }

    public String getSkuType() {
        return skuType;
    }

    /**
     * Case-insensitive, so "SUBS" also counts; only the five month constants are of this type.
     */
    public boolean isSub() {
        return skuType.equalsIgnoreCase("subs");
    }

    /**
     * Same test applied to a raw store type string, which must not be null.
     */
    public static boolean isSub(String skuType) {
        return skuType.equalsIgnoreCase("subs");
    }

    /**
     * A null parent marks a header, which covers subscriptions, ALL_PUR, each group head and NONE.
     */
    public boolean isHeader() {
        return parent == null;
    }

    public PurchaseType getParent() {
        return parent;
    }

    public int getOrder() {
        return order;
    }

    public int getTitle() {
        return title;
    }

    public int getDescription() {
        return description;
    }

    public boolean isActive() {
        return active;
    }

    /**
     * Returns the stored array itself, so a change made by a caller is seen by every later caller.
     */
    public String[] getReserved() {
        return reserved;
    }

    /**
     * Scans constants in declaration order, and the first case-insensitive SKU match decides;
     * "UK.CO.SERENITY.GUIDED.MEDITATION.MONTHLY1" gives "subs". Because the stored SKU is the
     * receiver, a null argument matches nothing and gives null.
     */
    public static String defineType(String sku) {
        for (PurchaseType purchaseType : values()) {
            String type = purchaseType.sku;
            if (type.equalsIgnoreCase(sku)) {
                return purchaseType.skuType;
            }
        }
        return null;
    }

    /**
     * Same scan as defineType, but returns the constant itself and NONE instead of null;
     * "uk.co.serenity.guided.meditation.sleep" gives SLEEP.
     */
    public static PurchaseType typeBySku(String sku) {
        for (PurchaseType purchaseType : values()) {
            String type = purchaseType.sku;
            if (type.equalsIgnoreCase(sku)) {
                return purchaseType;
            }
        }
        return NONE;
    }

    /**
     * An unknown SKU resolves to NONE here, so it yields false rather than an error.
     */
    public static boolean isAll(String sku) {
        return typeBySku(sku) == ALL_PUR;
    }

}
