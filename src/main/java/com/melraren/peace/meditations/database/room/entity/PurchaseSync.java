/*
 * Room row that follows one store purchase through server verification: the token, product and
 * type identify it, while flags and timestamps hold its sync and subscription state. The unique
 * token index keeps one row per token. isValid gates whether a row can be sent for checking,
 * isProduct and isSub classify it by skuType ignoring case, and compareForEquality matches rows on
 * identity fields only.
 */
package com.melraren.peace.meditations.database.room.entity;

import android.text.TextUtils;

import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

/**
 * A purchase kept for verification against the purchase server; skuType is "inapp" or "subs".
 */
@Entity(tableName = "purchaseSync",
		indices = {@Index(value = {"token"}, unique = true)})
public class PurchaseSync {

	@PrimaryKey(autoGenerate = true)
	private long id;

	// Unique through the token index, though SQLite lets several rows hold a null token.
	private String token;

	private String skuType;

	private String sku;

	private boolean active;

	private boolean verified;

	private boolean autoRenewing;

	private boolean offline;

	private long nextSyncPeriod;

	private boolean permanent;

	private long purchaseTime;

	private long startTime;

	private long expiryTime;

	private boolean iOS;

	private boolean billingLocal;

	public long getId() {
		return id;
	}

	public void setId(final long id) {
		this.id = id;
	}

	public String getToken() {
		return token;
	}

	public void setToken(final String token) {
		this.token = token;
	}

	public String getSkuType() {
		return skuType;
	}

	public void setSkuType(final String skuType) {
		this.skuType = skuType;
	}

	public String getSku() {
		return sku;
	}

	public void setSku(final String sku) {
		this.sku = sku;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(final boolean active) {
		this.active = active;
	}

	public boolean isVerified() {
		return verified;
	}

	public void setVerified(final boolean verified) {
		this.verified = verified;
	}

	public boolean isAutoRenewing() {
		return autoRenewing;
	}

	public void setAutoRenewing(final boolean autoRenewing) {
		this.autoRenewing = autoRenewing;
	}

	public boolean isOffline() {
		return offline;
	}

	public void setOffline(final boolean offline) {
		this.offline = offline;
	}

	public long getNextSyncPeriod() {
		return nextSyncPeriod;
	}

	public void setNextSyncPeriod(final long nextSyncPeriod) {
		this.nextSyncPeriod = nextSyncPeriod;
	}

	public boolean isPermanent() {
		return permanent;
	}

	public void setPermanent(final boolean permanent) {
		this.permanent = permanent;
	}

	public long getPurchaseTime() {
		return purchaseTime;
	}

	public void setPurchaseTime(final long purchaseTime) {
		this.purchaseTime = purchaseTime;
	}

	public long getStartTime() {
		return startTime;
	}

	public void setStartTime(final long startTime) {
		this.startTime = startTime;
	}

	public long getExpiryTime() {
		return expiryTime;
	}

	public void setExpiryTime(final long expiryTime) {
		this.expiryTime = expiryTime;
	}

	public boolean isIOS() {
		return iOS;
	}

	public void setIOS(final boolean iOS) {
		this.iOS = iOS;
	}

	public boolean isBillingLocal() {
		return billingLocal;
	}

	public void setBillingLocal(final boolean billingLocal) {
		this.billingLocal = billingLocal;
	}

	// Token, sku and type are all needed to ask the server about a purchase.
	public boolean isValid() {
		// TextUtils.isEmpty treats null and "" alike, so a row missing any one of the three fields
		// returns false.
		return !TextUtils.isEmpty(token) && !TextUtils.isEmpty(sku) && !TextUtils.isEmpty(skuType);
	}

	public boolean isProduct() {
		// The literal comes first, so a null skuType gives false instead of throwing; any value
		// other than "inapp" or "subs" makes both isProduct and isSub false.
		return "inapp".equalsIgnoreCase(skuType);
	}

	public boolean isSub() {
		return "subs".equalsIgnoreCase(skuType);
	}

	// Same purchase: same token and sku, whatever its sync state.
	public boolean compareForEquality(final PurchaseSync other) {
		// TextUtils.equals treats two nulls as equal, so two rows both lacking token and sku
		// match; other must not be null.
		return TextUtils.equals(token, other.token) && TextUtils.equals(sku, other.sku);
	}
}
