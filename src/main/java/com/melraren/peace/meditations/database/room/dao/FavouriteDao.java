/*
 * Room data access for the favourite table, with single and batch inserts, deletes, a count, and
 * lookups by sessionId or by row ids.
 */
package com.melraren.peace.meditations.database.room.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import com.melraren.peace.meditations.database.room.entity.Favourite;

import java.util.List;

@Dao
public interface FavouriteDao {

	@Insert
	long insert(final Favourite favourite);

	@Insert
	long[] insertAll(final List<Favourite> favourites);

	@Delete
	void delete(final Favourite favourite);

	@Delete
	void deleteAll(final List<Favourite> favourites);

	@Query("DELETE FROM favourite")
	void deleteAll();

	@Query("SELECT * FROM favourite")
	List<Favourite> queryAll();

	@Query("SELECT * FROM favourite WHERE sessionId == :id LIMIT 1")
	Favourite query(final int id);

	@Query("SELECT COUNT(*) FROM favourite")
	int count();

	/**
	 * Takes row ids, such as those returned by insertAll, and reads those rows back.
	 */
	@Query("SELECT * FROM favourite WHERE id IN (:inserted)")
	List<Favourite> queryInserted(final long[] inserted);
}
