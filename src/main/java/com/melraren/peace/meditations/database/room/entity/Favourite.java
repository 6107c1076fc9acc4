/*
 * Room row for one favourite session, pointing into the asset catalogue by three int ids and
 * carrying an optional free-text comment. An id of 0 on insert lets Room assign the next key
 * through autoGenerate.
 */
package com.melraren.peace.meditations.database.room.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A session the user marked as favourite, by master, pack and session id. Favourites sort by date,
 * which holds their order in the list.
 */
@Entity(tableName = "favourites")
public class Favourite implements Comparable<Favourite> {

	@PrimaryKey(autoGenerate = true)
	private long id;

	private int masterId;

	private int packId;

	private int sessionId;

	private long date;

	private String comment;

	public long getId() {
		return id;
	}

	public void setId(final long id) {
		this.id = id;
	}

	public int getMasterId() {
		return masterId;
	}

	public void setMasterId(final int masterId) {
		this.masterId = masterId;
	}

	public int getPackId() {
		return packId;
	}

	public void setPackId(final int packId) {
		this.packId = packId;
	}

	public int getSessionId() {
		return sessionId;
	}

	public void setSessionId(final int sessionId) {
		this.sessionId = sessionId;
	}

	public long getDate() {
		return date;
	}

	public void setDate(final long date) {
		this.date = date;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(final String comment) {
		this.comment = comment;
	}

	@Override
	public int compareTo(final Favourite other) {
		// Long.compare returns a sign without the overflow that subtracting two long dates and
		// casting to int could give; equal dates compare as 0.
		return Long.compare(date, other.date);
	}
}
