/*
 * Immutable snapshot of one streak type's figures: the current length, whether today is completed,
 * the best length with its start and end days, and an overall count. It also holds the StreakModel
 * those figures came from. It is Parcelable so it can be saved and restored, but only the figures
 * travel. select derives a state for another type from the model, so it works only on states built
 * through the public constructor with a model.
 */
package com.melraren.peace.meditations.home.dialog.streak;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.melraren.peace.meditations.api.streak.model.StreakModel;
import com.melraren.peace.meditations.api.streak.model.StreakResponse;
import com.melraren.peace.meditations.api.streak.model.StreakSequence;
import com.melraren.peace.meditations.api.streak.type.StreakType;
import com.melraren.peace.meditations.view.calendar.model.CalendarDay;

public class StreakState implements Parcelable {

    private final StreakModel streakModel;
    private final StreakType streakType;
    private final int current;
    private final boolean isCompleted;
    private final int best;
    private final CalendarDay start;
    private final CalendarDay end;
    private final int overall;

    /**
     * current and best are unboxed into int fields, so passing null for either throws a
     * NullPointerException.
     */
    public StreakState(@Nullable StreakModel streakModel, StreakType streakType, Integer current, boolean isCompleted, Integer best, CalendarDay start, CalendarDay end, int overall) {
        this.streakModel = streakModel;
        this.streakType = streakType;
        this.current = current;
        this.isCompleted = isCompleted;
        this.best = best;
        this.start = start;
        this.end = end;
        this.overall = overall;
    }

    // The model is not parcelled, so a restored state cannot select another streak type.
    protected StreakState(Parcel in) {
        streakModel = null;
        // Fields are read in exactly the order writeToParcel writes them; changing one side
        // without the other misreads every later field.
        streakType = (StreakType) in.readValue(StreakType.class.getClassLoader());
        current = in.readInt();
        // A 1 byte was written for true, and any nonzero byte reads back as true.
        isCompleted = in.readByte() != 0;
        best = in.readInt();
        start = in.readParcelable(CalendarDay.class.getClassLoader());
        end = in.readParcelable(CalendarDay.class.getClassLoader());
        overall = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(streakType);
        dest.writeInt(current);
        dest.writeByte((byte) (isCompleted ? 1 : 0));
        dest.writeInt(best);
        dest.writeParcelable(start, flags);
        dest.writeParcelable(end, flags);
        dest.writeInt(overall);
    }

    public int getCurrent() {
        return current;
    }

    public int getOverall() {
        return overall;
    }

    public CalendarDay getStart() {
        return start;
    }

    public CalendarDay getEnd() {
        return end;
    }

    public boolean isCompleted() {
        return isCompleted;
    }

    public int getBest() {
        return best;
    }

    public StreakType getStreakType() {
        return streakType;
    }

    public static final Creator<StreakState> CREATOR = new Creator<StreakState>() {

        @Override
        public StreakState createFromParcel(Parcel in) {
            return new StreakState(in);
        }

        @Override
        public StreakState[] newArray(int size) {
            return new StreakState[size];
        }
    };

    public StreakModel getModel() {
        return streakModel;
    }

    /**
     * Returns null when there is no model, as in any state restored from a parcel, or when the
     * model lacks a current or best streak for the given type. Otherwise the new state takes the
     * day count and today-completed flag from the current streak, and the day count with start and
     * end days from the best streak. It keeps this state's model and overall value unchanged.
     */
    public StreakState select(StreakType type) {
        if (streakModel == null) {
            return null;
        }

        final StreakResponse currentStreak = streakModel.getCurrentStreak(type);
        final StreakSequence bestStreak = streakModel.getBestStreak(type);

        if (currentStreak == null || bestStreak == null) {
            return null;
        }

        return new StreakState(
                streakModel,
                type,
                currentStreak.getDays(),
                currentStreak.isTodayCompleted(),
                bestStreak.getDays(),
                bestStreak.getStartDay(),
                bestStreak.getEndDay(),
                getOverall()
        );
    }
}
