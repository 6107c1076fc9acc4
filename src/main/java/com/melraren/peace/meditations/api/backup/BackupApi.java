/*
 * Declares the operations for backing up and restoring user data: pushing and pulling settings,
 * email, results, purchases and concession status, and syncing favourites and custom items.
 * Several methods report outcomes through optional LiveData Observer callbacks instead of return
 * values.
 */
package com.melraren.peace.meditations.api.backup;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.melraren.peace.meditations.api.audio.AudioSettingsApi;
import com.melraren.peace.meditations.api.backup.model.Complete;
import com.melraren.peace.meditations.api.concession.ConcessionApi;
import com.melraren.peace.meditations.database.room.entity.Result;
import com.melraren.peace.meditations.purchase.model.PurchaseModel;
import com.melraren.peace.meditations.purchase.service.InAppSyncApi;

import java.util.List;

public interface BackupApi {

    /**
     * Supplies the concession, in-app sync and audio settings collaborators this API works with.
     */
    void inject(ConcessionApi concessionApi, InAppSyncApi inAppSyncApi, AudioSettingsApi audioSettingsApi);

    /**
     * The observer is nullable, so callers may pass no completion callback.
     */
    void clearUserData(@Nullable Observer<Boolean> complete);

    /**
     * Push email to the backup.
     *
     * @param email user email
     */
    void pushEmail(String email);

    void pushSettings();

    void pullSettings();

    boolean checkInitialPurchasesSync();

    /**
     * The status arrives as a String through the callback, not as a return value.
     */
    void fetchConcessionStatus(@Nullable Observer<String> callback);

    void updateConcessionStatus(String id, @Nullable Observer<Boolean> callback);

    void pushResetResultsDate(long time);

    void sync(boolean checkActiveChallenges);

    void syncFavourites(boolean afterChanges);

    void syncCustom(boolean afterChanges);

    void pullPurchases(Observer<Boolean> callback);

    void push(Result... results);

    /**
     * Overload of push that also passes a list of Complete entries along with the results.
     */
    void push(List<Complete> broken, Result... results);

    void push(PurchaseModel... results);
}
