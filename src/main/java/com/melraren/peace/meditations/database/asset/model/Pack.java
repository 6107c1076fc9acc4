/*
 * Holds one pack: its display text, ordering mode, prerequisite, purchase id, sessions and
 * progress. Completion and availability are derived on each call from the sessions list and the
 * stored completed count. Unlocks not yet opened are collected in a separate list that parcelling
 * does not carry. Packs order by id, writeToParcel and the Parcel constructor handle the same
 * fields in the same order, and Daily appends its own fields after them.
 */
package com.melraren.peace.meditations.database.asset.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.melraren.peace.meditations.database.asset.type.Sequential;
import com.melraren.peace.meditations.database.room.entity.Unlock;

import java.util.LinkedList;
import java.util.List;

/**
 * A pack row of a master's pack table: its Session column names the table holding its sessions.
 * Packs sort by id.
 */
public class Pack implements Parcelable, Comparable<Pack> {
    private int id;
    private String session;
    private String title;
    private String subtitle;
    private String androidInAppId;
    private String description;
    /**
     * Parsed by Sequential.define; any value other than YES makes isSequential false.
     */
    private Sequential sequential;
    /**
     * reqPack and reqSession name the prerequisite. This class only stores them; the outcome
     * arrives through setRequiredFree.
     */
    private String reqPack;
    private int reqSession;
    private String reqString;
    private String endImage;
    private String purchase;
    /**
     * Starts as an empty list so isCompleted, isFullUnavailable and Master.getMasterTotalSessions
     * work before setSessions is called.
     */
    private List<Session> sessions = new LinkedList<>();
    private int packCompletedSessions;
    private boolean requiredFree;
    /**
     * Unlocks of this pack's sessions that the user has not seen yet. Not parcelled.
     */
    private final List<Unlock> nonOpenUnlocks = new LinkedList<>();

    public Pack() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getAndroidInAppId() {
        return androidInAppId;
    }

    public void setAndroidInAppId(String androidInAppId) {
        this.androidInAppId = androidInAppId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * True only for "Yes" in the Sequential column.
     */
    public boolean isSequential() {
        return sequential == Sequential.YES;
    }

    public void setSequential(String sequential) {
        this.sequential = Sequential.define(sequential);
    }

    public String getReqPack() {
        return reqPack;
    }

    public void setReqPack(String reqPack) {
        this.reqPack = reqPack;
    }

    public int getReqSession() {
        return reqSession;
    }

    public void setReqSession(int reqSession) {
        this.reqSession = reqSession;
    }

    public String getReqString() {
        return reqString;
    }

    public void setReqString(String reqString) {
        this.reqString = reqString;
    }

    public String getEndImage() {
        return endImage;
    }

    public void setEndImage(String endImage) {
        this.endImage = endImage;
    }

    /**
     * The product id that PurchaseUtils.mapPack gives for this pack, or null.
     */
    public String getPurchase() {
        return purchase;
    }

    public void setPurchase(String purchase) {
        this.purchase = purchase;
    }

    public List<Session> getSessions() {
        return sessions;
    }

    public void setSessions(List<Session> sessions) {
        this.sessions = sessions;
    }

    public int getPackCompletedSessions() {
        return packCompletedSessions;
    }

    public void setPackCompletedSessions(int packCompletedSessions) {
        this.packCompletedSessions = packCompletedSessions;
    }

    public boolean isCompleted() {
        // Compares the stored count with the list size. For example, 4 of 4 is complete and 3 of 4
        // is not, and an empty pack with a count of 0 is complete.
        return packCompletedSessions == sessions.size();
    }

    /**
     * Whether the pack required by ReqPack and ReqSession is done, or none is required.
     */
    public boolean isRequiredFree() {
        return requiredFree;
    }

    public void setRequiredFree(boolean requiredFree) {
        this.requiredFree = requiredFree;
    }

    /**
     * True when no session of the pack can be opened, see Session.isFullLocked.
     */
    public boolean isFullUnavailable() {
        // An empty pack returns true. For sessions [unpurchased "L", "U"], the "U" session is not
        // fully locked, so the loop ends with false.
        for (Session s : sessions) {
            if (!s.isFullLocked()) return false;
        }
        return true;
    }

    public void addUnlock(Unlock unlock) {
        // Duplicates are kept, and nothing here removes entries.
        nonOpenUnlocks.add(unlock);
    }

    public List<Unlock> getNonOpenUnlocks() {
        return nonOpenUnlocks;
    }

    @Override
    public int compareTo(Pack pack) {
        // Integer.compare keeps large ids from overflowing as a subtraction could.
        return Integer.compare(id, pack.id);
    }

    /**
     * Reads in the order writeToParcel writes.
     */
    protected Pack(Parcel in) {
        id = in.readInt();
        session = in.readString();
        title = in.readString();
        subtitle = in.readString();
        androidInAppId = in.readString();
        description = in.readString();
        // readValue returns the enum that writeValue wrote, or null if sequential was null.
        sequential = (Sequential) in.readValue(Sequential.class.getClassLoader());
        reqPack = in.readString();
        reqSession = in.readInt();
        reqString = in.readString();
        endImage = in.readString();
        purchase = in.readString();
        // Rebuilt as a new list through Session.CREATOR, so the copy shares no session list with
        // its source.
        sessions = in.createTypedArrayList(Session.CREATOR);
        packCompletedSessions = in.readInt();
        requiredFree = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(session);
        dest.writeString(title);
        dest.writeString(subtitle);
        dest.writeString(androidInAppId);
        dest.writeString(description);
        dest.writeValue(sequential);
        dest.writeString(reqPack);
        dest.writeInt(reqSession);
        dest.writeString(reqString);
        dest.writeString(endImage);
        dest.writeString(purchase);
        // Written typed so Session.CREATOR can rebuild each session. nonOpenUnlocks is not
        // written, so it is empty on the receiving side.
        dest.writeTypedList(sessions);
        dest.writeInt(packCompletedSessions);
        dest.writeByte((byte) (requiredFree ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Pack> CREATOR = new Creator<Pack>() {
        @Override
        public Pack createFromParcel(Parcel in) {
            return new Pack(in);
        }

        @Override
        public Pack[] newArray(int size) {
            return new Pack[size];
        }
    };
}
