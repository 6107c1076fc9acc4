/*
 * Works out which challenge types a user has reached and turns the ones not already stored into
 * new Challenge records. Three static tables map thresholds to types. Session counts are checked
 * against the number of results, streak lengths against day counts from a StreakApi model, and
 * level numbers against the completion of matching packs in the Foundations master. parse gathers
 * all reached types, and filterExisted drops those whose name already appears among the stored
 * challenges. The rest become Challenge objects stamped with the current time, or parse returns
 * null when none are left.
 */
package com.melraren.peace.meditations.challenges.logic;

import com.melraren.peace.meditations.api.streak.StreakApi;
import com.melraren.peace.meditations.challenges.model.ChallengeType;
import com.melraren.peace.meditations.database.asset.model.Master;
import com.melraren.peace.meditations.database.room.entity.Challenge;
import com.melraren.peace.meditations.database.room.entity.Result;
import com.melraren.peace.meditations.utils.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Logic for parse user results to find complete challenges
 *
 * @see ChallengeHandler
 */
public class ChallengeParser {

    /**
     * Keys are minimum session totals, and every key at or below the total matches. For example,
     * 57 results give COMPLETE_1_SESSION, COMPLETE_20_SESSIONS and COMPLETE_50_SESSIONS.
     */
    private static final HashMap<Integer, ChallengeType> SESSIONS_MAP = new HashMap<Integer, ChallengeType>() {{
        put(1, ChallengeType.COMPLETE_1_SESSION);
        put(20, ChallengeType.COMPLETE_20_SESSIONS);
        put(50, ChallengeType.COMPLETE_50_SESSIONS);
        put(100, ChallengeType.COMPLETE_100_SESSIONS);
        put(200, ChallengeType.COMPLETE_200_SESSIONS);
        put(500, ChallengeType.COMPLETE_500_SESSIONS);
    }};

    /**
     * Keys are streak lengths in days. For example, a 12-day streak matches STREAK_3_DAYS and
     * STREAK_10_DAYS.
     */
    private static final HashMap<Integer, ChallengeType> STREAK_MAP = new HashMap<Integer, ChallengeType>() {{
        put(3, ChallengeType.STREAK_3_DAYS);
        put(10, ChallengeType.STREAK_10_DAYS);
        put(30, ChallengeType.STREAK_30_DAYS);
        put(60, ChallengeType.STREAK_60_DAYS);
        put(90, ChallengeType.STREAK_3_MONTH);
        put(180, ChallengeType.STREAK_6_MONTH);
        put(365, ChallengeType.STREAK_1_YEAR);
    }};

    /**
     * Keys are pack ids looked up inside the Foundations master. Key 6 maps to
     * COMPLETE_MAINTENANCE instead of a numbered level.
     */
    private static final HashMap<Integer, ChallengeType> LEVEL_MAP = new HashMap<Integer, ChallengeType>() {{
        put(1, ChallengeType.COMPLETE_1_LEVEL);
        put(2, ChallengeType.COMPLETE_2_LEVEL);
        put(3, ChallengeType.COMPLETE_3_LEVEL);
        put(4, ChallengeType.COMPLETE_4_LEVEL);
        put(5, ChallengeType.COMPLETE_5_LEVEL);
        put(6, ChallengeType.COMPLETE_MAINTENANCE);
    }};

    /**
     * Results without excluded master packs for
     * challenge calculations
     */
    private final List<Result> results;

    /**
     * Cached challenges for find goals
     */
    private final Set<Challenge> existed;

    /**
     * For calculate levels
     */
    private final List<Master> masters;

    public ChallengeParser(final Set<Challenge> existed,
                           final List<Master> masters,
                           final List<Result> results) {
        this.existed = existed;
        this.masters = masters;
        this.results = results;
    }

    /**
     * The first master named Foundations (in any case) that has a pack with this id decides the
     * answer. If no such pack exists, the result is false.
     */
    private boolean completedLevel(final int level) {
        for (var master : masters) {
            if (master.getPack().equalsIgnoreCase("Foundations")) {
                for (var pack : master.getPacks()) {
                    if (pack.getId() == level) {
                        return pack.isCompleted();
                    }
                }
            }
        }

        return false;
    }

    /**
     * A goal is kept when no stored challenge has a type equal, ignoring case, to the goal's enum
     * name. The order of goals is preserved.
     */
    private List<ChallengeType> filterExisted(final List<ChallengeType> goals) {
        List<ChallengeType> challenges = new ArrayList<>();

        for (var goal : goals) {
            for (var challenge : existed) {
                if (challenge.getType().equalsIgnoreCase(goal.name())) {
                    goal = null;

                    break;
                }
            }

            if (goal == null) {
                continue;
            }

            challenges.add(goal);
        }

        return challenges;
    }

    private List<ChallengeType> getSessionCompletedChallenges(final int total) {
        List<ChallengeType> matches = new LinkedList<>();

        // HashMap iteration order is unspecified, so matches are not sorted by threshold.
        for (var entry : SESSIONS_MAP.entrySet()) {
            if (entry.getKey() <= total) {
                matches.add(entry.getValue());
            }
        }

        return matches;
    }

    private List<ChallengeType> getStreakCompletedChallenges(final int max) {
        List<ChallengeType> matches = new LinkedList<>();

        for (Map.Entry<Integer, ChallengeType> entry : STREAK_MAP.entrySet()) {
            if (entry.getKey() <= max) {
                matches.add(entry.getValue());
            }
        }

        return matches;
    }

    private List<ChallengeType> matchCompletedLevels() {
        List<ChallengeType> challenges = new LinkedList<>();

        for (Map.Entry<Integer, ChallengeType> entry : LEVEL_MAP.entrySet()) {
            if (completedLevel(entry.getKey())) {
                challenges.add(entry.getValue());
            }
        }

        return challenges;
    }

    /**
     * Compare exist user requirements to for complete result after this calculation
     *
     * @param streakApi calculate strategy
     * @param fromLatest when false, best streak goals are counted too
     *
     * @return new inserts unlocks challenge, or null if there are none
     */
    public Challenge[] parse(
            final StreakApi streakApi,
            final boolean fromLatest
    ) {
        var inserts = new ArrayList<Challenge>(1);
        var total = results.size();
        var goals = new ArrayList<>(getSessionCompletedChallenges(total));

        // Sorts the results list passed to the constructor in place, before the streak model is
        // built from it.
        Collections.sort(results);
        var model = streakApi.createModel(results);
        var type = streakApi.getSelectedType();

        /* find current streak */
        var actualStreak = model.getCurrentStreak(type);
        // A missing current streak counts as 0 days, which matches no streak goal.
        var actualCount = actualStreak != null ? actualStreak.getDays() : 0;

        Logger.i("Current streak: %d", actualCount);

        /* add best streak goals only when not notifying */
        if (!fromLatest) {
            var maxStreak = model.getBestStreak(type);
            var maxCount = maxStreak != null ? maxStreak.getDays() : 0;

            Logger.i("Max streak: %d", maxCount);

            goals.addAll(getStreakCompletedChallenges(maxCount));
        }

        /* insert actual streak goals yet */
        goals.addAll(getStreakCompletedChallenges(actualCount));

        /* find completed levels to insert */
        goals.addAll(matchCompletedLevels());

        // The handler keeps element 0 as its result. That is the first new type in this order:
        // sessions, best streak, current streak, then levels.
        var firstInserts = filterExisted(goals);
        Logger.i("Challenges to insert: %d", firstInserts.size());
        if (firstInserts.isEmpty()) {
            Logger.i("No challenges to patch");

            return null;
        }

        for (var item : firstInserts) {
            var insert = new Challenge();
            // The type is stored as the enum name, which is what filterExisted compares against on
            // later runs.
            insert.setType(item.name());
            insert.setCode(item.getUnlock());
            insert.setDate(System.currentTimeMillis());

            inserts.add(insert);
        }

        return inserts.toArray(new Challenge[0]);
    }
}
