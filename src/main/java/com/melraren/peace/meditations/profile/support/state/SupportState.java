/*
 * Snapshot of the support flow: the current screen, the chosen question, the answer text and the
 * submission result. Every shorter constructor delegates to the four-argument one. The copy
 * constructor keeps question and answer but resets success to null, and the result constructor
 * leaves question and answer null.
 */
package com.melraren.peace.meditations.profile.support.state;

public class SupportState {
    SupportView view;

    String question;
    String answer;
    Boolean success;

    public SupportState(SupportView view) {
        this(view, null, null, null);
    }

    public SupportState(SupportState state, SupportView newView) {
        this(newView, state.getQuestion(), state.getAnswer(), null);
    }

    public SupportState(SupportView view, Boolean yield) {
        this(view, null, null, yield);
    }

    public SupportState(SupportView view, String question, String answer, Boolean success) {
        this.view = view;
        this.question = question;
        this.answer = answer;
        this.success = success;
    }

    public SupportView getView() {
        return view;
    }

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }

    /**
     * Null except in states built with a result, which submit uses for FINAL.
     */
    public Boolean isSuccess() {
        return success;
    }
}
