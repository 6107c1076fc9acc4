/*
 * Orders streak sequences by getDays from longest to shortest, so the best run sorts first.
 */
package com.melraren.peace.meditations.api.streak.sort;

import com.melraren.peace.meditations.api.streak.model.StreakSequence;

import java.util.Comparator;

public class BestStreakSequenceSort implements Comparator<StreakSequence> {

    @Override
    public int compare(StreakSequence lhs, StreakSequence rhs) {
        // Arguments are swapped to make the order descending.
        return Integer.compare(rhs.getDays(), lhs.getDays());
    }
}
