/*
 * Remembers which trial length applied to a subscription purchase. launched stores a single
 * pending record of product, time and trial. purchased matches a later purchase of that product
 * within a day, copies the trial under the purchase token, and clears the record. resolve reads
 * the per-token trial back, falling back on DEFAULT_TRIAL or none.
 */
package com.melraren.peace.meditations.api.purchase.renewal;

import com.melraren.peace.meditations.api.pref.PreferenceApi;

public final class SubscriptionTrial {
    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 ms, one day.
     */
    static final long LAUNCH_WINDOW_MS = 24L * 60L * 60L * 1000L;

    private static final String SEPARATOR = "|";

    public static final BillingPeriod DEFAULT_TRIAL = new BillingPeriod(0, 0, 0, 7);

    private SubscriptionTrial() {
    }

    public interface Store {
        String launch();

        void putLaunch(String value);

        String trial(String purchaseToken);

        void putTrial(String purchaseToken, String value);
    }

    /**
     * One fixed preference key holds the pending launch, and a prefixed key per purchase token
     * holds that token's trial; clearing the launch removes its key instead of writing null.
     */
    public static Store store(PreferenceApi preferenceApi) {
        return new Store() {
            @Override
            public String launch() {
                return preferenceApi.get("uk.co.serenity.guided.meditation.subscription.trial.launch", null);
            }

            @Override
            public void putLaunch(String value) {
                if (null == value) {
                    preferenceApi.clear("uk.co.serenity.guided.meditation.subscription.trial.launch");
                    return;
                }
                preferenceApi.put("uk.co.serenity.guided.meditation.subscription.trial.launch", value);
            }

            @Override
            public String trial(String purchaseToken) {
                return preferenceApi.get("uk.co.serenity.guided.meditation.subscription.trial:" + purchaseToken, null);
            }

            @Override
            public void putTrial(String purchaseToken, String value) {
                preferenceApi.put("uk.co.serenity.guided.meditation.subscription.trial:" + purchaseToken, value);
            }
        };
    }

    /**
     * Overwrites any earlier launch. Product p launched at 1000 with a seven-day trial is stored
     * as "p|1000|P7D", and a null trial is written as NONE.
     */
    public static void launched(Store store,
                                String productId,
                                BillingPeriod trial,
                                long launchAt) {
        if (null == productId || productId.isEmpty()) {
            return;
        }
        String value = productId + SEPARATOR + launchAt + SEPARATOR + (null == trial ? BillingPeriod.NONE : trial);
        store.putLaunch(value);
    }

    public static void cancelled(Store store) {
        store.putLaunch(null);
    }

    public static boolean purchased(Store store,
                                    String productId,
                                    String token,
                                    long at) {
        if (null == productId || null == token || token.isEmpty()) {
            return false;
        }
        // A token that already has a trial keeps it, so a repeat call for the same purchase
        // returns false and leaves the launch stored.
        if (null != store.trial(token)) {
            return false;
        }
        var launch = Launch.parse(store.launch());
        // A launch for a different product stays stored and can still match its own purchase
        // later.
        if (null == launch || !launch.productId.equals(productId)) {
            return false;
        }
        long elapsed = at - launch.at;
        // A purchase made before the launch, or more than 86,400,000 ms after it, discards the
        // stale launch; at exactly the limit it still matches.
        if (elapsed < 0L || elapsed > LAUNCH_WINDOW_MS) {
            store.putLaunch(null);
            return false;
        }
        store.putTrial(token, launch.trial.toString());
        store.putLaunch(null);
        return true;
    }

    /**
     * A recorded trial is used whatever it holds, so declaresTrial only matters for tokens with no
     * record.
     */
    public static BillingPeriod resolve(Store store,
                                        String token,
                                        boolean declaresTrial) {
        String recorded = null != token ? store.trial(token) : null;
        if (null != recorded) {
            return Iso8601Duration.parse(recorded);
        }
        return declaresTrial ? DEFAULT_TRIAL : BillingPeriod.NONE;
    }

    private record Launch(String productId,
                          long at,
                          BillingPeriod trial) {
        static Launch parse(String value) {
            if (null == value) {
                return null;
            }
            // A limit of -1 keeps trailing empty fields, so "p|1000|" still splits into three
            // parts. An extra separator, for example one inside the product id, gives more than
            // three parts, and the record is ignored.
            String[] parts = value.split("\\|", -1);
            if (parts.length != 3 || parts[0].isEmpty()) {
                return null;
            }
            try {
                long at = Long.parseLong(parts[1]);
                BillingPeriod trial = Iso8601Duration.parse(parts[2]);
                return new Launch(parts[0], at, trial);
            } catch (NumberFormatException e) {
                return null;
            }
        }
    }
}
