/*
 * Room data access for the challenge table: a batch insert that overwrites rows with clashing
 * keys, a wipe of the whole table, and lookups by masterId or by row ids.
 */
package com.melraren.peace.meditations.database.room.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.melraren.peace.meditations.database.room.entity.Challenge;

import java.util.List;

@Dao
public interface ChallengeDao {

	@Insert(onConflict = OnConflictStrategy.REPLACE)
	long[] insertAll(final Challenge[] challenges);

	@Query("DELETE FROM challenge")
	void deleteAll();

	/**
	 * Returns the first row with this masterId, or null when none matches.
	 */
	@Query("SELECT * FROM challenge WHERE masterId == :id LIMIT 1")
	Challenge query(final long id);

	@Query("SELECT * FROM challenge")
	List<Challenge> queryAll();

	@Query("SELECT * FROM challenge WHERE id IN (:ids)")
	List<Challenge> query(final long[] ids);
}
