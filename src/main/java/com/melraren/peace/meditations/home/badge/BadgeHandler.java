/*
 * Decides whether a finished session earns a shareable badge and builds its share link. execute()
 * splits on whether the master id is daily. For daily packs it totals the completion counts of
 * every link key that starts with the pack's generated id, and awards a badge only when that total
 * exactly equals a Relapse milestone. Other packs get a badge only on the last session. The fields
 * are fixed at construction, so repeated calls with the same inputs give the same result.
 */
package com.melraren.peace.meditations.home.badge;

import com.melraren.peace.meditations.database.asset.DatabaseUtils;
import com.melraren.peace.meditations.database.room.entity.Result;
import com.melraren.peace.meditations.utils.Logger;

import java.util.Locale;
import java.util.Map;

public class BadgeHandler {
    private static final String BADGE_BASE_URL = "https://badges.example/share?url=";

    private final String locale;
    private final boolean isPurchased;
    private final Result result;
    /**
     * Completion counts keyed by link id; only keys that begin with the daily pack prefix are
     * summed, and a null count adds zero.
     */
    private final Map<String, Integer> completedLinks;
    private final boolean isLastSession;

    public BadgeHandler(String locale, boolean isPurchased, Result result, Map<String, Integer> completedLinks, boolean isLastSession) {
        this.locale = locale;
        this.isPurchased = isPurchased;
        this.result = result;
        this.completedLinks = completedLinks;
        this.isLastSession = isLastSession;
    }

    public Badge execute() {
        int masterId = result.getMasterId();
        int packId = result.getPackId();
        if (DatabaseUtils.isDaily(result.getMasterId())) {
            String packIdModel = DatabaseUtils.generateId(masterId, packId);
            int completedTimes = 0;
            // Example: counts 4 and 6 under the prefix give 10, which matches _10; a total of 11
            // matches nothing and yields no badge.
            for (String id : completedLinks.keySet()) {
                if (id.startsWith(packIdModel)) {
                    Integer completed = completedLinks.get(id);
                    completedTimes += completed == null ? 0 : completed;
                }
            }
            Relapse relapse = Relapse.isMatch(completedTimes);
            String sharing = buildDailyLink(relapse);

            Logger.i("Handle Daily Badge: %d:%d. Completed: %d. Relapse: %s. Link: %s",
                    masterId, packId, completedTimes, relapse.name(), sharing);
            // A total that is not a milestone returns null, so callers must handle a missing
            // badge.
            if (relapse == Relapse.NONE) {
                return null;
            } else {
                return new Badge(sharing, isPurchased, relapse.getRelapse());
            }
        } else {
            if (isLastSession) {
                String sharing = buildRegularLink();

                Logger.i("Handle Pack Badge: %d:%d. Link: %s", masterId, packId, sharing);
                // Pack badges carry no milestone label, hence the null third argument.
                return new Badge(sharing, isPurchased, null);
            } else {
                Logger.i("Badge was not detected for: %d:%d", masterId, packId);
                return null;
            }
        }
    }

    private String buildDailyLink(Relapse relapse) {
        if (relapse == Relapse.NONE) {
            return null;
        }

        // Locale.ENGLISH keeps the digits ASCII; for the 25 milestone the appended part reads 25x,
        // then the pack id, then the upper-cased locale, joined by underscores.
        return BADGE_BASE_URL + String.format(Locale.ENGLISH, "%s_%d_%s",
                relapse.getRelapse(), result.getPackId(), locale.toUpperCase());
    }

    private String buildRegularLink() {
        return BADGE_BASE_URL + String.format(Locale.ENGLISH, "%d_%d_%s",
                result.getMasterId(), result.getPackId(), locale.toUpperCase());
    }

    private enum Relapse {
        NONE(-1),
        _10(10),
        _25(25),
        _50(50),
        _100(100),
        _200(200),
        _500(500),
        ;

        private final int relapse;

        Relapse(int relapse) {
            this.relapse = relapse;
        }

        /**
         * Only an exact match counts, checked in declaration order; totals between milestones,
         * such as 30, fall through to NONE.
         */
        public static Relapse isMatch(int completedTimes) {
            for (Relapse relapse : values()) {
                if (relapse.relapse == completedTimes) {
                    return relapse;
                }
            }
            return NONE;
        }

        public String getRelapse() {
            // Renders the count with an x suffix, so _100 gives 100x.
            return String.format(Locale.ENGLISH, "%dx", relapse);
        }
    }
}
