package com.melraren.peace.meditations.database.asset;

import android.content.Context;

import androidx.lifecycle.Observer;

import com.melraren.peace.meditations.database.asset.data.DatabaseResponse;
import com.melraren.peace.meditations.database.asset.model.Daily;
import com.melraren.peace.meditations.database.asset.model.notification.UnlockNotification;

import java.util.List;

/**
 * The per-locale content database bundled in the assets.
 */
public interface DatabaseApi {

    /**
     * Copies the current locale's database from the assets unless it is already in place.
     */
    void copyIfNeeded(Context context);

    /**
     * Loads the catalogue in the background. The result reaches the observer once.
     */
    void load(Context context, Observer<DatabaseResponse> observer);

    List<UnlockNotification> queryNotifications(Context context);

    /**
     * Marks the session of the given daily that belongs to today.
     */
    void configTodayDaily(Daily daily);

    /**
     * Deletes the current locale's copied database, so the next open copies it again.
     */
    void cleanupLocaleAssetsDb(Context context);
}
