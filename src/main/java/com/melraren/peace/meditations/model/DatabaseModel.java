/*
 * Holds the shared catalogue state in memory: master and daily lists in LiveData,
 * completed-session ids, stored challenges, purchase state and the current pack and session
 * selection. update loads it from one TransportData snapshot. Later results, challenges, unlocks
 * and purchases are synced into the same lists, mostly inside JobApi jobs. Observers are then
 * notified by re-posting the current list. insertAsResult stores a result and marks the session
 * complete. It then inserts any challenges earned, along with their unlocks, and ends with a
 * FINISHED_UI event on EventBus.
 */
package com.melraren.peace.meditations.model;

import android.content.Context;

import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.challenge.logic.ChallengeParser;
import com.melraren.peace.meditations.challenge.logic.StatsCounter;
import com.melraren.peace.meditations.challenge.model.ChallengeItem;
import com.melraren.peace.meditations.challenge.model.ChallengeType;
import com.melraren.peace.meditations.database.DatabaseUtils;
import com.melraren.peace.meditations.database.asset.model.Daily;
import com.melraren.peace.meditations.database.asset.model.Master;
import com.melraren.peace.meditations.database.asset.model.Pack;
import com.melraren.peace.meditations.database.asset.model.Session;
import com.melraren.peace.meditations.database.room.PeaceDatabase;
import com.melraren.peace.meditations.database.room.entity.Challenge;
import com.melraren.peace.meditations.database.room.entity.Result;
import com.melraren.peace.meditations.database.room.entity.Unlock;
import com.melraren.peace.meditations.database.work.InsertChallenge;
import com.melraren.peace.meditations.database.work.InsertResult;
import com.melraren.peace.meditations.database.work.InsertUnlock;
import com.melraren.peace.meditations.database.work.SyncDailyItems;
import com.melraren.peace.meditations.database.work.SyncItems;
import com.melraren.peace.meditations.database.work.SyncPurchases;
import com.melraren.peace.meditations.database.work.SyncUnlock;
import com.melraren.peace.meditations.database.work.TransportData;
import com.melraren.peace.meditations.event.EventApi;
import com.melraren.peace.meditations.model.event.HomeBus;
import com.melraren.peace.meditations.player.event.SessionPlayerEvent;
import com.melraren.peace.meditations.purchase.PurchaseItem;
import com.melraren.peace.meditations.purchase.PurchaseType;
import com.melraren.peace.meditations.purchase.PurchaseUtils;
import com.melraren.peace.meditations.settings.backup.BackupApi;
import com.melraren.peace.meditations.settings.unlock.UnlockApi;
import com.melraren.peace.meditations.utils.AppServices;
import com.melraren.peace.meditations.utils.Logger;
import com.melraren.peace.meditations.utils.UIUtils;
import com.melraren.peace.meditations.utils.job.Job;
import com.melraren.peace.meditations.utils.job.JobApi;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;

public class DatabaseModel extends ViewModel {
    private boolean isPurchased;

    private Pack selectedPack;
    private Session selectedSession;

    private MutableLiveData<List<Master>> master = new MutableLiveData<>();
    private MutableLiveData<List<Daily>> dailies = new MutableLiveData<>();

    private List<String> stringsItems = new LinkedList<>();
    //Ids of finished sessions, updated from results.
    private Set<String> completedLinks = new HashSet<>();

    private Set<Challenge> rawChallenges = new HashSet<>();
    private List<ChallengeItem> challengeItems = new LinkedList<>();

    private ArrayList<PurchaseItem> purchaseItems = new ArrayList<>();

    /**
     * Becomes true on the first hasChallengesSync call and is never reset.
     */
    private AtomicBoolean hasChallengesSync = new AtomicBoolean(false);

    /**
     * Stays true until both lists have been set; clearForTest makes it true again.
     */
    public boolean isEmpty() {
        return master.getValue() == null || dailies.getValue() == null;
    }

    /**
     * setValue requires the main thread. Masters, dailies and the purchase flag are replaced.
     * Strings, completed links and challenges are appended, so a second update merges those rather
     * than resetting them.
     */
    public void update(TransportData updateTo) {
        //Meditation
        this.master.setValue(updateTo.getMasters());
        this.stringsItems.addAll(updateTo.getStrings());

        //Daily
        this.dailies.setValue(updateTo.getDaily());

        //Completed
        this.completedLinks.addAll(updateTo.getLinks());

        //Challenges
        this.rawChallenges.addAll(updateTo.getRawChallenges());

        this.challengeItems.addAll(updateTo.getChallenges());

        //Purchases
        this.isPurchased = updateTo.isPurchased();
        updateUnlock();
    }

    /**
     * In the purchased case with unlock enabled, unlocking is switched off first and then
     * scheduled.
     */
    private void updateUnlock() {
        UnlockApi unlock = AppServices.get(UnlockApi.class);

        unlock.setUserPurchased(isPurchased);

        if (isPurchased && unlock.isUnlockEnabled()) {
            unlock.setUnlockEnabled(false);
            unlock.schedule();
        }
    }

    /**
     * The owner must also be an Observer of the matching list type. The model class picks the
     * LiveData to observe; any other class, or an owner that is not an Observer, is only logged.
     */
    public void hangOn(LifecycleOwner owner, Class<?> model) {
        boolean canHang = owner instanceof Observer<?>;

        if (canHang && model == Master.class) {
            master.observe(owner, (Observer<List<Master>>) owner);
        } else if (canHang && model == Daily.class) {
            dailies.observe(owner, (Observer<List<Daily>>) owner);
        } else {
            Logger.w("Cannot hang on observer.");
        }
    }

    /**
     * Removes the owner from both lists, whichever one it was observing.
     */
    public void hangOut(LifecycleOwner owner) {
        if (owner instanceof Observer<?>) {
            master.removeObservers(owner);
            dailies.removeObservers(owner);
        } else {
            Logger.w("Cannot hang out observer.");
        }
    }

    /**
     * postValue dispatches even when the list object is the same, so observers re-run after
     * in-place syncs. Delivery is on the main thread, so jobs can call this.
     */
    public void postToMasterSubscribers() {
        master.postValue(master.getValue());
    }

    public void postToDailySubscribers() {
        dailies.postValue(dailies.getValue());
    }

    public List<Master> fetch() {
        return master.getValue();
    }

    public List<String> getStringsItems() {
        return stringsItems;
    }

    public List<Daily> dailies() {
        return dailies.getValue();
    }

    public Pack getSelectedPack() {
        return selectedPack;
    }

    public void setSelectedPack(Pack selectedPack) {
        this.selectedPack = selectedPack;
    }

    public Session getSelectedSession() {
        return selectedSession;
    }

    public void setSelectedSession(Session selectedSession) {
        this.selectedSession = selectedSession;
    }

    /**
     * A Daily carries its master directly. Other packs are matched by reference against every
     * master's packs. A pack object not held in the current list, or a missing list, gives null.
     */
    public Master findMaster() {
        if (selectedPack instanceof Daily) {
            return ((Daily) selectedPack).getMaster();
        }

        if (fetch() == null) {
            return null;
        }

        for (Master master : fetch()) {
            for (Pack pack : master.getPacks()) {
                if (pack == selectedPack) {
                    return master;
                }
            }
        }

        return null;
    }

    /**
     * The observer is called from inside the job, so it does not necessarily run on the main
     * thread. A null observer discards the count.
     */
    public void getStatsCounter(final Observer<StatsCounter> statsCounterObserver) {
        AppServices.get(JobApi.class).postJob(new Job() {
            @Override
            public void run() {
                super.run();

                List<Result> items = AppServices.get(PeaceDatabase.class).resultsDao().queryAll();

                if (statsCounterObserver != null) {
                    statsCounterObserver.onChanged(new StatsCounter(items));
                }
            }
        });
    }

    /**
     * Needs a selected pack and session with a master found, since all ids are read here. A
     * FINISHED_UI event follows either way: on success through handleChallenges with notify on,
     * and on failure directly with no challenge.
     */
    public void insertAsResult(long duration) {
        Observer<Result> observer = insertedResult -> {
            if (insertedResult != null) {
                updateCompleted();

                handleChallenges(true, false);

                AppServices.get(BackupApi.class).push(insertedResult);

                AppServices.get(EventApi.class).logCompleteEvent();

            } else {
                postFinishToUI(null);

                Logger.e("Insert result failed. See trace.");
            }
        };

        InsertResult insertResult = new InsertResult(observer,
                findMaster().getId(),
                selectedPack.getId(),
                selectedSession.getId(), selectedSession.getLock(), duration);

        AppServices.get(JobApi.class).postJob(insertResult);
    }

    //Adds ids of the given results to completed links and refreshes subscribers if anything is new.
    public void handleResultsUpdate(List<Result> all) {
        // Newness is judged by set size. For example, with 4 stored links and results giving one
        // new id and one existing id, the size becomes 5 and a sync runs. If the size stays 4,
        // nothing is posted.
        int preSize = completedLinks.size();

        for (Result item : all) {
            String recoveryId = DatabaseUtils.generateId(item.getMasterId(), item.getPackId(), item.getSessionId());

            completedLinks.add(recoveryId);
        }

        if (preSize == completedLinks.size()) {
            Logger.i("No new item results to update.");

            return;
        }

        AppServices.get(JobApi.class).postJob(new Job() {
            @Override
            public void run() {
                super.run();

                //Daily
                new SyncDailyItems(dailies(), completedLinks).sync();
                postToDailySubscribers();

                //Meditation
                new SyncItems(fetch(), completedLinks).sync();
                postToMasterSubscribers();

                Logger.i("New results were synced to UI.");
            }
        });
    }

    /**
     * notify controls whether a FINISHED_UI event is posted. backgroundStart sends the job to
     * JobApi; otherwise it runs on the calling thread, as it does from insertAsResult.
     */
    public void handleChallenges(final boolean notify, boolean backgroundStart) {
        Job job = new Job() {
            @Override
            public void run() {
                super.run();

                Challenge[] challenges =
                        new ChallengeParser(getRawChallenges(), master.getValue()).parse();

                if (challenges != null && challenges.length > 0) {
                    Logger.i("Challenges to insert: " + challenges.length);

                    Observer<Boolean> observer = inserted -> {
                        Logger.i("Inserted challenges: " + inserted);

                        if (notify) {
                            // Only the first parsed challenge is reported, and only if the
                            // observer received true. Its description is resolved against the
                            // masters before posting.
                            Challenge item = inserted != null && inserted ? challenges[0] : null;

                            if (item != null) {
                                item.resolveDescription(master.getValue());
                            }

                            postFinishToUI(item);
                        }
                    };

                    // Runs inline because this is already inside the job. The live challenge set
                    // and item list are passed in.
                    new InsertChallenge(
                            observer,
                            challenges,
                            getRawChallenges(),
                            getChallenges()).run();

                    // After the challenges, one closed unlock per parsed challenge is inserted.
                    postUnlock(buildUnlocks(challenges));
                } else {
                    Logger.i("No challenges to insert.");

                    if (notify) {
                        postFinishToUI(null);
                    }
                }
            }
        };

        if (backgroundStart) {
            AppServices.get(JobApi.class).postJob(job);
        } else {
            job.run();
        }
    }

    /**
     * Purchased users skip this entirely. Masters are re-posted only when SyncUnlock reports a
     * change.
     */
    public void postUpdateUnlock(final List<Unlock> unlocks) {
        if (isPurchased) {
            Logger.i("Purchase. No need in unlock sync.");

            return;
        }

        AppServices.get(JobApi.class).postJob(new Job() {
            @Override
            public void run() {
                super.run();

                if (new SyncUnlock(master.getValue(), unlocks).sync()) {
                    postToMasterSubscribers();
                }
            }
        });
    }

    /**
     * An empty array returns here, so no UNLOCK_DONE event is posted. On the main thread the
     * insert is posted as a job; on any other thread, such as inside handleChallenges, it runs
     * inline.
     */
    public void postUnlock(final Unlock[] unlocks) {
        if (unlocks.length == 0) {
            return;
        }

        Observer<Boolean> observer = inserted -> {
            Logger.i("Inserted & synced unlock: " + inserted);

            EventBus.getDefault().post(new HomeBus<>(HomeBus.Call.UNLOCK_DONE, inserted));
        };

        InsertUnlock insertUnlock = new InsertUnlock(observer, unlocks, master.getValue());

        if (UIUtils.isMainThread()) {
            AppServices.get(JobApi.class).postJob(insertUnlock);
        } else {
            insertUnlock.run();
        }
    }

    /**
     * A challenge already held makes the observer receive false at once, on the caller's thread. A
     * new challenge is inserted on a job.
     */
    public void postChallenge(final Challenge challenge, Observer<Boolean> observer) {
        if (checkChallenge(challenge)) {
            InsertChallenge insertChallenge = new InsertChallenge(observer, new Challenge[]{challenge},
                    getRawChallenges(), getChallenges());

            AppServices.get(JobApi.class).postJob(insertChallenge);
        } else {
            Logger.i("We already have this challenge.");

            if (observer != null) {
                observer.onChanged(false);
            }
        }
    }

    private Unlock[] buildUnlocks(Challenge[] challenges) {
        List<Unlock> items = new ArrayList<>();

        for (Challenge challenge : challenges) {
            Unlock unlock = new Unlock();

            unlock.setOpen(false);
            // valueOf throws IllegalArgumentException if the stored type matches no ChallengeType
            // constant.
            unlock.setType(ChallengeType.valueOf(challenge.getType()).getUnlock());

            items.add(unlock);
        }

        return items.toArray(new Unlock[items.size()]);
    }

    private Set<Challenge> getRawChallenges() {
        return rawChallenges;
    }

    public List<ChallengeItem> getChallenges() {
        return challengeItems;
    }

    //Tells whether the challenge is not stored yet, leaving the set unchanged.
    private boolean checkChallenge(Challenge challenge) {
        // add serves as the membership test: true means the challenge was absent, and the remove
        // undoes the insertion.
        boolean isNewChallenge = getRawChallenges().add(challenge);

        if (isNewChallenge) {
            getRawChallenges().remove(challenge);
        }

        return isNewChallenge;
    }

    //Marks the selected session as completed and refreshes subscribers if it is new.
    private void updateCompleted() {
        // The id is built the same way as in handleResultsUpdate, so both paths fill the same set.
        String recoveryId = DatabaseUtils.generateId(findMaster().getId(), selectedPack.getId(), selectedSession.getId());

        Logger.i("Update of complete: " + recoveryId);

        boolean added = this.completedLinks.add(recoveryId);

        if (added) {
            // Only the list holding the selected pack's kind is synced and re-posted.
            if (selectedPack instanceof Daily) {
                new SyncDailyItems(dailies(), completedLinks).sync();
                postToDailySubscribers();
            } else {
                new SyncItems(fetch(), completedLinks).sync();
                postToMasterSubscribers();
            }
        }

        Logger.i("Update of complete: " + added);

    }

    private void postFinishToUI(Challenge item) {
        SessionPlayerEvent.Builder builder = new SessionPlayerEvent.Builder();
        builder.setType(SessionPlayerEvent.Type.FINISHED_UI);
        builder.setChallenge(item);
        EventBus.getDefault().post(builder.build());
    }

    /**
     * isPurchased is overwritten with the sync result, so it can also become false. The lists are
     * re-posted only when purchased, but updateUnlock runs in both cases.
     */
    public void postUpdatePurchase() {
        AppServices.get(JobApi.class).postJob(new Job() {
            @Override
            public void run() {
                super.run();

                SyncPurchases purchases = new SyncPurchases(fetch(), dailies());

                isPurchased = purchases.sync();

                if (isPurchased) {
                    postToMasterSubscribers();
                    postToDailySubscribers();
                }

                updateUnlock();
            }
        });
    }

    /**
     * setValue requires the main thread. Afterwards isEmpty is true; dailies are untouched.
     */
    public void clearForTest() {
        master.setValue(null);
    }

    /**
     * ALL_PUR takes the orange colour resource. Every other type parses the colour returned by
     * countSessions.
     */
    public void patchPurchases(Context context) {
        purchaseItems.clear();

        for (PurchaseType type : PurchaseUtils.filterInAppPurchase("inapp")) {
            Pair<String, Integer> counts = countSessions(type.getSku());

            int color = type == PurchaseType.ALL_PUR ? ContextCompat.getColor(context, R.color.orange)
                    : UIUtils.parseColor(counts.first);

            PurchaseItem item = new PurchaseItem(type, color, counts.second);

            purchaseItems.add(item);
        }
    }

    /**
     * The first match wins. A master whose purchase equals the sku, ignoring case, counts every
     * session in its packs: packs of 3 and 5 give 8. Otherwise a matching pack counts only its own
     * sessions and uses its master's colour. No match gives ("0", 0), and fetch() must not be
     * null.
     */
    private Pair<String, Integer> countSessions(String sku) {
        for (Master master : fetch()) {
            if (sku.equalsIgnoreCase(master.getPurchase())) {
                final String color = master.getStatusColour();

                int counter = 0;

                for (Pack pack : master.getPacks()) {
                    counter += pack.getSessions().size();
                }

                return new Pair<>(color, counter);
            } else {
                final String color = master.getStatusColour();

                for (Pack pack : master.getPacks()) {
                    if (sku.equalsIgnoreCase(pack.getPurchase())) {
                        return new Pair<>(color, pack.getSessions().size());
                    }
                }
            }
        }

        return new Pair<>("0", 0);
    }

    public ArrayList<PurchaseItem> getPurchaseItems() {
        return purchaseItems;
    }

    public boolean isPurchased() {
        return isPurchased;
    }

    /**
     * getAndSet stores true and returns the old value, so only the first call returns false.
     */
    public boolean hasChallengesSync() {
        return hasChallengesSync.getAndSet(true);
    }
}
