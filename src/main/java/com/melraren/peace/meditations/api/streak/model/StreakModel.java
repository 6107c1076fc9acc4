/*
 * Holds the current streak for each streak type and the best recorded sequence for each type, and
 * looks both up by type. Callers pass in the prepared list and map, which are stored as given. A
 * type with no entry in either one yields null.
 */
package com.melraren.peace.meditations.api.streak.model;

import androidx.annotation.Nullable;

import com.melraren.peace.meditations.api.streak.type.StreakType;
import com.melraren.peace.meditations.utils.AppUtils;

import java.util.List;
import java.util.Map;

public class StreakModel {

    /**
     * Read by a linear scan, so a later entry with the same type as an earlier one is never
     * returned.
     */
    List<StreakResponse> currentStreaks;
    Map<StreakType, StreakSequence> bestStreaks;

    public StreakModel(List<StreakResponse> currentStreaks, Map<StreakType, StreakSequence> bestStreaks) {
        this.currentStreaks = currentStreaks;
        this.bestStreaks = bestStreaks;
    }

    /**
     * Returns the first response whose type matches, or null if none does; a null list throws
     * here.
     */
    @Nullable
    public StreakResponse getCurrentStreak(StreakType streakType) {
        for (StreakResponse response : currentStreaks) {
            if (response.getStreakType() == streakType) {
                return response;
            }
        }
        return null;
    }

    /**
     * Plain map lookup, so a type without a best sequence yields null.
     */
    @Nullable
    public StreakSequence getBestStreak(StreakType streakType) {
        return bestStreaks.get(streakType);
    }

    @Override
    public String toString() {
        return "StreakModel{" +
                "currentStreaks=" + AppUtils.dumpCollection(currentStreaks) +
                ", bestStreaks=" + bestStreaks +
                '}';
    }
}
