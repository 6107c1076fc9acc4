package com.melraren.peace.meditations.onboard.state;

import com.melraren.peace.meditations.database.asset.model.onboard.OnboardQuestion;

import java.util.List;

/**
 * The onboarding states. The five constants are compared by identity and define no order or
 * transitions between them. The questionnaire steps are instances of their own: step 0 is the
 * intro, one step per question type follows, and the setup is the last.
 */
public class OnboardState {
    public static final OnboardState SLIDES = new OnboardState(-1, null);
    public static final OnboardState PAYWALL = new OnboardState(-1, null);
    public static final OnboardState BOUNCE = new OnboardState(-1, null);
    public static final OnboardState CANCEL_INFO = new OnboardState(-1, null);
    public static final OnboardState CLOSE = new OnboardState(-1, null);

    private final int step;
    private final List<OnboardQuestion> questions;

    public OnboardState(int step, List<OnboardQuestion> questions) {
        this.step = step;
        this.questions = questions;
    }

    public boolean isFirst() {
        return step == 0;
    }

    public boolean isLast() {
        return step == OnboardQuestionType.values().length + 1;
    }

    /**
     * The questions are in the content database's order, one per type in the order of the types.
     */
    public OnboardQuestion getQuestion(OnboardQuestionType type) {
        return questions.get(type.ordinal());
    }
}
