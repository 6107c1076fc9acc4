/*
 * Holds one purchase in a single shape, built from any of four sources: a Play Billing Purchase, a
 * stored PurchaseSync row, a PurchaseRecord, or a server SyncResponse. Each static as method fills
 * only the fields its source offers and leaves the rest at Java defaults. The isBillingLocal flag
 * records whether the data came from the device billing client, and getTag reads it. Equality and
 * hashing rest on the token alone, so the same purchase arriving from two sources counts as one.
 * Sorting puts entries that are not billing-local before billing-local ones.
 */
package com.melraren.peace.meditations.purchase.model;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.android.billingclient.api.Purchase;
import com.melraren.peace.meditations.database.room.entity.PurchaseRecord;
import com.melraren.peace.meditations.database.room.entity.PurchaseSync;
import com.melraren.peace.meditations.purchase.service.model.SyncResponse;

import java.util.Date;
import java.util.Objects;

public class PurchaseModel implements Comparable<PurchaseModel> {

    private String productId;
    private String type;
    private String token;
    private int purchaseState;
    private boolean autoRenewing;
    private boolean isVerified;
    private long purchaseTime;
    private Date expireDate;
    private boolean isBillingLocal;
    private boolean isIOS;
    private String tag;

    public static PurchaseModel as(Purchase purchase) {
        // Only the first product id is kept. An empty product list throws
        // IndexOutOfBoundsException here. isVerified is left false.
        String productId = purchase.getProducts().get(0);
        PurchaseModel purchaseModel = new PurchaseModel();
        purchaseModel.productId = productId;
        purchaseModel.type = PurchaseType.defineType(productId);
        purchaseModel.token = purchase.getPurchaseToken();
        purchaseModel.purchaseState = purchase.getPurchaseState();
        purchaseModel.autoRenewing = purchase.isAutoRenewing();
        purchaseModel.purchaseTime = purchase.getPurchaseTime();
        purchaseModel.isBillingLocal = true;
        purchaseModel.isIOS = false;

        return purchaseModel;
    }

    public static PurchaseModel as(PurchaseSync purchaseSync) {
        PurchaseModel purchaseModel = new PurchaseModel();
        purchaseModel.productId = purchaseSync.getSku();
        purchaseModel.type = purchaseSync.getSkuType();
        purchaseModel.token = purchaseSync.getToken();
        purchaseModel.autoRenewing = purchaseSync.isAutoRenewing();
        purchaseModel.isVerified = purchaseSync.isVerified();
        // One-time products take the purchase time and subscriptions take the start time, so a
        // subscription's purchaseTime is its start time. An expiry of 0 is read as no expiry and
        // leaves expireDate null.
        purchaseModel.purchaseTime = purchaseSync.isProduct() ? purchaseSync.getPurchaseTime() : purchaseSync.getStartTime();
        purchaseModel.expireDate = purchaseSync.getExpiryTime() != 0
                ? new Date(purchaseSync.getExpiryTime()) : null;
        purchaseModel.isBillingLocal = false;
        purchaseModel.isIOS = purchaseSync.isIOS();

        return purchaseModel;
    }

    /**
     * Fills only the product id, token and time. Type, expiry and every flag keep their defaults,
     * so isBillingLocal is false and getTag reports remote.
     */
    public static PurchaseModel as(PurchaseRecord purchaseRecord) {
        PurchaseModel purchaseModel = new PurchaseModel();
        purchaseModel.productId = purchaseRecord.getProductId();
        purchaseModel.token = purchaseRecord.getType();
        purchaseModel.purchaseTime = purchaseRecord.getTime();

        return purchaseModel;
    }

    public static PurchaseModel as(SyncResponse syncResponse, boolean fromBilling) {
        PurchaseModel purchaseModel = new PurchaseModel();
        purchaseModel.productId = syncResponse.getSku();
        purchaseModel.type = PurchaseType.defineType(syncResponse.getSku());
        purchaseModel.token = syncResponse.getToken();
        purchaseModel.purchaseState = syncResponse.getPurchaseState();
        purchaseModel.autoRenewing = syncResponse.isAutoRenewing();
        purchaseModel.purchaseTime = syncResponse.getPurchaseTimeMillis();
        purchaseModel.expireDate = syncResponse.getExpiryTimeMillis() != 0
                ? new Date(syncResponse.getExpiryTimeMillis()) : null;
        // The server_sync tag shows through getTag only when fromBilling is true. With fromBilling
        // false, getTag returns remote regardless of the tag.
        purchaseModel.tag = "server_sync";
        purchaseModel.isVerified = true;
        purchaseModel.isBillingLocal = fromBilling;
        purchaseModel.isIOS = false;

        return purchaseModel;
    }

    public String getProductId() {
        return productId;
    }

    public String getType() {
        return type;
    }

    public String getToken() {
        return token;
    }

    public boolean isAutoRenewing() {
        return autoRenewing;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    public boolean isBillingLocal() {
        return isBillingLocal;
    }

    public Date getExpireDate() {
        return expireDate;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * The billing flag wins over any tag: models that are not billing-local always report remote.
     * Billing-local models report their tag, or local when the tag is null or empty.
     */
    public String getTag() {
        if (!isBillingLocal) return "remote";
        return TextUtils.isEmpty(tag) ? "local" : tag;
    }

    public boolean isIOS() {
        return isIOS;
    }

    public boolean isPurchased() {
        return true;
    }

    @NonNull
    @Override
    public String toString() {
        return "PurchaseModel {" +
                "productId='" + productId + '\'' +
                ", type='" + type + '\'' +
                ", token='" + token + '\'' +
                ", purchaseState=" + purchaseState +
                ", autoRenewing=" + autoRenewing +
                ", isVerified=" + isVerified +
                ", purchaseTime=" + purchaseTime +
                ", expireDate=" + expireDate +
                ", isBillingLocal=" + isBillingLocal +
                ", isIOS=" + isIOS +
                ", tag='" + tag + '\'' +
                '}';
    }

    /**
     * Only the token decides equality, so two models with the same token but different products or
     * flags are equal, and two null tokens are equal too. hashCode stays consistent by hashing the
     * token, with 0 for null.
     */
    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o instanceof PurchaseModel) {
            PurchaseModel that = (PurchaseModel) o;
            return Objects.equals(token, that.token);
        } else return false;
    }

    @Override
    public int hashCode() {
        return token != null ? token.hashCode() : 0;
    }

    /**
     * Orders by isBillingLocal alone, false before true, so an ascending sort puts remote entries
     * first. Two models with the same flag compare as 0 even when their tokens differ, unlike
     * equals.
     */
    @Override
    public int compareTo(final PurchaseModel purchase) {
        return Boolean.compare(this.isBillingLocal, purchase.isBillingLocal);
    }
}
