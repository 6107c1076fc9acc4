/*
 * A parcelable question holding its list of answers. It implements Comparator rather than
 * Comparable, so any instance can be handed to a sort call to order questions by id.
 */
package com.melraren.peace.meditations.database.asset.model.onboard;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Comparator;
import java.util.List;

public class OnboardQuestion implements Parcelable, Comparator<OnboardQuestion> {
    private final int id;
    private final String question;
    private final List<OnboardAnswer> answers;

    public OnboardQuestion(int id, String question, List<OnboardAnswer> answers) {
        this.id = id;
        this.question = question;
        this.answers = answers;
    }

    protected OnboardQuestion(Parcel in) {
        id = in.readInt();
        question = in.readString();
        // Each element written by writeTypedList is rebuilt through OnboardAnswer.CREATOR, so the
        // answer list keeps its order and its size.
        answers = in.createTypedArrayList(OnboardAnswer.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(question);
        dest.writeTypedList(answers);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getId() {
        return id;
    }

    public String getQuestion() {
        return question;
    }

    public List<OnboardAnswer> getAnswers() {
        return answers;
    }

    @Override
    public int compare(OnboardQuestion a, OnboardQuestion b) {
        return Integer.compare(a.getId(), b.getId());
    }

    public static final Creator<OnboardQuestion> CREATOR = new Creator<OnboardQuestion>() {
        @Override
        public OnboardQuestion createFromParcel(Parcel in) {
            return new OnboardQuestion(in);
        }

        @Override
        public OnboardQuestion[] newArray(int size) {
            return new OnboardQuestion[size];
        }
    };
}
