package com.melraren.peace.meditations.onboard.state;

/**
 * The onboarding questions; the name is the key their answer is stored under.
 */
public enum OnboardQuestionType {
    QUESTION_1, QUESTION_2, QUESTION_3
}
