/*
 * Room data access for the session table that holds CustomSession rows, with inserts, deletes by
 * entity or of the whole table, a count and several lookups.
 */
package com.melraren.peace.meditations.database.room.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import com.melraren.peace.meditations.database.room.entity.CustomSession;

import java.util.List;

@Dao
public interface CustomSessionDao {

	/**
	 * Uses Room's default abort strategy, so a session whose sessionId already exists makes the
	 * insert throw instead of replacing the row.
	 */
	@Insert
	long insert(final CustomSession session);

	@Insert
	long[] insertAll(final List<CustomSession> sessions);

	@Delete
	void delete(final CustomSession session);

	@Delete
	void deleteAll(final List<CustomSession> sessions);

	@Query("DELETE FROM session")
	void deleteAll();

	@Query("SELECT * FROM session")
	List<CustomSession> queryAll();

	@Query("SELECT * FROM session WHERE sessionId == :id LIMIT 1")
	CustomSession query(final int id);

	/**
	 * Rows marked deleted stay in the table and still appear in queryAll and count.
	 */
	@Query("SELECT * FROM session WHERE deleted == 0")
	List<CustomSession> queryNonDeleted();

	@Query("SELECT COUNT(*) FROM session")
	int count();

	@Query("SELECT * FROM session WHERE id IN (:inserted)")
	List<CustomSession> queryInserted(final long[] inserted);
}
