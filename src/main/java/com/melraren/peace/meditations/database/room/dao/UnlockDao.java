/*
 * Room data access for unlock rows: a batch insert that overwrites clashing rows, an update
 * matched on the primary key, a full listing and a lookup by row ids.
 */
package com.melraren.peace.meditations.database.room.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.melraren.peace.meditations.database.room.entity.Unlock;

import java.util.List;

@Dao
public interface UnlockDao {

	@Insert(onConflict = OnConflictStrategy.REPLACE)
	long[] insertAll(Unlock[] unlocks);

	@Update
	void updateAll(Unlock[] unlocks);

	@Query("SELECT * FROM unlock")
	List<Unlock> queryAll();

	@Query("SELECT * FROM unlock WHERE id IN (:ids)")
	List<Unlock> query(final long[] ids);
}
