/*
 * Holds a master, pack and session selection with a tablet flag, and turns it into UI actions.
 * open posts an EventBus HomeEvent, using defineSessionState to choose between opening the
 * session, the required dialog, the next-session message and the locked message. defineViewState
 * maps the same session and pack flags to a display state. Being Parcelable, its four fields are
 * written and read back in one fixed order.
 */
package com.melraren.peace.meditations.sessions.state;

import android.os.Parcel;
import android.os.Parcelable;

import com.melraren.peace.meditations.database.asset.model.Master;
import com.melraren.peace.meditations.database.asset.model.Pack;
import com.melraren.peace.meditations.database.asset.model.Session;
import com.melraren.peace.meditations.home.events.HomeEvent;
import com.melraren.peace.meditations.utils.Logger;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SessionState implements Parcelable {

    protected final Master master;

    protected final Pack pack;

    protected final Session session;

    protected final boolean tablet;

    public SessionState(Master master, Pack pack, Session session, boolean tablet) {
        this.master = master;
        this.pack = pack;
        this.session = session;
        this.tablet = tablet;
    }

    public SessionState(Master master, Pack pack, Session session) {
        this(master, pack, session, false);
    }

    /**
     * Picks the first master, its second pack (index 1) and that pack's first session. Any
     * exception, e.g. from a master with only one pack, is caught and yields null, so callers must
     * check for null.
     */
    public static SessionState generateDefault(List<Master> masters, boolean tablet) {
        try {
            Master master = masters.get(0);
            Pack pack = master.getPacks().get(1);
            Session session = pack.getSessions().get(0);
            return new SessionState(master, pack, session, tablet);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Only OPEN_PACK and OPEN_SESSION are handled; any other call posts nothing.
     */
    public void open(HomeEvent.Call call, boolean bypassTrial) {
        switch (call) {
            case OPEN_PACK: {
                EventBus.getDefault().post(new HomeEvent<>(HomeEvent.Call.OPEN_PACK, pack));
                break;
            }
            case OPEN_SESSION: {
                OpenSessionState openState = defineSessionState(bypassTrial);
                Logger.i("Call: %s. OpenState: %s.", call.name(), openState.name());
                switch (openState) {
                    case OPEN: {
                        // The tablet flag picks TABLET_OPEN_SESSION over OPEN_SESSION.
                        EventBus.getDefault().post(new HomeEvent<>(tablet
                                ? HomeEvent.Call.TABLET_OPEN_SESSION
                                : HomeEvent.Call.OPEN_SESSION, session
                        ));
                        break;
                    }
                    case REQ_DIALOG: {
                        // Sends this whole state, not just the session, so the receiver also gets
                        // the master, pack and tablet flag.
                        EventBus.getDefault().post(new HomeEvent<>(HomeEvent.Call.SHOW_REQ_DIALOG, this));
                        break;
                    }
                    case NEXT_MESSAGE: {
                        EventBus.getDefault().post(new HomeEvent<>(HomeEvent.Call.SHOW_NEXT_MESSAGE, master.getStatusColor()));
                        break;
                    }
                    case LOCKED: {
                        EventBus.getDefault().post(new HomeEvent<>(tablet
                                ? HomeEvent.Call.TABLET_LOCK
                                : HomeEvent.Call.SHOW_LOCKED_MESSAGE, this
                        ));
                        break;
                    }
                }
                break;
            }
        }
    }

    /**
     * Checks run in priority order, so a completed session shows COMPLETE even if it is
     * unpurchased and locked. In a sequential pack it shows NEXT only once the previous session is
     * completed, else SEQUENCE.
     */
    public SessionViewState defineViewState() {
        boolean locked = !session.isPurchased() && session.isLocked();
        // Unpurchased sessions that could be unlocked but have no unlock yet are shown as LOCKED
        // too.
        boolean unlockable = !session.isPurchased() && session.couldBeUnlocked() && session.getUnlock() == null;
        if (session.isCompleted()) {
            return SessionViewState.COMPLETE;
        }
        if (locked || unlockable) {
            return SessionViewState.LOCKED;
        }
        if (pack.isSequential()) {
            if (session.isPreviousCompleted()) {
                return SessionViewState.NEXT;
            } else {
                return SessionViewState.SEQUENCE;
            }
        }
        return SessionViewState.FREE;
    }


    public Master getMaster() {
        return master;
    }

    public Pack getPack() {
        return pack;
    }

    public Session getSession() {
        return session;
    }

    public boolean isTablet() {
        return tablet;
    }

    /**
     * The first matching rule wins. A full lock beats even the trial bypass. The required dialog
     * applies only to a pack's first session, when the pack is not required-free and no bypass is
     * given. A sequential pack opens only after the previous session is completed.
     */
    private OpenSessionState defineSessionState(boolean trialBypass) {
        // The name is title_number, e.g. title Sleep and session number 2 log as Sleep_2.
        Logger.i("Pack|Name: %s, Is first: %s, Bypass: %s, Locked: %s, , Seq: %s, Prev Completed: %s",
                pack.getTitle().concat("_").concat(session.getSessionNumber()),
                session.isFirst(),
                trialBypass,
                session.isLocked(),
                pack.isSequential(),
                session.isPreviousCompleted()
        );

        if (session.isFullLocked()) {
            return OpenSessionState.LOCKED;
        } else if (!pack.isRequiredFree() && session.isFirst() && !trialBypass) {
            return OpenSessionState.REQ_DIALOG;
        } else if (pack.isSequential()) {
            if (session.isPreviousCompleted()) {
                return OpenSessionState.OPEN;
            } else {
                return OpenSessionState.NEXT_MESSAGE;
            }
        } else {
            return OpenSessionState.OPEN;
        }
    }


    // Parcel stuff

    SessionState(Parcel in) {
        // Reads in the same order writeToParcel writes; changing one side alone shifts every later
        // value.
        master = (Master) in.readValue(Master.class.getClassLoader());
        pack = (Pack) in.readValue(Pack.class.getClassLoader());
        session = (Session) in.readValue(Session.class.getClassLoader());
        // Any non-zero byte reads back as true.
        tablet = (in.readByte() != 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue throws at runtime unless each model object is a type Parcel supports, such as
        // Parcelable or Serializable.
        dest.writeValue(master);
        dest.writeValue(pack);
        dest.writeValue(session);
        dest.writeByte((byte) (tablet ? 1 : 0));
    }

    public static final Creator<SessionState> CREATOR = new Creator<SessionState>() {
        @Override
        public SessionState createFromParcel(Parcel in) {
            return new SessionState(in);
        }

        @Override
        public SessionState[] newArray(int size) {
            return new SessionState[size];
        }
    };
}
