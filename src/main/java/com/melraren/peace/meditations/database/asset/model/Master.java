/*
 * Holds one content group read from the database with its packs, purchase id and completed-session
 * count. The total session count is summed over the packs on each call, while the completed count
 * is a stored value set from outside. Masters order by their order field. writeToParcel writes the
 * fields in a fixed sequence that the Parcel constructor mirrors, with packs written as a generic
 * list so each keeps its runtime class.
 */
package com.melraren.peace.meditations.database.asset.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.LinkedList;
import java.util.List;

/**
 * A content group from the Master table: its Pack column names the table holding its packs.
 * Masters sort by their Order column.
 */
public class Master implements Parcelable, Comparable<Master> {
    private int id;
    private int order;
    private String pack;
    private String name;
    private String statusColorCode;
    private String statusColor;
    private String androidInAppId;
    private String purchase;
    /**
     * Starts empty rather than null, so getMasterTotalSessions works at once and the Parcel
     * constructor's readList has a list to fill; setPacks can still replace it.
     */
    private List<Pack> packs = new LinkedList<>();
    /**
     * Set from outside; nothing here keeps it in step with the packs' own completed counts.
     */
    private int masterCompletedSessions;

    public Master() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getPack() {
        return pack;
    }

    public void setPack(String pack) {
        this.pack = pack;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStatusColorCode() {
        return statusColorCode;
    }

    public void setStatusColorCode(String statusColorCode) {
        this.statusColorCode = statusColorCode;
    }

    public String getStatusColor() {
        return statusColor;
    }

    public void setStatusColor(String statusColor) {
        this.statusColor = statusColor;
    }

    public String getAndroidInAppId() {
        return androidInAppId;
    }

    public void setAndroidInAppId(String androidInAppId) {
        this.androidInAppId = androidInAppId;
    }

    /**
     * The product id that PurchaseUtils.mapMaster gives for this master, or null.
     */
    public String getPurchase() {
        return purchase;
    }

    public void setPurchase(String purchase) {
        this.purchase = purchase;
    }

    public List<Pack> getPacks() {
        return packs;
    }

    public void setPacks(List<Pack> packs) {
        this.packs = packs;
    }

    public int getMasterCompletedSessions() {
        return masterCompletedSessions;
    }

    public void setMasterCompletedSessions(int masterCompletedSessions) {
        this.masterCompletedSessions = masterCompletedSessions;
    }

    /**
     * Counts the sessions of all packs.
     */
    public int getMasterTotalSessions() {
        // Recomputed on every call. For example, packs of 3 and 5 sessions give 8.
        int total = 0;
        for (Pack p : packs) {
            total += p.getSessions().size();
        }
        return total;
    }

    @Override
    public int compareTo(Master master) {
        // Integer.compare avoids the overflow a subtraction could give. Two masters with the same
        // order compare as 0, so the ordering is consistent only with order, not with equals.
        return Integer.compare(order, master.order);
    }

    /**
     * Reads in the order writeToParcel writes. Packs travel with their class, so a Daily stays a
     * Daily.
     */
    protected Master(Parcel in) {
        id = in.readInt();
        order = in.readInt();
        pack = in.readString();
        name = in.readString();
        statusColorCode = in.readString();
        statusColor = in.readString();
        androidInAppId = in.readString();
        purchase = in.readString();
        // readList appends into the list made by the field initialiser, which runs before this
        // constructor body.
        in.readList(packs, Pack.class.getClassLoader());
        masterCompletedSessions = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(order);
        dest.writeString(pack);
        dest.writeString(name);
        dest.writeString(statusColorCode);
        dest.writeString(statusColor);
        dest.writeString(androidInAppId);
        dest.writeString(purchase);
        // writeList writes each pack with its class name, the form readList needs to rebuild it.
        dest.writeList(packs);
        dest.writeInt(masterCompletedSessions);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Master> CREATOR = new Creator<Master>() {
        @Override
        public Master createFromParcel(Parcel in) {
            return new Master(in);
        }

        @Override
        public Master[] newArray(int size) {
            return new Master[size];
        }
    };
}
