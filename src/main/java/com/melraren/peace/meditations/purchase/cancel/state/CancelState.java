package com.melraren.peace.meditations.purchase.cancel.state;

import com.melraren.peace.meditations.database.asset.model.cancel.CancelAnswer;

import java.util.List;

/**
 * Immutable snapshot of the cancel survey: the answers offered, the chosen one (null until
 * chosen) and the text given for "other" (null until submitted).
 */
public class CancelState {

    private final List<CancelAnswer> answers;
    private final CancelAnswer answer;
    private final String otherReason;

    public CancelState(List<CancelAnswer> answers, CancelAnswer answer, String otherReason) {
        this.answers = answers;
        this.answer = answer;
        this.otherReason = otherReason;
    }

    public List<CancelAnswer> getAnswers() {
        return answers;
    }

    public CancelAnswer getAnswer() {
        return answer;
    }

    public String getOtherReason() {
        return otherReason;
    }
}
