/*
 * Stores the unlock feature's state in preferences and schedules the unlock reminder from it. A
 * start counter, a next due date, the next unlock type, an enabled flag and a blocked flag are all
 * read and written through PreferenceApi under fixed keys. UnlockVerifyJob fills these values and
 * schedule() consumes them. postUnlock records unlocks earned from challenges: it inserts the
 * rows, then syncs them, and reports the sync result to the home screen through EventBus.
 */
package com.melraren.peace.meditations.api.unlock;

import androidx.lifecycle.Observer;

import com.melraren.peace.meditations.api.job.JobApi;
import com.melraren.peace.meditations.api.pref.PreferenceApi;
import com.melraren.peace.meditations.api.reminder.ReminderApi;
import com.melraren.peace.meditations.api.reminder.ReminderUtils;
import com.melraren.peace.meditations.database.asset.model.Master;
import com.melraren.peace.meditations.database.jobs.sync.SyncUnlock;
import com.melraren.peace.meditations.database.jobs.unlock.InsertUnlock;
import com.melraren.peace.meditations.database.room.AppDatabase;
import com.melraren.peace.meditations.database.room.entity.Challenge;
import com.melraren.peace.meditations.database.room.entity.Unlock;
import com.melraren.peace.meditations.home.events.HomeEvent;
import com.melraren.peace.meditations.progress.challenges.model.ChallengeType;
import com.melraren.peace.meditations.utils.AppUtils;
import com.melraren.peace.meditations.utils.Logger;
import com.melraren.peace.meditations.utils.UiUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class UnlockApiImpl implements UnlockApi {
    /**
     * Preference keys; renaming any of them makes previously stored values unreadable, and the
     * getters fall back to their defaults.
     */
    private static final String UNLOCK_NEXT_DATE_KEY = "unlock.next.date.key";
    private static final String UNLOCK_NEXT_ITEM_KEY = "unlock.next.item.key";
    private static final String COUNTER_TIME_KEY = "counter.time.key";
    private static final String UNLOCK_ENABLED_KEY = "unlock.enabled.key";
    private static final String UNLOCK_USER_PURCHASE_KEY = "unlock.user.purchase.key";
    /**
     * The same ID is used for the scheduled reminder here and for the push that UnlockVerifyJob
     * sends when an unlock is reached.
     */
    public static final int UNLOCK_ID = 2345;

    private final JobApi jobApi;
    private final PreferenceApi preferenceApi;
    private final ReminderApi reminderApi;
    private final AppDatabase appDatabase;

    public UnlockApiImpl(PreferenceApi preferenceApi, ReminderApi reminderApi,
                         AppDatabase appDatabase, JobApi jobApi) {
        this.preferenceApi = preferenceApi;
        this.reminderApi = reminderApi;
        this.appDatabase = appDatabase;
        this.jobApi = jobApi;
    }

    @Override
    public boolean schedule() {
        boolean blocked = hasUnlockBlocked();
        boolean enabled = isNotificationEnabled();

        if (enabled && !blocked) {
            long date = ReminderUtils.ofToday(System.currentTimeMillis());
            long unlockDate = getNextDate();

            // A stored date of 0 (cleared by UnlockVerifyJob) or one already past falls back to
            // today's time; e.g. a next date set for yesterday is ignored.
            if (unlockDate != 0 && unlockDate > System.currentTimeMillis()) {
                date = unlockDate;
            }
            reminderApi.schedule(date, "uk.co.serenity.guided.meditation.unlock.reminder.action", UNLOCK_ID);
            Logger.i("At time: %s", AppUtils.toDate(date));
            return true;
        } else {
            Logger.i("Unlock has been canceled. Blocked: %s. Enabled: %s", blocked, enabled);
        }
        return false;
    }

    @Override
    public boolean isNotificationEnabled() {
        return preferenceApi.get(UNLOCK_ENABLED_KEY, false);
    }

    @Override
    public void setNotificationEnabled(boolean state) {
        preferenceApi.put(UNLOCK_ENABLED_KEY, state);
    }

    @Override
    public void resetCounter() {
        // Marks the start of the waiting period UnlockVerifyJob measures from; a stored 0 means it
        // has never been started.
        preferenceApi.put(COUNTER_TIME_KEY, System.currentTimeMillis());
    }

    @Override
    public long getCounter() {
        return preferenceApi.get(COUNTER_TIME_KEY, 0L);
    }

    @Override
    public void setUnlockBlocked(boolean state) {
        preferenceApi.put(UNLOCK_USER_PURCHASE_KEY, state);
    }

    @Override
    public boolean hasUnlockBlocked() {
        return preferenceApi.get(UNLOCK_USER_PURCHASE_KEY, false);
    }

    @Override
    public void setNextDate(long date) {
        preferenceApi.put(UNLOCK_NEXT_DATE_KEY, date);
    }

    @Override
    public long getNextDate() {
        return preferenceApi.get(UNLOCK_NEXT_DATE_KEY, 0L);
    }

    @Override
    public void setNextUnlock(String unlock) {
        preferenceApi.put(UNLOCK_NEXT_ITEM_KEY, unlock);
    }

    @Override
    public String getNextUnlock() {
        // Returns null when never set, but UnlockVerifyJob clears it to "" rather than null, so
        // callers may see either.
        return preferenceApi.get(UNLOCK_NEXT_ITEM_KEY, null);
    }

    @Override
    public void postUnlock(List<Master> masters, Challenge[] challenges) {
        // Converts the challenges to closed unlocks and delegates, so an empty challenge array
        // ends in the early return below.
        postUnlock(masters, buildUnlocks(challenges));
    }

    @Override
    public void postUnlock(List<Master> masters, Unlock[] unlocks) {
        // With nothing to insert no job is created and no UNLOCK_DONE event is posted.
        if (unlocks.length == 0) return;

        // Only SyncUnlock receives this callback, so the event carries the sync result, not the
        // insert result.
        Observer<Boolean> callback = insert -> {
            Logger.i("Inserted & synced challenge unlocks: " + insert);
            EventBus.getDefault().post(new HomeEvent<>(HomeEvent.Call.UNLOCK_DONE, insert));
        };
        InsertUnlock unlock = new InsertUnlock(appDatabase.unlockDao(), unlocks);

        SyncUnlock syncUnlock = new SyncUnlock(callback, masters, Arrays.asList(unlocks));

        // Both paths start the insert before the sync: on the main thread they are posted in that
        // order, otherwise they run one after the other on this thread.
        if (UiUtils.isMainThread()) {
            jobApi.postJob(unlock);
            jobApi.postJob(syncUnlock);
        } else {
            unlock.run();
            syncUnlock.run();
        }
    }

    /**
     * Builds one closed unlock per challenge, keeping duplicates; each challenge type must equal a
     * ChallengeType constant name exactly, or valueOf throws IllegalArgumentException.
     */
    private Unlock[] buildUnlocks(Challenge[] toInsert) {
        List<Unlock> unlocks = new ArrayList<>();
        for (Challenge challenge : toInsert) {
            Unlock unlock = new Unlock();
            unlock.setOpen(false);
            unlock.setType(ChallengeType.valueOf(challenge.getType()).getUnlock());
            unlocks.add(unlock);
        }
        return unlocks.toArray(new Unlock[0]);
    }
}
