/*
 * Room data access for reminders: insert, delete by primary key, lookup of one reminder per
 * packId, and a full listing.
 */
package com.melraren.peace.meditations.database.room.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import com.melraren.peace.meditations.database.room.entity.Reminder;

import java.util.List;

@Dao
public interface ReminderDao {

	@Insert
	long insert(final Reminder reminder);

	@Delete
	void delete(final Reminder reminder);

	/**
	 * Returns null when the pack has no reminder.
	 */
	@Query("SELECT * FROM reminder WHERE packId == :packId LIMIT 1")
	Reminder query(final int packId);

	@Query("SELECT * FROM reminder")
	List<Reminder> queryAll();
}
