/*
 * Decides whether a finished session earns a shareable badge and builds its share link. For a
 * daily master id it adds up the completion counts of every completedLinks key that starts with
 * the generated id, and only an exact milestone total yields a badge labelled like "25x".
 * Otherwise the last session of a pack gets a badge whose link uses the master and pack ids, and
 * any other case returns null.
 */
package com.melraren.peace.meditations.player.badge;

import com.melraren.peace.meditations.database.asset.DatabaseUtils;
import com.melraren.peace.meditations.database.room.entity.Result;
import com.melraren.peace.meditations.utils.Logger;

import java.util.Locale;
import java.util.Map;

public class BadgeHandler {
    private static final String BADGE_BASE_URL = "https://badges.example/share?url=";
    private final String locale;
    private final boolean isPurchased, isLastSession;
    private final Result result;
    private final Map<String, Integer> completedLinks;

    public BadgeHandler(String locale,
                        boolean isPurchased,
                        Result result,
                        Map<String, Integer> completedLinks,
                        boolean isLastSession) {
        this.locale = locale;
        this.isPurchased = isPurchased;
        this.result = result;
        this.completedLinks = completedLinks;
        this.isLastSession = isLastSession;
    }

    private String buildDailyLink(Relapse relapse) {
        // The null link is never used, because execute returns no badge when the match is NONE.
        if (relapse == Relapse.NONE) return null;
        // Example: milestone 25, pack id 7 and locale "en" append "25x_7_EN" to the base URL.
        return BADGE_BASE_URL + String.format(Locale.ENGLISH,
                "%s_%d_%s",
                relapse.getRelapse(),
                result.getPackId(),
                locale.toUpperCase());
    }

    private String buildRegularLink() {
        // Example: master id 3, pack id 7 and locale "en" append "3_7_EN".
        return BADGE_BASE_URL + String.format(Locale.ENGLISH,
                "%d_%d_%s",
                result.getMasterId(),
                result.getPackId(),
                locale.toUpperCase());
    }

    public Badge execute() {
        int masterId = result.getMasterId();
        int timestamp = result.getPackId();
        // Handle Daily Link
        if (DatabaseUtils.isDaily(result.getMasterId())) {
            String linkId = DatabaseUtils.generateId(masterId, timestamp);
            // Keys are matched by prefix, so several completed entries can add to one total; a
            // null count adds nothing.
            int relapse = 0;
            for (String s : completedLinks.keySet()) {
                if (s.startsWith(linkId)) {
                    Integer integer = completedLinks.get(s);
                    relapse += integer != null ? integer : 0;
                }
            }
            // Only an exact total earns a badge, so 30 completions map to NONE and return null.
            Relapse isMatch = Relapse.isMatch(relapse);
            String dailyLink = buildDailyLink(isMatch);
            Logger.i("Handle Daily Badge: %d:%d. Completed: %d. Relapse: %s. Link: %s",
                    masterId,
                    timestamp,
                    relapse,
                    isMatch.name(),
                    dailyLink);
            return isMatch != Relapse.NONE
                    ? new Badge(dailyLink, isPurchased, isMatch.getRelapse())
                    : null;
        } else if (isLastSession) {
            String regularLink = buildRegularLink();
            Logger.i("Handle Pack Badge: %d:%d. Link: %s",
                    masterId,
                    timestamp,
                    regularLink);
            // Pack badges carry no milestone label.
            return new Badge(regularLink, isPurchased, null);
        } else {
            Logger.i("Badge was not detected for: %d:%d", masterId, timestamp);
            return null;
        }
    }

    private enum Relapse {
        NONE(-1),
        _10(10),
        _25(25),
        _50(50),
        _100(100),
        _200(200),
        _500(500);
        private final int relapse;

        Relapse(int i) {
            relapse = i;
        }

        // Match a number to a Relapse value
        public static Relapse isMatch(int relapse) {
            for (Relapse value : values()) {
                if (value.relapse == relapse) return value;
            }
            return NONE;
        }

        public String getRelapse() {
            // Example: 100 becomes "100x".
            return String.format(Locale.ENGLISH, "%dx", relapse);
        }
    }
}
