/*
 * Reduces a session state to a PurchaseSessionState and carries it as a Parcelable, together with
 * four boolean flags. The session state is built from the pack's end image and the master's status
 * color. The Parcel constructor and writeToParcel must handle fields in the same order: the nested
 * parcelable first, then one byte for each flag in declaration order. Adding a field means
 * changing both methods in step.
 */
package com.melraren.peace.meditations.purchase.state;

import android.os.Parcel;
import android.os.Parcelable;

import com.melraren.peace.meditations.purchase.model.PurchaseSessionState;
import com.melraren.peace.meditations.sessions.state.SessionState;

public class PurchaseStateWrapper implements Parcelable {
    final PurchaseSessionState purchaseSessionState;
    final boolean fromWhatsFree;
    final boolean fromBanner;
    final boolean fromLocked;
    final boolean useOld;

    public PurchaseStateWrapper(SessionState sessionState, boolean fromWhatsFree, boolean fromBanner, boolean fromLocked, boolean useOld) {
        // Any missing piece (a null session, master or pack) leaves purchaseSessionState null, so
        // callers of getPurchaseSessionState must allow for null.
        if (sessionState != null && sessionState.getMaster() != null && sessionState.getPack() != null) {
            purchaseSessionState = new PurchaseSessionState(sessionState.getPack().getEndImage(), sessionState.getMaster().getStatusColor());
        } else {
            purchaseSessionState = null;
        }
        this.fromWhatsFree = fromWhatsFree;
        this.fromBanner = fromBanner;
        this.fromLocked = fromLocked;
        this.useOld = useOld;
    }

    public PurchaseSessionState getPurchaseSessionState() {
        return purchaseSessionState;
    }

    public boolean isFromWhatsFree() {
        return fromWhatsFree;
    }

    public boolean isFromBanner() {
        return fromBanner;
    }

    public boolean isFromLocked() {
        return fromLocked;
    }

    public boolean isUseOld() {
        return useOld;
    }

    protected PurchaseStateWrapper(Parcel in) {
        // writeParcelable accepts null and readParcelable returns it, so a null session state
        // survives the round trip.
        purchaseSessionState = in.readParcelable(PurchaseSessionState.class.getClassLoader());
        // Each flag is stored as a byte and any nonzero byte reads back as true.
        fromWhatsFree = in.readByte() != 0;
        fromBanner = in.readByte() != 0;
        fromLocked = in.readByte() != 0;
        useOld = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(purchaseSessionState, flags);
        dest.writeByte((byte) (fromWhatsFree ? 1 : 0));
        dest.writeByte((byte) (fromBanner ? 1 : 0));
        dest.writeByte((byte) (fromLocked ? 1 : 0));
        dest.writeByte((byte) (useOld ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild instances from a Parcel.
     */
    public static final Creator<PurchaseStateWrapper> CREATOR = new Creator<PurchaseStateWrapper>() {
        @Override
        public PurchaseStateWrapper createFromParcel(Parcel in) {
            return new PurchaseStateWrapper(in);
        }

        @Override
        public PurchaseStateWrapper[] newArray(int size) {
            return new PurchaseStateWrapper[size];
        }
    };
}
