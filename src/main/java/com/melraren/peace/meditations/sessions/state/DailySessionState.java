/*
 * Decides how a daily-program session is drawn and what opening it does, based on the session's
 * completed, current, daily-behind, locked and purchased flags. defineViewState feeds the
 * adapter's row drawing. open uses a separate ranking of the same flags and posts a HomeEvent on
 * the default EventBus, carrying either the session or this state object, with the tablet flag
 * selecting the tablet calls. All parcel reading and writing is handed to SessionState.
 */
package com.melraren.peace.meditations.sessions.state;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.database.asset.model.Daily;
import com.melraren.peace.meditations.database.asset.model.Session;
import com.melraren.peace.meditations.home.events.HomeEvent;
import com.melraren.peace.meditations.utils.Logger;

import org.greenrobot.eventbus.EventBus;

public class DailySessionState extends SessionState {

    public static final Parcelable.Creator<DailySessionState> CREATOR = new Parcelable.Creator<DailySessionState>() {
        @Override
        public DailySessionState createFromParcel(Parcel in) {
            return new DailySessionState(in);
        }

        @Override
        public DailySessionState[] newArray(int size) {
            return new DailySessionState[size];
        }
    };

    @Override
    public SessionViewState defineViewState() {
        // A session is time-locked when it is neither current nor daily-behind. Completion is
        // checked first, so a completed session that is also locked reports COMPLETE.
        final boolean locked = session.isLocked() && !session.isPurchased();
        final boolean timeLocked = !session.isCurrent() && !session.isDailyBehind();
        return session.isCompleted()
            ? SessionViewState.COMPLETE
            : timeLocked
            ? SessionViewState.TIME_LOCKED
            : locked
            ? SessionViewState.LOCKED
            : SessionViewState.FREE;
    }

    public String generateAvailableMessage(Context context) {
        return context.getString(R.string.meditation_will_be_available, session.getDescription());
    }

    /**
     * Unlike defineViewState, the purchase lock outranks the time lock here and completion is
     * ignored. A locked session that is not current therefore gets LOCKED, not the request dialog.
     */
    private OpenSessionState defineSessionState() {
        final boolean timeLocked = !session.isCurrent() && !session.isDailyBehind();
        final boolean locked = session.isLocked() && !session.isPurchased();
        return locked
            ? OpenSessionState.LOCKED
            : timeLocked
            ? OpenSessionState.REQ_DIALOG
            : OpenSessionState.OPEN;
    }

    /**
     * The master handed to the parent is read from daily, so daily must be non-null.
     */
    public DailySessionState(@NonNull Daily daily, Session session, boolean tablet) {
        super(daily.getMaster(), daily, session, tablet);
    }

    public DailySessionState(@NonNull Daily daily, Session session) {
        this(daily, session, false);
    }

    /**
     * Reached only through CREATOR when a state is rebuilt from a parcel.
     */
    private DailySessionState(Parcel in) {
        super(in);
    }

    public void open() {
        final OpenSessionState state = defineSessionState();
        Logger.i("OpenState: " + state.name());
        switch (state) {
            case OPEN:
                EventBus.getDefault().post(new HomeEvent<>(
                    tablet ? HomeEvent.Call.TABLET_OPEN_SESSION : HomeEvent.Call.OPEN_SESSION, session));
                break;
            case LOCKED:
                EventBus.getDefault().post(new HomeEvent<>(
                    tablet ? HomeEvent.Call.TABLET_LOCK : HomeEvent.Call.SHOW_LOCKED_MESSAGE, this));
                break;
            case REQ_DIALOG:
                // The request dialog is posted with the same call whether or not tablet is set.
                EventBus.getDefault().post(new HomeEvent<>(HomeEvent.Call.SHOW_REQ_DIALOG, this));
                break;
        }
    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }
}
