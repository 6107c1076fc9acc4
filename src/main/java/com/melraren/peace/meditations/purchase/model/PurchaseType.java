/*
 * Lists every store product the app knows as an enum constant. Each constant holds a Play Billing
 * product type, an optional parent, subscription months or upfront years, trial and concession
 * flags, and its product ids. Convenience constructors fill these shared fields for subscriptions,
 * upfront buys and parented one-time buys, and NONE calls the full constructor directly. Static
 * lookups map a product id back to a constant by scanning values(), and instance methods derive
 * labels, durations and localized titles from the fields. Declaration position matters beyond the
 * listing, since getOrder and isSingles both read ordinal().
 */
package com.melraren.peace.meditations.purchase.model;

import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.melraren.peace.meditations.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The products the app sells. The order is the declaration position, so a parent comes before its
 * children and the singles stay last before NONE. The first product of a type is its active one.
 */
public enum PurchaseType {

    /**
     * Subscriptions: period in months, free trial, concession, product id.
     */
    MONTH_SUB(1, false, false, "uk.co.serenity.guided.meditation.monthly1"),
    MONTH_SUB_2(1, false, false, "uk.co.serenity.guided.meditation.monthly2"),
    MONTH_SUB_4(1, false, false, "uk.co.serenity.guided.meditation.monthly4"),
    MONTH_6_SUB(6, false, false, "uk.co.serenity.guided.meditation.6monthly1"),
    MONTH_6_SUB_2(6, false, false, "uk.co.peace.guided.meditation.6monthly2"),
    MONTH_6_SUB_3(6, false, false, "uk.co.serenity.guided.meditation.6monthly3"),
    MONTH_6_SUB_6(6, false, false, "uk.co.serenity.guided.meditation.6monthly6"),
    /**
     * Trial types set the trial flag, but isReduced does not count this one; only the two
     * half-price trials are listed there.
     */
    MONTH_6_SUB_6_TRIAL(6, true, false, "uk.co.serenity.guided.meditation.6monthly6trial"),
    MONTH_6_SUB_BOARDING(6, true, false, "uk.co.serenity.guided.meditation.6monthlyboarding"),
    /**
     * One of just two types that isReduced counts without a concession flag.
     */
    MONTH_SUB_HALF_TRIAL(1, true, false, "uk.co.serenity.guided.meditation.monthlyhalftrial"),
    MONTH_6_SUB_HALF_TRIAL(6, true, false, "uk.co.serenity.guided.meditation.6monthlyhalftrial"),
    MONTH_6_SUB_INTRODUCTORY(6, false, false, "uk.co.serenity.guided.meditation.6monthlyintroductory"),
    /**
     * Concession subscriptions: renewTitle picks a concession price string for them based on their
     * period.
     */
    MONTH_CONCESSION_2(1, false, true, "uk.co.serenity.guided.meditation.monthlyconcession2"),
    MONTH_6_CONCESSION_2(6, false, true, "uk.co.serenity.guided.meditation.6monthlyconcession2"),
    /**
     * All six tiers are six-month concessions, so renewTitle gives them the six-month concession
     * wording.
     */
    CON_TIER_1(6, false, true, "uk.co.serenity.guided.meditation.contier1"),
    CON_TIER_2(6, false, true, "uk.co.serenity.guided.meditation.contier2"),
    CON_TIER_3(6, false, true, "uk.co.serenity.guided.meditation.contier3"),
    CON_TIER_4(6, false, true, "uk.co.serenity.guided.meditation.contier4"),
    CON_TIER_5(6, false, true, "uk.co.serenity.guided.meditation.contier5"),
    CON_TIER_6(6, false, true, "uk.co.serenity.guided.meditation.contier6"),

    /**
     * Upfront: years of access, concession, product id. They are one-time purchases.
     */
    UPFRONT_2_YEARS(2, false, "uk.co.serenity.guided.meditation.upfront2years"),
    UPFRONT_3_YEARS(3, false, "uk.co.serenity.guided.meditation.upfront3years"),
    UPFRONT_5_YEARS(5, false, "uk.co.serenity.guided.meditation.upfront5years"),
    /**
     * Upfront concessions are not subscriptions, so their flag shows only in isConcession and
     * isReduced, never in renewTitle.
     */
    CONCESSION_2_YEARS(2, true, "uk.co.serenity.guided.meditation.concession2years"),
    CONCESSION_3_YEARS(3, true, "uk.co.serenity.guided.meditation.concession3years"),
    CONCESSION_5_YEARS(5, true, "uk.co.serenity.guided.meditation.concession5years"),

    /**
     * One-time purchases: parent, product ids. Without a parent a type is a header.
     */
    ALL_PUR(null, "uk.co.serenity.guided.meditation.everything1"),

    /**
     * A header is itself buyable, so with() maps its own id to it and isFull reports true.
     */
    FOUNDATION(null, "uk.co.serenity.guided.meditation.foundations"),
    LEVEL_2(FOUNDATION, "uk.co.serenity.guided.meditation.level2"),
    LEVEL_3(FOUNDATION, "uk.co.serenity.guided.meditation.level3"),
    LEVEL_4(FOUNDATION, "uk.co.serenity.guided.meditation.level4"),
    LEVEL_5(FOUNDATION, "uk.co.serenity.guided.meditation.level5"),
    ONGOING(FOUNDATION, "uk.co.serenity.guided.meditation.ongoing"),

    ADVANCED(null, "uk.co.serenity.guided.meditation.acceptance"),
    ACCEPTANCE(ADVANCED, "uk.co.serenity.guided.meditation.acceptance2"),
    FMSM(ADVANCED, "uk.co.serenity.guided.meditation.fmsm"),
    COMPASSION(ADVANCED, "uk.co.serenity.guided.meditation.compassion"),
    NO_JUDGMENT(ADVANCED, "uk.co.serenity.guided.meditation.nojudgment"),
    ANCHOR(ADVANCED, "uk.co.serenity.guided.meditation.anchor"),
    SPLIT_AWARENESS(ADVANCED, "uk.co.serenity.guided.meditation.splitawareness"),
    OBJECT(ADVANCED, "uk.co.serenity.guided.meditation.object"),

    SLEEP(null, "uk.co.serenity.guided.meditation.sleep"),
    SLEEP_GUIDE(SLEEP, "uk.co.serenity.guided.meditation.sleepguide"),
    SLEEP_FIVE(SLEEP, "uk.co.serenity.guided.meditation.sleepfive"),
    MON_SUN_SLEEP(SLEEP, "uk.co.serenity.guided.meditation.monsunsleep"),
    MINIMAL(SLEEP, "uk.co.serenity.guided.meditation.minimal"),

    STRESS(null, "uk.co.serenity.guided.meditation.stress"),
    RELAXATION(STRESS, "uk.co.serenity.guided.meditation.relaxation"),
    STRESS_SEVEN(STRESS, "uk.co.serenity.guided.meditation.stressseven"),

    HEALTH(null, "uk.co.serenity.guided.meditation.health"),
    HEALTH_WEIGHT_LOSS_1(HEALTH, "uk.co.serenity.guided.meditation.wl1"),
    HEALTH_WEIGHT_LOSS_2(HEALTH, "uk.co.serenity.guided.meditation.wl2"),
    FITNESS(HEALTH, "uk.co.serenity.guided.meditation.fitness"),
    SMOKING(HEALTH, "uk.co.serenity.guided.meditation.smoking"),
    PAIN(HEALTH, "uk.co.serenity.guided.meditation.pain"),

    KIDS(null, "uk.co.serenity.guided.meditation.kids"),
    KIDS_6_DAYS(KIDS, "uk.co.serenity.guided.meditation.kids6days"),
    KIDS_ONGOING(KIDS, "uk.co.serenity.guided.meditation.kidsongoing"),
    KIDS_CALMERS(KIDS, "uk.co.serenity.guided.meditation.kidscalmers"),
    KIDS_SLEEP(KIDS, "uk.co.serenity.guided.meditation.kidssleep"),

    QUICK(null, "uk.co.serenity.guided.meditation.quick"),
    QUICK_PRACTICE(QUICK, "uk.co.serenity.guided.meditation.quickpractice"),
    QUICK_CALM(QUICK, "uk.co.serenity.guided.meditation.quickcalm"),

    WORK(null, "uk.co.serenity.guided.meditation.work"),
    PROCRASTINATION(WORK, "uk.co.serenity.guided.meditation.procrastination"),
    EXAMS(WORK, "uk.co.serenity.guided.meditation.exams"),

    SELF(null, "uk.co.serenity.guided.meditation.self"),
    HAPPINESS(SELF, "uk.co.serenity.guided.meditation.happiness"),
    SELF_ESTEEM(SELF, "uk.co.serenity.guided.meditation.selfesteem"),
    CONFIDENCE(SELF, "uk.co.serenity.guided.meditation.confidence"),
    REGRETS(SELF, "uk.co.serenity.guided.meditation.regrets"),

    SOCIAL(null, "uk.co.serenity.guided.meditation.social"),
    SOCIAL_CONFIDENCE(SOCIAL, "uk.co.serenity.guided.meditation.socialconfidence"),
    RELATIONSHIPS(SOCIAL, "uk.co.serenity.guided.meditation.relationships"),
    PARENTING(SOCIAL, "uk.co.serenity.guided.meditation.parenting"),

    TRAVEL(null, "uk.co.serenity.guided.meditation.travel"),
    VACATION(TRAVEL, "uk.co.serenity.guided.meditation.vacation"),

    LIFESTYLE(null, "uk.co.serenity.guided.meditation.lifestyle"),
    SOCIAL_MEDIA(LIFESTYLE, "uk.co.serenity.guided.meditation.socialmedia"),

    /**
     * Singles, from here up to NONE.
     */
    SINGLES_RELAXATION(null, "uk.co.serenity.guided.meditation.singlesrelaxation"),
    /**
     * Every constant from SINGLES_RELAXATION up to the one before NONE reports isSingles, and that
     * includes the group headers.
     */
    TENSION(SINGLES_RELAXATION, "uk.co.serenity.guided.meditation.tension"),
    BREATHING(SINGLES_RELAXATION, "uk.co.serenity.guided.meditation.breathing"),

    SINGLES_SELF_IMP(null, "uk.co.serenity.guided.meditation.singlesselfimp"),
    MOTIVATION(SINGLES_SELF_IMP, "uk.co.serenity.guided.meditation.motivation"),
    HAPPY(SINGLES_SELF_IMP, "uk.co.serenity.guided.meditation.happy"),
    OVERTHINKING(SINGLES_SELF_IMP, "uk.co.serenity.guided.meditation.overthinking"),
    CONFIDENCE_SINGLES(SINGLES_SELF_IMP, "uk.co.serenity.guided.meditation.confidencesingles"),
    ANGER(SINGLES_SELF_IMP, "uk.co.serenity.guided.meditation.anger"),
    FEAR(SINGLES_SELF_IMP, "uk.co.serenity.guided.meditation.fear"),
    POSITIVITY(SINGLES_SELF_IMP, "uk.co.serenity.guided.meditation.positivity"),
    NEGATIVITY(SINGLES_SELF_IMP, "uk.co.serenity.guided.meditation.negativity"),
    SC_SINGLES(SINGLES_SELF_IMP, "uk.co.serenity.guided.meditation.scsingles"),
    FOOD_CRAVINGS(SINGLES_SELF_IMP, "uk.co.serenity.guided.meditation.foodcravings"),

    SINGLES_OUTDOOR(null, "uk.co.serenity.guided.meditation.singlesoutdoor"),
    WALKING(SINGLES_OUTDOOR, "uk.co.serenity.guided.meditation.walking"),
    RUNNING(SINGLES_OUTDOOR, "uk.co.serenity.guided.meditation.running"),

    SINGLES_ESCAPES(null, "uk.co.serenity.guided.meditation.singlesescapes"),
    TROPICAL(SINGLES_ESCAPES, "uk.co.serenity.guided.meditation.tropical"),
    SWISS(SINGLES_ESCAPES, "uk.co.serenity.guided.meditation.swiss"),
    JAPAN(SINGLES_ESCAPES, "uk.co.serenity.guided.meditation.japan"),
    STORM(SINGLES_ESCAPES, "uk.co.serenity.guided.meditation.storm"),
    FOREST(SINGLES_ESCAPES, "uk.co.serenity.guided.meditation.forest"),
    BALLON(SINGLES_ESCAPES, "uk.co.serenity.guided.meditation.ballon"),
    DESERT(SINGLES_ESCAPES, "uk.co.serenity.guided.meditation.desert"),
    VILLA(SINGLES_ESCAPES, "uk.co.serenity.guided.meditation.villa"),

    SINGLES_SPORTS(null, "uk.co.serenity.guided.meditation.singlessports"),
    DEFEAT(SINGLES_SPORTS, "uk.co.serenity.guided.meditation.defeat"),
    VICTORY(SINGLES_SPORTS, "uk.co.serenity.guided.meditation.victory"),

    SINGLES_TRAVEL(null, "uk.co.serenity.guided.meditation.singlestravel"),
    PLANE(SINGLES_TRAVEL, "uk.co.serenity.guided.meditation.plane"),
    BUS(SINGLES_TRAVEL, "uk.co.serenity.guided.meditation.bus"),
    TRAIN(SINGLES_TRAVEL, "uk.co.serenity.guided.meditation.train"),
    AIRPORT(SINGLES_TRAVEL, "uk.co.serenity.guided.meditation.airport"),

    /**
     * What with returns when nothing matches. It has no purchasable product.
     */
    NONE("?", null, 0, 0, false, false, "n/a");

    /**
     * A BillingClient product type for sellable types and "?" for NONE, so NONE fails both isSub
     * and isFull.
     */
    private final String productType;
    private final PurchaseType parent;
    /**
     * Set only by the subscription constructor; 0 everywhere else, which getPeriod turns into no
     * period.
     */
    private final int months;
    /**
     * Set only by the upfront constructor; a positive value is the only thing that makes isUpfront
     * true.
     */
    private final int years;
    private final boolean trial;
    private final boolean concession;
    /**
     * Each constant passes at least one id, so products[0] in getActiveProduct always exists.
     */
    private final String[] products;

    /**
     * The convenience constructors delegate here, and NONE is the only constant that calls it
     * directly.
     */
    PurchaseType(String productType, PurchaseType parent, int months, int years, boolean trial, boolean concession, String... products) {
        this.productType = productType;
        this.parent = parent;
        this.months = months;
        this.years = years;
        this.trial = trial;
        this.concession = concession;
        this.products = products;
    }

    /**
     * Subscriptions get the SUBS product type, no parent and zero upfront years.
     */
    PurchaseType(int months, boolean trial, boolean concession, String product) {
        this(BillingClient.ProductType.SUBS, null, months, 0, trial, concession, product);
    }

    /**
     * Upfront types are INAPP with years set, months 0 and never a trial.
     */
    PurchaseType(int years, boolean concession, String product) {
        this(BillingClient.ProductType.INAPP, null, 0, years, false, concession, product);
    }

    /**
     * Packs, their children and singles are INAPP with neither months nor years, which is what
     * makes isFull true for them.
     */
    PurchaseType(PurchaseType parent, String... products) {
        this(BillingClient.ProductType.INAPP, parent, 0, 0, false, false, products);
    }

    /**
     * Matching ignores case and checks every product of a type. An unknown or null id gives NONE.
     */
    public static PurchaseType with(String productId) {
        // Constants are checked in declaration order and the first match is returned, so an id
        // listed under two types would resolve to the earlier one.
        for (PurchaseType purchaseType : values()) {
            for (String product : purchaseType.products) {
                if (product.equalsIgnoreCase(productId)) {
                    return purchaseType;
                }
            }
        }
        return NONE;
    }

    /**
     * Returns null for an unknown id, so a record of it has no product type.
     */
    public static String defineType(String productId) {
        PurchaseType purchaseType = with(productId);
        // For example, a subscription id gives BillingClient.ProductType.SUBS and a pack id gives
        // INAPP.
        return purchaseType == NONE ? null : purchaseType.productType;
    }

    public static boolean isSub(String productType) {
        // The constant is the receiver, so a null productType yields false instead of throwing.
        return BillingClient.ProductType.SUBS.equalsIgnoreCase(productType);
    }

    public static boolean isAll(String productId) {
        return with(productId) == ALL_PUR;
    }

    /**
     * An id this catalogue does not sell can only come from the App Store.
     */
    public static boolean isIOS(String productId) {
        // This also holds for null and for NONE's own placeholder id, since with() maps both to
        // NONE.
        return with(productId) == NONE;
    }

    /**
     * A new list on each call, so callers may add to it.
     */
    public static List<PurchaseType> subscriptions() {
        // Kept in declaration order, so MONTH_SUB comes first; the 20 constants from MONTH_SUB to
        // CON_TIER_6 are the ones collected.
        List<PurchaseType> subscriptions = new ArrayList<>();
        for (PurchaseType purchaseType : values()) {
            if (purchaseType.isSub()) {
                subscriptions.add(purchaseType);
            }
        }
        return subscriptions;
    }

    public String getActiveProduct() {
        return products[0];
    }

    public List<String> getProducts() {
        // A fixed-size view over the constant's array, so add and remove throw
        // UnsupportedOperationException.
        return Arrays.asList(products);
    }

    public String getProductType() {
        return productType;
    }

    /**
     * The last part of the active product id, e.g. "monthly4".
     */
    public String getLabel() {
        // An id with no dot gives lastIndexOf -1, and the +1 makes the start 0, so NONE's label is
        // its whole id.
        return getActiveProduct().substring(getActiveProduct().lastIndexOf('.') + 1);
    }

    public boolean isSub() {
        return isSub(productType);
    }

    public boolean isAll() {
        return this == ALL_PUR;
    }

    public boolean isNone() {
        return this == NONE;
    }

    public boolean isUpfront() {
        // True only for the six upfront constants, because no other constructor path sets years.
        return years > 0;
    }

    public int getUpfrontYears() {
        return years;
    }

    /**
     * Years of access in milliseconds, counting 365 days a year.
     */
    public long getUpfrontTimeline() {
        // Example: 2 years gives 730 days, which is 63,072,000,000 ms; leap days are never added.
        return TimeUnit.DAYS.toMillis(365L * years);
    }

    /**
     * A one-time purchase that never expires, such as ALL_PUR or a pack.
     */
    public boolean isFull() {
        // Example: ALL_PUR, FOUNDATION and TENSION are full; UPFRONT_2_YEARS is INAPP but upfront,
        // so it is not; subscriptions and NONE fail the type check.
        return BillingClient.ProductType.INAPP.equals(productType) && !isUpfront();
    }

    public boolean isTrial() {
        return trial;
    }

    public boolean isSoldWithTrial() {
        // Reads the same field as isTrial, so the two always agree.
        return trial;
    }

    public boolean isConcession() {
        return concession;
    }

    /**
     * Sold below the full price: concessions and the half-price trials.
     */
    public boolean isReduced() {
        // MONTH_6_SUB_6_TRIAL and MONTH_6_SUB_BOARDING are trials but are not reduced, because
        // only the two half-price trials are named here.
        return concession || this == MONTH_SUB_HALF_TRIAL || this == MONTH_6_SUB_HALF_TRIAL;
    }

    public boolean isSingles() {
        // This depends on NONE being last with the singles block directly before it; a constant
        // added anywhere after SINGLES_RELAXATION would count as a single.
        return ordinal() >= SINGLES_RELAXATION.ordinal() && this != NONE;
    }

    /**
     * Subscriptions, ALL_PUR and NONE have no parent, so they count as headers too.
     */
    public boolean isHeader() {
        return parent == null;
    }

    public PurchaseType getParent() {
        return parent;
    }

    public int getOrder() {
        // The value shifts whenever constants are inserted or moved, so a stored order can go
        // stale.
        return ordinal();
    }

    /**
     * The billing period of a subscription, 0 for other types.
     */
    public int getPeriod() {
        // Returns a string resource id, not a count; any months value other than 1 or 6 gives 0.
        return months == 1 ? R.string.month_period : months == 6 ? R.string.six_month_period : 0;
    }

    public String subscriptionTitle(Context context) {
        // Every months value other than 1 picks the six-month title, including the 0 of
        // non-subscription types.
        return context.getString(months == 1 ? R.string.monthly_subscription : R.string.six_month_subscription);
    }

    public String getType(Context context) {
        // Subscriptions are checked first, then upfront types; everything else, NONE included,
        // gets the full-upgrade title. Example: UPFRONT_3_YEARS formats upfront_years with 3.
        if (isSub()) {
            return subscriptionTitle(context);
        }
        if (isUpfront()) {
            return context.getString(R.string.upfront_years, years);
        }
        return context.getString(R.string.full_upgrade_plan);
    }

    public String renewTitle(Context context, String price) {
        if (concession && isSub()) {
            // Example: MONTH_CONCESSION_2 (1 month) gets concession_monthly_price and CON_TIER_1
            // (6 months) gets the six-month string.
            return context.getString(months == 1 ? R.string.concession_monthly_price : R.string.concession_6_month_price, price);
        }
        // Used for every other type with the given price, including non-concession subscriptions
        // and all one-time types.
        return context.getString(R.string.renew_subscription, price);
    }
}
