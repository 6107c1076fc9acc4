/*
 * Decides how a daily session is displayed and what opening it does. open() sorts the session into
 * locked, not yet available or openable, then posts a matching HomeBus event on the default
 * EventBus, carrying either the session or this object. The tablet flag swaps the open and lock
 * events for tablet variants. defineViewState applies its own ordering of the same flags for
 * display.
 */
package com.melraren.peace.meditations.control;

import android.content.Context;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.database.asset.model.Daily;
import com.melraren.peace.meditations.database.asset.model.Master;
import com.melraren.peace.meditations.database.asset.model.Session;
import com.melraren.peace.meditations.model.event.HomeBus;
import com.melraren.peace.meditations.utils.Logger;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class DailySessionState {

    private final Master master;
    private final Daily daily;
    private final Session session;
    private final boolean tablet;

    public DailySessionState(Daily daily, Session session, boolean tablet) {
        // daily must be non-null, since its master is read here once and kept for the object's
        // lifetime.
        this.master = daily.getMaster();
        this.daily = daily;
        this.session = session;
        this.tablet = tablet;
    }

    public DailySessionState(Daily daily, Session session) {
        this(daily, session, false);
    }

    public void open() {
        // defineSessionState here yields only OPEN, REQ_DIALOG or LOCKED, so these three cases
        // cover every result.
        OpenSessionState state = defineSessionState();
        Logger.i("OpenState: " + state.name());
        switch (state){
            case OPEN:
                EventBus.getDefault().post(new HomeBus<>(
                        tablet ? HomeBus.Call.TABLET_OPEN_SESSION : HomeBus.Call.OPEN_SESSION,
                        session
                ));
                break;
            case REQ_DIALOG:
                EventBus.getDefault().post(new HomeBus<>(
                        HomeBus.Call.SHOW_REQ_DIALOG,
                        this
                ));
                break;
            case LOCKED:
                EventBus.getDefault().post(new HomeBus<>(
                        tablet ? HomeBus.Call.TABLET_LOCK : HomeBus.Call.SHOW_LOCKED_MESSAGE,
                        this
                ));
                break;
        }
    }

    public SessionViewState defineViewState(){
        // A purchase overrides the lock flag; only a locked, unpurchased session counts as locked.
        boolean locked = session.isLocked() && !session.isPurchased();

        // Completion is checked first, so a completed session shows COMPLETE even when locked or
        // not yet available.
        if (session.isCompleted()){
            return SessionViewState.COMPLETE;
        }

        // A current or behind-schedule session is reachable: locked and unpurchased gives
        // TIME_LOCKED, otherwise FREE. Anything else falls through to LOCKED.
        if (session.isCurrent() || session.isDailyBehind()) {
            return locked ? SessionViewState.TIME_LOCKED : SessionViewState.FREE;
        }


        return SessionViewState.LOCKED;
    }

    private OpenSessionState defineSessionState() {
        boolean available = session.isCurrent() || session.isDailyBehind();
        boolean locked = session.isLocked() && !session.isPurchased();

        // Lock outranks availability here and completion is not consulted, so a completed, locked,
        // unpurchased session still resolves to LOCKED when opened.
        if (locked){
            return OpenSessionState.LOCKED;
        }

        if (!available){
            return OpenSessionState.REQ_DIALOG;
        }
        return OpenSessionState.OPEN;
    }

    public Master getMaster() {
        return master;
    }

    public Daily getDaily() {
        return daily;
    }

    public Session getSession() {
        return session;
    }

    /**
     * Formats the meditation_will_be_available string with the session description as its
     * argument, in the device's default locale.
     */
    public String generateAvailableMessage(Context context) {
        String dailyMessage =
                String.format(Locale.getDefault(), context.getString(R.string.meditation_will_be_available), session.getDescription());
        return dailyMessage;
    }
}
