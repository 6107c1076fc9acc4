/*
 * Orders best-streak candidates longest first by swapping the arguments passed to Integer.compare.
 */
package com.melraren.peace.meditations.challenges.streak.sort;

import com.melraren.peace.meditations.challenges.streak.BestStreakResponse;

import java.util.Comparator;

public class BestStreakSort implements Comparator<BestStreakResponse> {
    @Override
    public int compare(BestStreakResponse o1, BestStreakResponse o2) {
        return Integer.compare(o2.getDays(), o1.getDays());
    }
}
