/*
 * Room row recording one purchase as seen in billing, with its kind, product, purchase time and
 * whether it is still active.
 */
package com.melraren.peace.meditations.database.room.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

/**
 * A purchase found in Play Billing; productId is kept in the sku column.
 */
@Entity(tableName = "purchase",
		indices = {@Index(value = {"sku", "time", "type"}, unique = true)})
public class PurchaseRecord {

	@PrimaryKey(autoGenerate = true)
	private long id;

	private String type;

	// The field is productId but the column stays sku, so the unique index above names the column;
	// a second row with equal sku, time and type breaks that index.
	@ColumnInfo(name = "sku")
	private String productId;

	private long time;

	private boolean active;

	public long getId() {
		return id;
	}

	public void setId(final long id) {
		this.id = id;
	}

	public String getType() {
		return type;
	}

	public void setType(final String type) {
		this.type = type;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(final String productId) {
		this.productId = productId;
	}

	public long getTime() {
		return time;
	}

	public void setTime(final long time) {
		this.time = time;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(final boolean active) {
		this.active = active;
	}
}
