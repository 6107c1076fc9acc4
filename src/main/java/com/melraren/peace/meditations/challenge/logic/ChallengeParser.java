/*
 * Works out which achievement challenges the user has newly earned and builds Challenge rows for
 * them. parse reads every stored Result and gathers challenge types from three sources. These are
 * the total session count against SESSIONS_MAP, the current daily streak from StreakCounter
 * against STREAK_MAP, and completed Foundations packs from the supplied masters against LEVEL_MAP.
 * Types already in the supplied set are dropped, and the rest become Challenge objects stamped
 * with the current time.
 */
package com.melraren.peace.meditations.challenge.logic;

import com.melraren.peace.meditations.challenge.model.ChallengeType;
import com.melraren.peace.meditations.database.asset.model.Master;
import com.melraren.peace.meditations.database.asset.model.Pack;
import com.melraren.peace.meditations.database.room.PeaceDatabase;
import com.melraren.peace.meditations.database.room.entity.Challenge;
import com.melraren.peace.meditations.database.room.entity.Result;
import com.melraren.peace.meditations.utils.AppServices;
import com.melraren.peace.meditations.utils.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ChallengeParser {

    /**
     * Keys are minimum session counts, and every entry whose key is at or below the count is
     * earned, not only the highest one.
     */
    private static HashMap<Integer, ChallengeType> SESSIONS_MAP = new HashMap<Integer, ChallengeType>() {{
        put(1, ChallengeType.COMPLETE_1_SESSION);
        put(20, ChallengeType.COMPLETE_20_SESSIONS);
        put(50, ChallengeType.COMPLETE_50_SESSIONS);
        put(100, ChallengeType.COMPLETE_100_SESSIONS);
        put(200, ChallengeType.COMPLETE_200_SESSIONS);
        put(500, ChallengeType.COMPLETE_500_SESSIONS);
    }};

    private static HashMap<Integer, ChallengeType> STREAK_MAP = new HashMap<Integer, ChallengeType>() {{
        put(3, ChallengeType.STREAK_3_DAYS);
        put(10, ChallengeType.STREAK_10_DAYS);
        put(30, ChallengeType.STREAK_30_DAYS);
        put(60, ChallengeType.STREAK_60_DAYS);
        put(90, ChallengeType.STREAK_3_MONTH);
        put(180, ChallengeType.STREAK_6_MONTH);
        put(365, ChallengeType.STREAK_1_YEAR);
    }};

    /**
     * Keys are pack ids inside the Foundations master, and id 6 maps to the maintenance challenge.
     */
    private static HashMap<Integer, ChallengeType> LEVEL_MAP = new HashMap<Integer, ChallengeType>() {{
        put(1, ChallengeType.COMPLETE_1_LEVEL);
        put(2, ChallengeType.COMPLETE_2_LEVEL);
        put(3, ChallengeType.COMPLETE_3_LEVEL);
        put(4, ChallengeType.COMPLETE_4_LEVEL);
        put(5, ChallengeType.COMPLETE_5_LEVEL);
        put(6, ChallengeType.COMPLETE_MAINTENANCE);
    }};

    private Set<Challenge> existed;
    private List<Master> masters;

    public ChallengeParser(Set<Challenge> existed, List<Master> masters) {
        this.existed = existed;
        this.masters = masters;
    }

    public Challenge[] parse() {
        // The Room database is built without main-thread queries allowed, so this query, and
        // therefore parse, has to run off the main thread.
        List<Result> results = AppServices.get(PeaceDatabase.class).resultsDao().queryAll();

        List<Challenge> challenges = new ArrayList<>();
        List<ChallengeType> completeChallenges = new ArrayList<>();
        // Example: 57 results earn COMPLETE_1_SESSION, COMPLETE_20_SESSIONS and
        // COMPLETE_50_SESSIONS.
        completeChallenges.addAll(getSessionCompletedChallenges(results.size()));

        Collections.sort(results);
        int sequence = new StreakCounter(results).countStreak();
        completeChallenges.addAll(getStreakCompletedChallenges(sequence));

        completeChallenges.addAll(matchCompletedLevels());

        List<ChallengeType> compiled = filterExisted(completeChallenges);
        Logger.i("Challenges to insert: %d", compiled.size());
        // When nothing is new, this returns null rather than an empty array, so callers must check
        // for null.
        if (compiled.isEmpty()) {
            Logger.i("No challenges to patch");
            return null;
        }

        for (ChallengeType challengeType : compiled) {
            Challenge challenge = new Challenge();
            challenge.setType(challengeType.name());
            // The code comes from the type's getUnlock value, and the date is the time each
            // challenge is built.
            challenge.setCode(challengeType.getUnlock());
            challenge.setDate(System.currentTimeMillis());
            challenges.add(challenge);
        }

        return challenges.toArray(new Challenge[0]);
    }

    private List<ChallengeType> getSessionCompletedChallenges(int sessionsCount) {
        List<ChallengeType> ids = new LinkedList<>();
        // HashMap iteration order is unspecified, so the returned types are not in threshold
        // order.
        for (Map.Entry<Integer, ChallengeType> entry : SESSIONS_MAP.entrySet()) {
            if (entry.getKey() <= sessionsCount) {
                ids.add(entry.getValue());
            }
        }
        return ids;
    }

    private List<ChallengeType> getStreakCompletedChallenges(int streak) {
        List<ChallengeType> ids = new LinkedList<>();
        for (Map.Entry<Integer, ChallengeType> entry : STREAK_MAP.entrySet()) {
            // Example: a 12-day streak earns STREAK_3_DAYS and STREAK_10_DAYS.
            if (entry.getKey() <= streak) {
                ids.add(entry.getValue());
            }
        }
        return ids;
    }

    private List<ChallengeType> matchCompletedLevels() {
        List<ChallengeType> ids = new LinkedList<>();
        for (Map.Entry<Integer, ChallengeType> entry : LEVEL_MAP.entrySet()) {
            if (completedLevel(entry.getKey())) {
                ids.add(entry.getValue());
            }
        }
        return ids;
    }

    private boolean completedLevel(int levelId) {
        for (Master master : masters) {
            // Only masters whose pack name is Foundations, ignoring case, are searched. The first
            // pack with the matching id decides the answer, and a level found in no such master
            // counts as not completed.
            if (master.getPack().equalsIgnoreCase("Foundations")) {
                for (Pack pack : master.getPacks()) {
                    if (pack.getId() == levelId) {
                        return pack.isCompleted();
                    }
                }
            }
        }
        return false;
    }

    private List<ChallengeType> filterExisted(List<ChallengeType> parsed) {
        List<ChallengeType> filtered = new ArrayList<>();

        for (ChallengeType challengeType : parsed) {
            boolean present = false;
            for (Challenge challenge : existed) {
                // Matching is by enum name ignoring case, so an existing row of the same type
                // blocks a duplicate, and an empty existed set lets every parsed type through.
                if (challenge.getType().equalsIgnoreCase(challengeType.name())) {
                    present = true;
                    break;
                }
            }
            if (!present) {
                filtered.add(challengeType);
            }
        }

        return filtered;
    }

}
