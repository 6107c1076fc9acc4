/*
 * Contract for turning session results into streak data, plus the streak settings it depends on. A
 * days map built from results by createDaysMap is the input for both current-streak parsing and
 * sequence parsing. The output of parseStreakSequences feeds parseBestStreak, and createModel
 * bundles these into one model. The reset time, selected type and appearance flags are persisted
 * settings.
 */
package com.melraren.peace.meditations.api.streak;

import com.melraren.peace.meditations.api.streak.model.StreakModel;
import com.melraren.peace.meditations.api.streak.model.StreakResponse;
import com.melraren.peace.meditations.api.streak.model.StreakSequence;
import com.melraren.peace.meditations.api.streak.type.StreakAppearance;
import com.melraren.peace.meditations.api.streak.type.StreakType;
import com.melraren.peace.meditations.database.room.entity.Result;
import com.melraren.peace.meditations.view.calendar.model.CalendarDay;

import java.util.List;
import java.util.Map;

public interface StreakApi {

    Map<String, CalendarDay> createDaysMap(List<Result> results);

    List<StreakResponse> parseCurrent(Map<String, CalendarDay> days);

    StreakResponse parseEveryOtherDay(Map<String, CalendarDay> days);

    /**
     * Single-type variant, returning one response for the given type rather than one per type.
     */
    StreakResponse parseCurrent(StreakType streakType, Map<String, CalendarDay> days);

    Map<StreakType, List<StreakSequence>> parseStreakSequences(Map<String, CalendarDay> days);

    /**
     * Takes the per-type sequence lists produced by parseStreakSequences and picks one sequence
     * per type.
     */
    Map<StreakType, StreakSequence> parseBestStreak(Map<StreakType, List<StreakSequence>> streakSequences);

    StreakModel createModel(List<Result> results);

    void saveResetTime(String resetTime);

    String getResetTime();

    long getStreakOffset();

    StreakType getSelectedType();

    void setSelectedType(StreakType type);

    void setStreakAppearance(StreakAppearance streakAppearance, boolean isOn);

    boolean isAppearanceEnabled(StreakAppearance streakAppearance);
}
