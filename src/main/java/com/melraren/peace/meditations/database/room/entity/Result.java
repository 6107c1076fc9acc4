/*
 * Room entity for one result row, keyed by masterId, packId and sessionId, with a date, duration,
 * lock, server time and OS date and time strings. asComplete turns a row into the backup Complete
 * model, converting duration to seconds and formatting date and time when the OS strings are
 * missing. asCopy clones a result under a new key, and getUniqueId caches an identifier built by
 * BackupUtils.
 */
package com.melraren.peace.meditations.database.room.entity;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.Index;

import com.google.firebase.database.ServerValue;
import com.melraren.peace.meditations.api.backup.BackupUtils;
import com.melraren.peace.meditations.api.backup.model.Complete;
import com.melraren.peace.meditations.database.asset.DatabaseUtils;

import java.util.Date;

@Entity(tableName = "statistics",
		primaryKeys = {"masterId", "packId", "sessionId"},
		indices = {@Index(value = {"id"})})
public class Result implements Comparable<Result> {

	// Indexed but not part of the primary key, which is the masterId, packId and sessionId triple.
	private long id;

	private int masterId;

	private int packId;

	private int sessionId;

	// Milliseconds since the epoch, defaulting to construction time; compareTo sorts by it, and
	// asComplete formats it when the OS strings are null.
	private long date = System.currentTimeMillis();

	private long localTime = 0L;

	// asComplete divides this by 1000 to send seconds.
	private long duration = 0;

	// ResultsDao.queryLock matches this value exactly.
	private String lock;

	private long serverTime;

	private String dateOS;

	private String timeOS;

	//used instead of deletion to hide results
	private boolean ignored;

	//Lazily built by BackupUtils
	@Ignore
	private String uniqueId;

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

	public void setDate(final long date) {
		this.date = date;
	}

	public long getDate() {
		return date;
	}

	public void setLocalTime(final long localTime) {
		this.localTime = localTime;
	}

	public long getLocalTime() {
		return localTime;
	}

	public long getDuration() {
		return duration;
	}

	public void setDuration(final long duration) {
		this.duration = duration;
	}

	public String getLock() {
		return lock;
	}

	public void setLock(final String lock) {
		this.lock = lock;
	}

	public long getServerTime() {
		return serverTime;
	}

	public void setServerTime(final long serverTime) {
		this.serverTime = serverTime;
	}

	public String getDateOS() {
		return dateOS;
	}

	public void setDateOS(final String dateOS) {
		this.dateOS = dateOS;
	}

	public String getTimeOS() {
		return timeOS;
	}

	public void setTimeOS(final String timeOS) {
		this.timeOS = timeOS;
	}

	public boolean isIgnored() {
		return ignored;
	}

	public void setIgnored(final boolean ignored) {
		this.ignored = ignored;
	}

	// Once the value is cached, later setter changes do not update it; asCopy leaves it null, so a
	// copy builds its own.
	public String getUniqueId() {
		//Cache unique id on first use

		if (uniqueId == null) {
			uniqueId = BackupUtils.buildUnique(this);
		}

		return uniqueId;
	}

	public boolean isCustom() {
		return DatabaseUtils.isCustom(masterId);
	}

	// Newest first
	@Override
	public int compareTo(final Result o) {
		// Example: this dated 2000 and o dated 1000 give Long.compare(1000, 2000) = -1, so the
		// newer this sorts first.
		return Long.compare(o.getDate(), getDate());
	}

	@Override
	public String toString() {
		// Calls getUniqueId, so printing a result fills its unique id cache.
		return "Result{"
				+ "id=" + id
				+ ", masterId=" + masterId
				+ ", packId=" + packId
				+ ", sessionId=" + sessionId
				+ ", date=" + date
				+ ", duration=" + duration
				+ ", lock='" + lock + '\''
				+ ", serverTime=" + serverTime
				+ ", dateOS='" + dateOS + '\''
				+ ", timeOS='" + timeOS + '\''
				+ ", ignored='" + ignored + '\''
				+ ", unique=" + getUniqueId() + '\''
				+ '}';
	}

	public Complete asComplete() {
		final Complete data = new Complete();
		// The stored masterId goes through DatabaseUtils.mapMasterId before it is sent.
		data.setMasterId(DatabaseUtils.mapMasterId(getMasterId()));
		data.setPackId(packId);
		data.setSessionId(sessionId);

		// Duration is sent in seconds
		if (duration > 0) {
			// Integer division truncates, so 90500 becomes 90, while zero or negative durations
			// are sent as null.
			data.setDuration(duration / 1000);
		} else {
			data.setDuration(null);
		}

		final Date utcDate = new Date(date);

		// Stored OS strings take priority; otherwise date is formatted with the BackupUtils
		// formatters.
		data.setDate(getDateOS() == null ?
				BackupUtils.DATE_FORMATTER.format(utcDate)
				: getDateOS());

		data.setTime(getTimeOS() == null
				? BackupUtils.TIME_FORMATTER.format(utcDate)
				: getTimeOS());

		// ServerValue.TIMESTAMP is a Firebase placeholder that the server replaces with its own
		// time on write, not a local clock value.
		data.setServerTime(ServerValue.TIMESTAMP);

		return data;
	}

	// id and localTime stay at 0 and uniqueId stays null, so the copy becomes a new row under the
	// given key while every other field is carried over.
	public Result asCopy(final int masterId, final int packId, final int sessionId) {
		final Result copy = new Result();
		copy.masterId = masterId;
		copy.packId = packId;
		copy.sessionId = sessionId;

		copy.duration = duration;
		copy.lock = lock;

		copy.date = date;
		copy.dateOS = dateOS;
		copy.timeOS = timeOS;

		copy.ignored = ignored;
		copy.serverTime = serverTime;

		return copy;
	}

}
