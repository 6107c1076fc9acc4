/*
 * Maps numeric catalogue ids to Play product ids and answers purchase questions over a user's
 * PurchaseModel records. Lookups work in two steps over shared static maps: mapMaster turns a
 * master id into a master product id, and mapPack uses that product id as the key into
 * PACK_PURCHASE_MAP to find the per-pack map that resolves the pack id. The record checks match
 * product ids against PurchaseType product lists, and the upfront checks compare purchase time
 * plus a type's lifetime with the current clock. The remaining helpers read Play Billing
 * ProductDetails to pick a price phase or a free-trial length, and map currency codes to display
 * signs.
 */
package com.melraren.peace.meditations.purchase;

import com.android.billingclient.api.ProductDetails;
import com.melraren.peace.meditations.api.purchase.renewal.BillingPeriod;
import com.melraren.peace.meditations.api.purchase.renewal.Iso8601Duration;
import com.melraren.peace.meditations.purchase.model.PurchaseModel;
import com.melraren.peace.meditations.purchase.model.PurchaseType;
import com.melraren.peace.meditations.utils.AppUtils;
import com.melraren.peace.meditations.utils.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stateless static helpers; every map is built once when the class loads and is only read
 * afterwards.
 */
public class PurchaseUtils {

    /**
     * Keys are master ids. Ids 6 and 11 have no entry, so mapMaster returns null for them, as it
     * does for any other missing id. Ids from 101 upward point to the singles groups.
     */
    private static final Map<Integer, String> MASTER_PURCHASE_MAP = new HashMap<Integer, String>() {{
        put(1, PurchaseType.FOUNDATION.getActiveProduct());
        put(2, PurchaseType.SLEEP.getActiveProduct());
        put(3, PurchaseType.STRESS.getActiveProduct());
        put(4, PurchaseType.KIDS.getActiveProduct());
        put(5, PurchaseType.QUICK.getActiveProduct());
        put(7, PurchaseType.HEALTH.getActiveProduct());
        put(8, PurchaseType.ADVANCED.getActiveProduct());
        put(9, PurchaseType.WORK.getActiveProduct());
        put(10, PurchaseType.SELF.getActiveProduct());
        put(12, PurchaseType.SOCIAL.getActiveProduct());
        put(13, PurchaseType.TRAVEL.getActiveProduct());
        put(14, PurchaseType.LIFESTYLE.getActiveProduct());

        put(101, PurchaseType.SINGLES_RELAXATION.getActiveProduct());
        put(102, PurchaseType.SINGLES_SELF_IMP.getActiveProduct());
        put(103, PurchaseType.SINGLES_OUTDOOR.getActiveProduct());
        put(104, PurchaseType.SINGLES_ESCAPES.getActiveProduct());
        put(105, PurchaseType.SINGLES_SPORTS.getActiveProduct());
        put(106, PurchaseType.SINGLES_TRAVEL.getActiveProduct());
    }};

    /**
     * Holds pack ids 2 to 6 only, so a foundation pack id of 1 yields null from mapPack.
     */
    private static final Map<Integer, String> FOUNDATION_MAP = new HashMap<Integer, String>() {{
        put(2, PurchaseType.LEVEL_2.getActiveProduct());
        put(3, PurchaseType.LEVEL_3.getActiveProduct());
        put(4, PurchaseType.LEVEL_4.getActiveProduct());
        put(5, PurchaseType.LEVEL_5.getActiveProduct());
        put(6, PurchaseType.ONGOING.getActiveProduct());
    }};

    private static final Map<Integer, String> ADVANCED_MAP = new HashMap<Integer, String>() {{
        put(1, PurchaseType.ACCEPTANCE.getActiveProduct());
        put(2, PurchaseType.FMSM.getActiveProduct());
        put(3, PurchaseType.COMPASSION.getActiveProduct());
        put(4, PurchaseType.NO_JUDGMENT.getActiveProduct());
        put(5, PurchaseType.ANCHOR.getActiveProduct());
        put(6, PurchaseType.SPLIT_AWARENESS.getActiveProduct());
        put(7, PurchaseType.OBJECT.getActiveProduct());
    }};

    private static final Map<Integer, String> SLEEP_MAP = new HashMap<Integer, String>() {{
        put(1, PurchaseType.SLEEP_GUIDE.getActiveProduct());
        put(2, PurchaseType.SLEEP_FIVE.getActiveProduct());
        put(3, PurchaseType.MON_SUN_SLEEP.getActiveProduct());
        put(4, PurchaseType.MINIMAL.getActiveProduct());
    }};

    private static final Map<Integer, String> STRESS_MAP = new HashMap<Integer, String>() {{
        put(1, PurchaseType.RELAXATION.getActiveProduct());
        put(2, PurchaseType.STRESS_SEVEN.getActiveProduct());
    }};

    private static final Map<Integer, String> HEALTH_MAP = new HashMap<Integer, String>() {{
        put(1, PurchaseType.HEALTH_WEIGHT_LOSS_1.getActiveProduct());
        put(2, PurchaseType.HEALTH_WEIGHT_LOSS_2.getActiveProduct());
        put(3, PurchaseType.FITNESS.getActiveProduct());
        put(4, PurchaseType.SMOKING.getActiveProduct());
        put(5, PurchaseType.PAIN.getActiveProduct());
    }};

    private static final Map<Integer, String> KIDS_MAP = new HashMap<Integer, String>() {{
        put(1, PurchaseType.KIDS_6_DAYS.getActiveProduct());
        put(2, PurchaseType.KIDS_ONGOING.getActiveProduct());
        put(3, PurchaseType.KIDS_CALMERS.getActiveProduct());
        put(4, PurchaseType.KIDS_SLEEP.getActiveProduct());
    }};

    private static final Map<Integer, String> QUICK_MAP = new HashMap<Integer, String>() {{
        put(1, PurchaseType.QUICK_PRACTICE.getActiveProduct());
        put(2, PurchaseType.QUICK_CALM.getActiveProduct());
    }};

    private static final Map<Integer, String> WORK_MAP = new HashMap<Integer, String>() {{
        put(1, PurchaseType.PROCRASTINATION.getActiveProduct());
        put(2, PurchaseType.EXAMS.getActiveProduct());
    }};

    private static final Map<Integer, String> SELF_MAP = new HashMap<Integer, String>() {{
        put(1, PurchaseType.HAPPINESS.getActiveProduct());
        put(2, PurchaseType.SELF_ESTEEM.getActiveProduct());
        put(3, PurchaseType.CONFIDENCE.getActiveProduct());
        put(4, PurchaseType.REGRETS.getActiveProduct());
    }};

    private static final Map<Integer, String> SOCIAL_MAP = new HashMap<Integer, String>() {{
        put(1, PurchaseType.SOCIAL_CONFIDENCE.getActiveProduct());
        put(2, PurchaseType.RELATIONSHIPS.getActiveProduct());
        put(3, PurchaseType.PARENTING.getActiveProduct());
    }};

    private static final Map<Integer, String> TRAVEL_MAP = new HashMap<Integer, String>() {{
        put(1, PurchaseType.VACATION.getActiveProduct());
    }};
    private static final Map<Integer, String> LIFESTYLE_MAP = new HashMap<Integer, String>() {{
        put(1, PurchaseType.SOCIAL_MEDIA.getActiveProduct());
    }};

    /**
     * Starts at pack id 2, so pack id 1 in this group also resolves to null.
     */
    private static final Map<Integer, String> SINGLES_RELAXATION_MAP = new HashMap<Integer, String>() {{
        put(2, PurchaseType.TENSION.getActiveProduct());
        put(3, PurchaseType.BREATHING.getActiveProduct());
    }};
    private static final Map<Integer, String> SINGLES_SELF_IMP_MAP = new HashMap<Integer, String>() {{
        put(1, PurchaseType.MOTIVATION.getActiveProduct());
        put(2, PurchaseType.HAPPY.getActiveProduct());
        put(3, PurchaseType.OVERTHINKING.getActiveProduct());
        put(4, PurchaseType.CONFIDENCE_SINGLES.getActiveProduct());
        put(5, PurchaseType.ANGER.getActiveProduct());
        put(6, PurchaseType.FEAR.getActiveProduct());
        put(7, PurchaseType.POSITIVITY.getActiveProduct());
        put(8, PurchaseType.NEGATIVITY.getActiveProduct());
        put(9, PurchaseType.SC_SINGLES.getActiveProduct());
        put(10, PurchaseType.FOOD_CRAVINGS.getActiveProduct());
    }};
    private static final Map<Integer, String> SINGLES_OUTDOOR_MAP = new HashMap<Integer, String>() {{
        put(1, PurchaseType.WALKING.getActiveProduct());
        put(2, PurchaseType.RUNNING.getActiveProduct());
    }};
    private static final Map<Integer, String> SINGLES_ESCAPES_MAP = new HashMap<Integer, String>() {{
        put(1, PurchaseType.TROPICAL.getActiveProduct());
        put(2, PurchaseType.SWISS.getActiveProduct());
        put(3, PurchaseType.JAPAN.getActiveProduct());
        put(4, PurchaseType.STORM.getActiveProduct());
        put(5, PurchaseType.FOREST.getActiveProduct());
        put(6, PurchaseType.BALLON.getActiveProduct());
        put(7, PurchaseType.DESERT.getActiveProduct());
        put(8, PurchaseType.VILLA.getActiveProduct());
    }};
    private static final Map<Integer, String> SINGLES_SPORTS_MAP = new HashMap<Integer, String>() {{
        put(1, PurchaseType.DEFEAT.getActiveProduct());
        put(2, PurchaseType.VICTORY.getActiveProduct());
    }};
    private static final Map<Integer, String> SINGLES_TRAVEL_MAP = new HashMap<Integer, String>() {{
        put(1, PurchaseType.PLANE.getActiveProduct());
        put(2, PurchaseType.BUS.getActiveProduct());
        put(3, PurchaseType.TRAIN.getActiveProduct());
        put(4, PurchaseType.AIRPORT.getActiveProduct());
    }};

    /**
     * Keyed by the master product strings from MASTER_PURCHASE_MAP rather than by master id, which
     * is why mapPack first resolves the id through mapMaster. A new master entry needs a matching
     * entry here before its packs can resolve.
     */
    private static final Map<String, Map<Integer, String>> PACK_PURCHASE_MAP = new HashMap<String, Map<Integer, String>>() {{
        put(PurchaseType.FOUNDATION.getActiveProduct(), FOUNDATION_MAP);
        put(PurchaseType.SLEEP.getActiveProduct(), SLEEP_MAP);
        put(PurchaseType.STRESS.getActiveProduct(), STRESS_MAP);
        put(PurchaseType.KIDS.getActiveProduct(), KIDS_MAP);
        put(PurchaseType.QUICK.getActiveProduct(), QUICK_MAP);
        put(PurchaseType.HEALTH.getActiveProduct(), HEALTH_MAP);
        put(PurchaseType.ADVANCED.getActiveProduct(), ADVANCED_MAP);
        put(PurchaseType.WORK.getActiveProduct(), WORK_MAP);
        put(PurchaseType.SELF.getActiveProduct(), SELF_MAP);
        put(PurchaseType.SOCIAL.getActiveProduct(), SOCIAL_MAP);
        put(PurchaseType.TRAVEL.getActiveProduct(), TRAVEL_MAP);
        put(PurchaseType.LIFESTYLE.getActiveProduct(), LIFESTYLE_MAP);

        put(PurchaseType.SINGLES_RELAXATION.getActiveProduct(), SINGLES_RELAXATION_MAP);
        put(PurchaseType.SINGLES_SELF_IMP.getActiveProduct(), SINGLES_SELF_IMP_MAP);
        put(PurchaseType.SINGLES_OUTDOOR.getActiveProduct(), SINGLES_OUTDOOR_MAP);
        put(PurchaseType.SINGLES_ESCAPES.getActiveProduct(), SINGLES_ESCAPES_MAP);
        put(PurchaseType.SINGLES_SPORTS.getActiveProduct(), SINGLES_SPORTS_MAP);
        put(PurchaseType.SINGLES_TRAVEL.getActiveProduct(), SINGLES_TRAVEL_MAP);
    }};

    public static String mapMaster(int id) {
        return MASTER_PURCHASE_MAP.get(id);
    }

    public static String mapPack(int masterId, int packId) {
        // Example: mapPack(1, 6) resolves master 1 to the FOUNDATION product, takes FOUNDATION_MAP
        // and returns the ONGOING product. mapPack(6, 1) finds no master product and so no pack
        // map.
        Map<Integer, String> packPurchaseMap = PACK_PURCHASE_MAP.get(mapMaster(masterId));
        if (packPurchaseMap != null) {
            // Returns null when the pack id is absent from the chosen map.
            return packPurchaseMap.get(packId);
        }
        return null;
    }

    /**
     * Compares each PurchaseType's product type case-insensitively and collects its active product
     * id in enum order. A null type matches nothing, which gives an empty list.
     */
    public static List<String> filterByType(String type) {
        List<String> products = new ArrayList<>();
        for (PurchaseType purchaseType : PurchaseType.values()) {
            if (purchaseType.getProductType().equalsIgnoreCase(type)) {
                products.add(purchaseType.getActiveProduct());
            }
        }
        return products;
    }


    /**
     * Uses the same type filter as filterByType but drops upfront types, and returns the enum
     * constants themselves so callers can read more than the active id.
     */
    public static List<PurchaseType> filterInAppPurchase(String type) {
        List<PurchaseType> products = new ArrayList<>();
        for (PurchaseType purchaseType : PurchaseType.values()) {
            if (purchaseType.getProductType().equalsIgnoreCase(type) &&
                    !purchaseType.isUpfront()) {
                products.add(purchaseType);
            }
        }
        return products;
    }

    /**
     * Checks every id in each type's getProducts(), not only the active one, so a record for any
     * listed product of a type counts. Returns true at the first match; an empty record list or no
     * types gives false.
     */
    public static boolean containPurchases(List<PurchaseModel> records, PurchaseType... types) {
        for (PurchaseModel record : records) {
            String productId = record.getProductId();
            for (PurchaseType type : types) {
                if (type.getProducts().contains(productId)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isFullOrSubscribed(List<PurchaseModel> purchaseRecords) {
        // Subscriptions plus the ALL_PUR type count as full access. The list is turned into an
        // array to fit the varargs parameter of containPurchases.
        List<PurchaseType> types = PurchaseType.subscriptions();
        types.add(PurchaseType.ALL_PUR);
        return containPurchases(purchaseRecords, types.toArray(new PurchaseType[0]));
    }

    /**
     * True if at least one record is an upfront purchase that is still inside its lifetime.
     */
    public static boolean hasValidUpfront(List<PurchaseModel> models) {
        for (PurchaseModel model : models) {
            if (isUpfrontAndValid(model)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isUpfrontAndValid(PurchaseModel model) {
        PurchaseType type = PurchaseType.with(model.getProductId());
        // A product that is not upfront is never reported as a valid upfront purchase here, even
        // if it is owned.
        if (!type.isUpfront()) {
            return false;
        }
        long purchaseTime = model.getPurchaseTime();
        long lifetime = type.getUpfrontTimeline();

        // The lifetime is added to the purchase time and the result is compared with
        // System.currentTimeMillis(), so both values are read as milliseconds.
        long endDate = purchaseTime + lifetime;
        Logger.i("Validate Upfront: %s. Years: %d. Purchased: %s. Expire: %s",
                model.getProductId(), type.getUpfrontYears(),
                AppUtils.toDate(purchaseTime), AppUtils.toDate(endDate));

        long now = System.currentTimeMillis();

        // The end instant itself still counts as valid. With purchase time 1000 and lifetime 500,
        // now 1500 gives true and now 1501 gives false.
        return now <= endDate;
    }

    /**
     * For upfront types this is the exact opposite of isUpfrontAndValid, using the same end date;
     * for other types both methods return false.
     */
    public static boolean isUpfrontExpired(PurchaseModel model) {
        PurchaseType type = PurchaseType.with(model.getProductId());
        if (!type.isUpfront()) {
            return false;
        }
        long purchaseTime = model.getPurchaseTime();
        long lifetime = type.getUpfrontTimeline();

        long endDate = purchaseTime + lifetime;
        long now = System.currentTimeMillis();

        return now > endDate;
    }

    /**
     * True once any foundation level, the ongoing pack or the foundation product itself is owned.
     */
    public static boolean isUnlockBlocked(List<PurchaseModel> purchaseRecords) {
        return containPurchases(
                purchaseRecords,
                PurchaseType.LEVEL_2, PurchaseType.LEVEL_3,
                PurchaseType.LEVEL_4, PurchaseType.LEVEL_5,
                PurchaseType.ONGOING,
                PurchaseType.FOUNDATION
        );
    }

    /**
     * Always returns the same fixed subscription type.
     */
    public static PurchaseType getTrialPurchase() {
        return PurchaseType.MONTH_6_SUB_BOARDING;
    }

    /**
     * Covers only the codes listed, with several codes sharing one sign; any other code returns an
     * empty string. A null code throws NullPointerException, as a switch on a null String does.
     */
    public static String currencySign(String ccy) {
        switch (ccy) {
            case "NOK":
            case "DKK":
            case "SEK":
            case "NZD":
                return "kr";
            case "INR":
                return "\u20B9";
            case "BDT":
                return "\u09F3";
            case "EUR":
                return "\u20AC";
            case "ARS":
            case "MXN":
            case "CLP":
            case "COP":
            case "AUD":
            case "CAD":
            case "USD":
                return "$";
            case "ILS":
                return "\u20AA";
            case "RUB":
                return "\u20BD";
            case "GBP":
            case "EGP":
                return "\u00A3";
            case "HRK":
                return "kn";
            case "HUF":
                return "Ft";
            case "KRW":
                return "\u20A9";
            case "LKR":
            case "PKR":
                return "\u20A8";
            case "NGN":
                return "\u20A6";
            case "PLN":
                return "zł";
            case "RON":
                return "lei";
            case "TRY":
                return "\u20BA";
            case "CZK":
                return "Kč";
            case "JPY":
            case "CNY":
                return "\u00A5";
            case "SAR":
                return "\uFDFC";
            case "PHP":
                return "\u20B1";
            case "ZAR":
                return "R";
            case "UAH":
                return "\u20B4";
            case "VND":
                return "\u20AB";
            case "GHS":
                return "\u20b5";
            case "AED":
                return "د.إ";
            case "THB":
                return "฿";
            case "JMD":
                return "J$";
        }
        return "";
    }

    /**
     * Reads only the first offer and its first pricing phase. Returns null if the details are
     * null, if there are no subscription offers (as with one-time products), or if that phase list
     * is empty.
     */
    public static ProductDetails.PricingPhase pricing(ProductDetails productDetails) {
        if (productDetails == null) {
            return null;
        }
        List<ProductDetails.SubscriptionOfferDetails> subscriptionOfferDetailsList = productDetails.getSubscriptionOfferDetails();
        if (subscriptionOfferDetailsList == null || subscriptionOfferDetailsList.isEmpty()) {
            return null;
        }
        ProductDetails.SubscriptionOfferDetails offerDetails = subscriptionOfferDetailsList.get(0);
        if (offerDetails == null) {
            return null;
        }
        List<ProductDetails.PricingPhase> list = offerDetails.getPricingPhases().getPricingPhaseList();
        if (list.isEmpty()) {
            return null;
        }
        return list.get(0);
    }

    /**
     * Reports a free trial only when the first pricing phase of the offer costs zero micros. A
     * paid first phase, a null offer or an empty phase list gives BillingPeriod.NONE.
     */
    public static BillingPeriod freeTrial(ProductDetails.SubscriptionOfferDetails offerDetails) {
        if (offerDetails == null) {
            return BillingPeriod.NONE;
        }
        List<ProductDetails.PricingPhase> list = offerDetails.getPricingPhases().getPricingPhaseList();
        if (list.isEmpty()) {
            return BillingPeriod.NONE;
        }
        ProductDetails.PricingPhase pricingPhase = list.get(0);
        if (pricingPhase.getPriceAmountMicros() != 0) {
            return BillingPeriod.NONE;
        }
        // A billing cycle count of 0 is raised to 1 so the trial is never scaled to zero. For
        // example, a P1W phase with count 0 is parsed and multiplied by 1, while a P3D phase with
        // count 2 is multiplied by 2.
        int cycles = Math.max(1, pricingPhase.getBillingCycleCount());
        return Iso8601Duration.parse(pricingPhase.getBillingPeriod()).times(cycles);
    }
}
