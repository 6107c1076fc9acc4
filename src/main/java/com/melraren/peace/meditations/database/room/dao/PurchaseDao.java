/*
 * Room data access for purchaseRecord rows, with a replacing batch insert, lookups by row id or by
 * excluded orderIds, deletes by orderId or type, and a count.
 */
package com.melraren.peace.meditations.database.room.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.melraren.peace.meditations.database.room.entity.PurchaseRecord;

import java.util.List;

@Dao
public interface PurchaseDao {

	@Insert(onConflict = OnConflictStrategy.REPLACE)
	long[] insertAll(final PurchaseRecord[] records);

	@Query("SELECT * FROM purchaseRecord WHERE id IN (:ids)")
	List<PurchaseRecord> query(final long[] ids);

	/**
	 * Inverse filter: passing orders A and B returns every record except those two, and rows with
	 * a null orderId are left out too, since NULL NOT IN (...) is never true in SQL.
	 */
	@Query("SELECT * FROM purchaseRecord WHERE orderId NOT IN (:ids)")
	List<PurchaseRecord> query(final String... ids);

	@Query("SELECT * FROM purchaseRecord")
	List<PurchaseRecord> queryAll();

	@Query("DELETE FROM purchaseRecord WHERE orderId == :orderId")
	void delete(final String orderId);

	@Query("DELETE FROM purchaseRecord WHERE type == :type")
	void cleanType(final String type);

	@Query("SELECT COUNT(*) FROM PurchaseRecord")
	int count();
}
