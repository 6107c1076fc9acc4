/*
 * Declares the operations for unlock state: a notification flag, a counter that can be reset, a
 * blocked flag, the next date and the next unlock value, and posting unlocks for a list of
 * masters. No behaviour is defined here.
 */
package com.melraren.peace.meditations.api.unlock;

import androidx.annotation.NonNull;

import com.melraren.peace.meditations.database.asset.model.Master;
import com.melraren.peace.meditations.database.room.entity.Challenge;
import com.melraren.peace.meditations.database.room.entity.Unlock;

import java.util.List;

public interface UnlockApi {

    boolean schedule();

    void setNotificationEnabled(boolean enabled);

    boolean isNotificationEnabled();

    void resetCounter();

    long getCounter();

    void setUnlockBlocked(boolean blocked);

    boolean hasUnlockBlocked();

    void setNextDate(long timestamp);

    long getNextDate();

    void setNextUnlock(String unlock);

    String getNextUnlock();

    /**
     * Two overloads take the same master list and differ only in whether the items to insert are
     * Challenge or Unlock entities.
     */
    void postUnlock(@NonNull List<Master> masters, @NonNull Challenge[] toInsert);

    void postUnlock(@NonNull List<Master> masters, @NonNull Unlock[] toInsert);

}
