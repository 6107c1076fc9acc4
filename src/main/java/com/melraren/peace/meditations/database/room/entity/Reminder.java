/*
 * Room row for a scheduled reminder that is also Parcelable, so it can travel in a Bundle or
 * Intent between screens. writeToParcel and the Parcel constructor must handle id, time and
 * weekDays in the same order; adding a field means changing both.
 */
package com.melraren.peace.meditations.database.room.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.melraren.peace.meditations.api.reminder.ReminderApiImpl;

/**
 * A daily reminder at time; weekDays holds the selected days as the weekdays view writes them.
 */
@Entity(tableName = "reminders")
public class Reminder implements Parcelable {

	@PrimaryKey(autoGenerate = true)
	private long id;

	private long time;

	private String weekDays;

	public Reminder() {
	}

	@Ignore
	protected Reminder(final Parcel in) {
		id = in.readLong();
		time = in.readLong();
		weekDays = in.readString();
	}

	public static final Creator<Reminder> CREATOR = new Creator<Reminder>() {
		@Override
		public Reminder createFromParcel(final Parcel in) {
			return new Reminder(in);
		}

		@Override
		public Reminder[] newArray(final int size) {
			return new Reminder[size];
		}
	};

	public long getId() {
		return id;
	}

	public void setId(final long id) {
		this.id = id;
	}

	public long getTime() {
		return time;
	}

	public void setTime(final long time) {
		this.time = time;
	}

	public String getWeekDays() {
		return weekDays;
	}

	public void setWeekDays(final String weekDays) {
		this.weekDays = weekDays;
	}

	// Alarm and notification id of this reminder, offset from the reminder base id.
	public int getGenericId() {
		// The long id is cast to int, so an id above Integer.MAX_VALUE wraps; id 3 gives
		// REMINDER_ID + 3.
		return ReminderApiImpl.REMINDER_ID + (int) id;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(final Parcel dest, final int flags) {
		dest.writeLong(id);
		dest.writeLong(time);
		dest.writeString(weekDays);
	}
}
