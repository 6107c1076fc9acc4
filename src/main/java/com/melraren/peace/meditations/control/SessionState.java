/*
 * Decides how a session inside a pack is displayed and what opening it does. open() posts
 * OPEN_PACK with the pack. For OPEN_SESSION it runs the lock, first-session requirement and
 * sequence rules in that order, then posts a matching HomeBus event. The tablet flag selects
 * tablet variants of the open and lock events. defineViewState derives the display state from
 * purchase, lock, unlock and sequence flags.
 */
package com.melraren.peace.meditations.control;

import com.melraren.peace.meditations.database.asset.model.Master;
import com.melraren.peace.meditations.database.asset.model.Pack;
import com.melraren.peace.meditations.database.asset.model.Session;
import com.melraren.peace.meditations.model.event.HomeBus;
import com.melraren.peace.meditations.utils.Logger;

import org.greenrobot.eventbus.EventBus;

public class SessionState {

    private final Master master;
    private final Pack pack;
    private final Session session;
    private final boolean tablet;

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
     * Only OPEN_PACK and OPEN_SESSION act; any other call posts nothing. bypassRequired lets the
     * caller skip the requirement dialog for a pack's first session.
     */
    public void open(HomeBus.Call call, boolean bypassRequired) {
        switch (call){
            case OPEN_PACK:
                EventBus.getDefault().post(new HomeBus<>(
                        HomeBus.Call.OPEN_PACK,
                        pack
                ));
                break;
            case OPEN_SESSION:
                OpenSessionState state = defineSessionState(bypassRequired);
                Logger.i("Call: " + call.name() + ", OpenState: " + state.name());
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
                    case NEXT_MESSAGE:
                        EventBus.getDefault().post(new HomeBus<>(
                                HomeBus.Call.SHOW_NEXT_MESSAGE,
                                master.getStatusColour()
                        ));
                        break;
                    case LOCKED:
                        EventBus.getDefault().post(new HomeBus<>(
                                tablet ? HomeBus.Call.TABLET_LOCK : HomeBus.Call.SHOW_LOCKED_MESSAGE,
                                this
                        ));
                        break;
                }
                break;
        }
    }

    public SessionViewState defineViewState(){

        boolean locked = !session.isPurchased() && session.isLocked();
        // True for an unpurchased session that could be unlocked but has no unlock value yet; it
        // is displayed as LOCKED just like a hard lock.
        boolean unlock = !session.isPurchased() && session.couldBeUnlocked() &&
                (session.getUnlock() == null);

        // Completion wins over lock and sequence rules.
        if (session.isCompleted()){
            return SessionViewState.COMPLETE;
        }

        if (locked || unlock) {
            return SessionViewState.LOCKED;
        }

        // In a sequential pack a session whose predecessor is done shows NEXT, otherwise SEQUENCE;
        // non-sequential packs show FREE.
        if (pack.isSequential()){
            return session.isPreviousCompleted() ? SessionViewState.NEXT : SessionViewState.SEQUENCE;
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

    private OpenSessionState defineSessionState(boolean bypassRequired) {

        Logger.i("First: " + session.isFirst() + ", Bypass: " + bypassRequired + ", Locked: " + session.isLocked()
        + ", Seq: " + pack.isSequential() + ", Prev:" + session.isPreviousCompleted());

        // Uses isFullLocked, not the isLocked and isPurchased pair that defineViewState checks.
        if (session.isFullLocked()){
            return OpenSessionState.LOCKED;
        }

        // The dialog applies only to a pack's first session when its requirement is not free and
        // no bypass is given. For example, first=true, requiredFree=false, bypass=false gives
        // REQ_DIALOG, while bypass=true moves on to the sequence check.
        if (!pack.isRequiredFree() && session.isFirst() && !bypassRequired) {
            return OpenSessionState.REQ_DIALOG;
        }

        // A sequential pack opens a session only once the previous one is completed; otherwise the
        // user gets NEXT_MESSAGE.
        if (pack.isSequential()){
            return session.isPreviousCompleted() ? OpenSessionState.OPEN : OpenSessionState.NEXT_MESSAGE;
        }


        return  OpenSessionState.OPEN;
    }
}
