/*
 * Room data access for the statistics table of Result rows, which are keyed by masterId, packId
 * and sessionId. Inserts replace any row with the same triple, and ignoreAll hides every row by
 * setting its flag instead of deleting it. Lookups select by masterId lists, duration, lock, id
 * exclusions, server times and date range.
 */
package com.melraren.peace.meditations.database.room.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.melraren.peace.meditations.database.room.entity.Result;

import java.util.List;

@Dao
public interface ResultsDao {

	@Insert(onConflict = OnConflictStrategy.REPLACE)
	long[] insertAll(final Result[] result);

	@Query("SELECT * FROM statistics")
	List<Result> queryAll();

	@Query("SELECT * FROM statistics WHERE masterId NOT IN (:exceptMasterIds)")
	List<Result> queryAllExcept(final int[] exceptMasterIds);

	@Query("SELECT * FROM statistics WHERE masterId IN (:insertedSessions)")
	List<Result> queryInserted(final long[] insertedSessions);

	/**
	 * Inclusive: a row whose duration equals the threshold is returned.
	 */
	@Query("SELECT * FROM statistics WHERE duration >= :threshold")
	List<Result> queryComplete(final long threshold);

	@Query("SELECT * FROM statistics WHERE lock == :lock")
	List<Result> queryLock(final String lock);

	@Delete
	void delete(final Result[] duplicate);

	@Query("DELETE FROM statistics")
	void deleteAll();

	@Query("UPDATE statistics SET ignored = 1")
	void ignoreAll();

	@Query("SELECT * FROM statistics WHERE id NOT IN (:ignoredId)")
	List<Result> queryNotSynced(int[] ignoredId);

	@Query("SELECT COUNT(*) FROM statistics")
	int count();

	@Update
	int update(final List<Result> pulled);

	/**
	 * A row matches when its serverTime is listed or its date differs from ignoredDate, so only
	 * rows with exactly that date and an unlisted serverTime are left out.
	 */
	@Query("SELECT * FROM statistics WHERE serverTime IN (:ignoreServerTimes) "
			+ "OR date != :ignoredDate")
	List<Result> queryPulled(final long[] ignoreServerTimes, final long ignoredDate);

	/**
	 * Both bounds are exclusive, so a row dated exactly fromDateTime or toDateTime is not
	 * returned.
	 */
	@Query("SELECT * FROM statistics WHERE date > :fromDateTime AND date < :toDateTime")
	List<Result> queryForRange(final long fromDateTime, final long toDateTime);

	@Query("SELECT * FROM statistics WHERE masterId = :masterId AND packId = :packId "
					+ "AND sessionId = :sessionId")
	List<Result> hasSpecificRecord(final int masterId, final int packId, final int sessionId);
}
