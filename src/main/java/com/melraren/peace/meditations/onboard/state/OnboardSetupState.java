/*
 * Holds a pair of onboarding answers, first and second, as an immutable value. Both are stored as
 * given, so either may be null.
 */
package com.melraren.peace.meditations.onboard.state;

import com.melraren.peace.meditations.database.asset.model.onboard.OnboardAnswer;

public class OnboardSetupState {
    private final OnboardAnswer first;
    private final OnboardAnswer second;

    public OnboardSetupState(OnboardAnswer first, OnboardAnswer second) {
        this.first = first;
        this.second = second;
    }

    public OnboardAnswer getFirst() {
        return first;
    }

    public OnboardAnswer getSecond() {
        return second;
    }
}
