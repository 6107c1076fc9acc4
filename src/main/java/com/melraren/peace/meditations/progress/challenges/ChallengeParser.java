/*
 * Works out which achievement challenges a user has newly earned and builds Challenge rows for
 * them. parse gathers candidate types from three sources: the result count against session
 * thresholds, streak day counts against streak thresholds, and pack completion in the Foundations
 * master against level ids. Candidates already in the existed set, or seen earlier in the same
 * run, are dropped. The rest become new Challenge entities stamped with the current time. The
 * three collections come in through the constructor and are read on each parse call, and parse
 * sorts the results list in place.
 */
package com.melraren.peace.meditations.progress.challenges;

import androidx.annotation.Nullable;

import com.melraren.peace.meditations.api.streak.model.StreakModel;
import com.melraren.peace.meditations.api.streak.model.StreakResponse;
import com.melraren.peace.meditations.api.streak.model.StreakSequence;
import com.melraren.peace.meditations.api.streak.type.StreakType;
import com.melraren.peace.meditations.database.asset.model.Master;
import com.melraren.peace.meditations.database.asset.model.Pack;
import com.melraren.peace.meditations.database.room.entity.Challenge;
import com.melraren.peace.meditations.database.room.entity.Result;
import com.melraren.peace.meditations.home.dialog.streak.StreakState;
import com.melraren.peace.meditations.progress.challenges.model.ChallengeType;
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
     * A session type is earned once the result count reaches its key, so 25 results earn
     * COMPLETE_1_SESSION and COMPLETE_20_SESSIONS. HashMap iteration order is unspecified, so
     * earned types come out in no fixed threshold order.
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
     * Keys are streak lengths in days, compared with <=, so a 90-day streak earns STREAK_3_MONTH
     * and every lower entry as well.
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
     * Keys are Foundations pack ids, and id 6 maps to the maintenance challenge rather than to a
     * sixth level.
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
     * Holds challenges already stored and is only read, to drop candidates whose type name
     * matches.
     */
    private final Set<Challenge> existed;
    private final List<Master> masters;
    private final List<Result> results;

    public ChallengeParser(Set<Challenge> existed, List<Master> masters, List<Result> results) {
        this.existed = existed;
        this.masters = masters;
        this.results = results;
    }

    /**
     * Returns null rather than an empty array when nothing new is earned, so callers must check
     * for null. When notify is false the best streak is counted too, so a past streak can still
     * award types that the current streak no longer reaches.
     */
    public @Nullable Challenge[] parse(boolean notify, StreakState streakState) {
        List<Challenge> challenges = new ArrayList<>();
        int size = results.size();
        // The size is taken before the sort, and the sort reorders the caller's own list.
        List<ChallengeType> completedChallenges = new ArrayList<>(getSessionCompletedChallenges(size));
        Collections.sort(results);

        StreakType streakType = streakState.getStreakType();
        StreakModel streakModel = streakState.getModel();
        StreakResponse currentStreak = streakModel != null ? streakModel.getCurrentStreak(streakType) : null;
        // A missing model, or no current streak for this type, counts as zero days, which earns no
        // streak challenge.
        int streakCompleted = currentStreak != null ? currentStreak.getDays() : 0;

        Logger.i("Current streak: %d", streakCompleted);
        if (!notify) {
            StreakSequence bestStreak = streakModel != null ? streakModel.getBestStreak(streakType) : null;
            int maxStreak = bestStreak != null ? bestStreak.getDays() : 0;
            Logger.i("Max streak: %d", maxStreak);
            completedChallenges.addAll(getStreakCompletedChallenges(maxStreak));
        }
        completedChallenges.addAll(getStreakCompletedChallenges(streakCompleted));
        completedChallenges.addAll(matchCompletedLevels());

        List<ChallengeType> filtered = filterExisted(completedChallenges);
        Logger.i("Challenges to insert: %d", filtered.size());

        if (filtered.isEmpty()) {
            Logger.i("No challenges to patch");
            return null;
        }

        for (ChallengeType challenge : filtered) {
            final Challenge item = new Challenge();
            item.setType(challenge.name());
            // The unlock code comes from the enum constant, and the type is stored by its name,
            // which filterExisted later matches against.
            item.setCode(challenge.getUnlock());
            item.setDate(System.currentTimeMillis());
            challenges.add(item);
        }

        return challenges.toArray(new Challenge[0]);
    }

    private List<ChallengeType> getSessionCompletedChallenges(int results) {
        List<ChallengeType> challenges = new LinkedList<>();
        for (Map.Entry<Integer, ChallengeType> entry : SESSIONS_MAP.entrySet()) {
            if (entry.getKey() <= results) {
                challenges.add(entry.getValue());
            }
        }
        return challenges;
    }

    /**
     * Uses the same <= rule as the session check. With 0 days nothing is earned, since the
     * smallest key is 3.
     */
    private List<ChallengeType> getStreakCompletedChallenges(int days) {
        List<ChallengeType> challenges = new LinkedList<>();
        for (Map.Entry<Integer, ChallengeType> entry : STREAK_MAP.entrySet()) {
            if (entry.getKey() <= days) {
                challenges.add(entry.getValue());
            }
        }
        return challenges;
    }

    private List<ChallengeType> matchCompletedLevels() {
        List<ChallengeType> result = new LinkedList<>();
        for (Map.Entry<Integer, ChallengeType> entry : LEVEL_MAP.entrySet()) {
            if (completedLevel(entry.getKey())) {
                result.add(entry.getValue());
            }
        }
        return result;
    }

    /**
     * The first Foundations pack with a matching id decides the answer, even when that pack is not
     * completed, and later masters are not checked. If no pack matches, the level counts as not
     * completed.
     */
    private boolean completedLevel(int id) {
        for (Master master : masters) {
            if (!master.getPack().equalsIgnoreCase("Foundations")) {
                continue;
            }
            for (Pack pack : master.getPacks()) {
                if (pack.getId() == id) {
                    return pack.isCompleted();
                }
            }
        }
        return false;
    }

    /**
     * Type names are compared case-insensitively with the stored rows, and each candidate scans
     * the whole existed set.
     */
    private List<ChallengeType> filterExisted(List<ChallengeType> challenges) {
        List<ChallengeType> merged = new ArrayList<>();
        boolean matched;
        for (ChallengeType type : challenges) {
            matched = false;
            for (Challenge challenge : existed) {
                if (challenge.getType().equalsIgnoreCase(type.name())) {
                    matched = true;
                    break;
                }
            }
            // The best and the current streak can earn the same type; it is added once.
            if (!matched && !merged.contains(type)) {
                merged.add(type);
            }
        }
        return merged;
    }
}
