/*
 * An immutable onboarding answer that Android can pass between components in a Parcel and that
 * sorts by id. The Parcel constructor rebuilds an instance by reading fields in the same order
 * writeToParcel writes them, and CREATOR is the hook the framework calls to rebuild single
 * instances and arrays.
 */
package com.melraren.peace.meditations.database.asset.model.onboard;

import android.os.Parcel;
import android.os.Parcelable;

public class OnboardAnswer implements Parcelable, Comparable<OnboardAnswer> {
    private final int id;
    private final int questionId;
    private final String answer;
    private final String title;
    private final String description;
    private final String eventParam;


    public OnboardAnswer(int id, int questionId, String answer, String title, String description, String eventParam) {
        this.id = id;
        this.questionId = questionId;
        this.answer = answer;
        this.title = title;
        this.description = description;
        this.eventParam = eventParam;
    }

    /**
     * Reads must match writeToParcel exactly: two ints, then four strings. Reordering either side
     * shifts every later field into the wrong slot.
     */
    protected OnboardAnswer(Parcel in) {
        id = in.readInt();
        questionId = in.readInt();
        answer = in.readString();
        title = in.readString();
        description = in.readString();
        eventParam = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(questionId);
        dest.writeString(answer);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(eventParam);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getId() {
        return id;
    }

    public int getQuestionId() {
        return questionId;
    }

    public String getAnswer() {
        return answer;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getEventParam() {
        return eventParam;
    }

    @Override
    public int compareTo(OnboardAnswer answer) {
        return Integer.compare(getId(), answer.getId());
    }

    /**
     * Parcelable requires a public static field named CREATOR; without it an OnboardAnswer cannot
     * be read back from a Parcel.
     */
    public static final Creator<OnboardAnswer> CREATOR = new Creator<OnboardAnswer>() {
        @Override
        public OnboardAnswer createFromParcel(Parcel in) {
            return new OnboardAnswer(in);
        }

        @Override
        public OnboardAnswer[] newArray(int size) {
            return new OnboardAnswer[size];
        }
    };
}
