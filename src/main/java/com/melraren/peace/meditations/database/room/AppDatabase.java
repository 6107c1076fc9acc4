/*
 * Room database subclass that exposes one abstract accessor for each DAO. Callers get the database
 * from AppServices and then ask it for the DAO they need, as the unlock-opening job does.
 */
package com.melraren.peace.meditations.database.room;

import androidx.room.RoomDatabase;

import com.melraren.peace.meditations.database.room.dao.ChallengeDao;
import com.melraren.peace.meditations.database.room.dao.CustomSessionDao;
import com.melraren.peace.meditations.database.room.dao.FavouriteDao;
import com.melraren.peace.meditations.database.room.dao.PurchaseDao;
import com.melraren.peace.meditations.database.room.dao.PurchaseSyncDao;
import com.melraren.peace.meditations.database.room.dao.ReminderDao;
import com.melraren.peace.meditations.database.room.dao.ResultsDao;
import com.melraren.peace.meditations.database.room.dao.UnlockDao;

/**
 * Abstract because Room builds the concrete class and the bodies of these DAO accessors.
 */
public abstract class AppDatabase extends RoomDatabase {
    public abstract FavouriteDao favouriteDao();
    public abstract ResultsDao resultsDao();
    public abstract PurchaseDao purchaseDao();
    /**
     * OpenUnlock calls this to save opened unlocks, while InsertUnlock is handed its UnlockDao by
     * its caller.
     */
    public abstract UnlockDao unlockDao();
    public abstract ChallengeDao challengeDao();
    public abstract PurchaseSyncDao purchaseSyncDao();
    public abstract ReminderDao reminderDao();
    public abstract CustomSessionDao customSessionDao();
}
