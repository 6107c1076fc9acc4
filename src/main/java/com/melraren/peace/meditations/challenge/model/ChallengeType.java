/*
 * Fixes the list of challenges in order, pairing each with a string resource and a position. That
 * position drives the icon path, the unlock code and how ChallengeItem sorts.
 */
package com.melraren.peace.meditations.challenge.model;

import com.melraren.peace.meditations.R;

import java.io.File;
import java.io.Serializable;

public enum ChallengeType implements Serializable {
    /**
     * Positions run 1 to 20 in declaration order with no repeats; ChallengeItem.compareTo sorts by
     * them, so reordering or renumbering constants changes list order.
     */
    COMPLETE_1_SESSION(R.string.completed_1_session, 1),
    STREAK_3_DAYS(R.string.streak_3_days, 2),
    SHARE_WITH_FRIENDS(R.string.share_with_2_friends, 3),
    COMPLETE_1_LEVEL(R.string.complete_1_level, 4),
    STREAK_10_DAYS(R.string.streak_10_days, 5),
    COMPLETE_2_LEVEL(R.string.complete_2_level, 6),
    COMPLETE_20_SESSIONS(R.string.completed_20_session, 7),
    COMPLETE_3_LEVEL(R.string.complete_3_level, 8),
    STREAK_30_DAYS(R.string.streak_30_days, 9),
    COMPLETE_4_LEVEL(R.string.complete_4_level, 10),
    COMPLETE_50_SESSIONS(R.string.completed_50_session, 11),
    COMPLETE_5_LEVEL(R.string.complete_5_level, 12),
    STREAK_60_DAYS(R.string.streak_60_days, 13),
    COMPLETE_MAINTENANCE(R.string.complete_maintenance, 14),
    COMPLETE_100_SESSIONS(R.string.completed_100_session, 15),
    STREAK_3_MONTH(R.string.streak_3_month, 16),
    COMPLETE_200_SESSIONS(R.string.completed_200_session, 17),
    STREAK_6_MONTH(R.string.streak_6_month, 18),
    COMPLETE_500_SESSIONS(R.string.completed_500_session, 19),
    STREAK_1_YEAR(R.string.streak_1_year, 20);

    private int resource;
    private final int position;


    ChallengeType(int resource, int position) {
        this.resource = resource;
        this.position = position;
    }

    public int getResource(){
        return this.resource;
    }

    /**
     * Builds a relative path with the platform separator, e.g. position 2 gives
     * resources/Challenges/Challenges2.png where the separator is a slash.
     */
    public String getIcon(){
        return "resources" + File.separator + "Challenges" +
                File.separator + "Challenges" + position + ".png";
    }

    public int getPosition() {
        return position;
    }

    /**
     * The unlock code is "C" followed by the position, e.g. STREAK_1_YEAR (20) yields "C20".
     */
    public String getUnlock(){
        return "C" + position;
    }
}
