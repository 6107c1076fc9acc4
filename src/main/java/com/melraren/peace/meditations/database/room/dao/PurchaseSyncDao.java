/*
 * Room data access for purchaseSync rows, which carry flags such as isBillingPurchase,
 * isSubscription, apiNotified, billingEnabled and updateDetails, plus an orderId and a productId.
 * Inserts replace rows with clashing keys, while update and the array delete match rows on the
 * primary key. Most queries filter on one flag or on a non-empty orderId, and several bulk deletes
 * clear rows by flag or empty the table.
 */
package com.melraren.peace.meditations.database.room.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.melraren.peace.meditations.database.room.entity.PurchaseSync;

import java.util.List;

@Dao
public interface PurchaseSyncDao {

	@Insert(onConflict = OnConflictStrategy.REPLACE)
	long[] insert(final PurchaseSync[] purchaseSyncs);

	@Update
	void update(final PurchaseSync[] purchaseSyncs);

	@Delete
	void delete(PurchaseSync[] purchaseSync);

	@Query("SELECT * FROM purchaseSync")
	List<PurchaseSync> queryAll();

	@Query("SELECT * FROM purchaseSync WHERE isBillingPurchase == :billingPurchase")
	List<PurchaseSync> query(final boolean billingPurchase);

	@Query("SELECT * FROM purchaseSync WHERE isBillingPurchase == :billingPurchase AND orderId != ''")
	List<PurchaseSync> query(final boolean billingPurchase,
							 final boolean validProduct,
							 final boolean subscription);

	@Query("DELETE FROM purchaseSync WHERE orderId == :orderId")
	void delete(final String orderId);

	@Query("SELECT COUNT(*) FROM purchaseSync")
	int count();

	@Query("SELECT * FROM purchaseSync WHERE isSubscription = 1")
	List<PurchaseSync> queryBillingNonLocal();

	// Subscription records whose productId occurs more than once, oldest first
	@Query("SELECT * FROM purchaseSync "
			+ "WHERE productId IN (select productId from"
			+ " (select productId, count(productId) as amount from purchaseSync "
			+ "where isSubscription = 1 "
			+ "group by productId)"
			+ "as temp_records where amount > 1) "
			+ "ORDER BY purchaseTime asc")
	List<PurchaseSync> queryBillingLocal();

	/**
	 * Keeps only rows whose apiNotified flag is set and drops the rest.
	 */
	@Query("DELETE FROM purchaseSync WHERE apiNotified == 0")
	void deleteOnLogout();

	/**
	 * A row whose orderId is null is also excluded, because NULL != '' is not true in SQL.
	 */
	@Query("SELECT * FROM purchaseSync WHERE orderId != ''")
	List<PurchaseSync> queryValid();

	/**
	 * Returns what queryValid returns, plus rows flagged updateDetails even when their orderId is
	 * empty.
	 */
	@Query("SELECT * FROM purchaseSync WHERE orderId != '' OR updateDetails = 1")
	List<PurchaseSync> queryValidAndOffline();

	@Query("DELETE FROM purchaseSync WHERE billingEnabled == 0")
	void deleteIOS();

	@Query("DELETE FROM purchaseSync WHERE billingEnabled == 1")
	void deleteAllIOS();

	@Query("DELETE FROM purchaseSync")
	void deleteAll();
}
