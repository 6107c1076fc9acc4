/*
 * Re-checks locally stored purchase records and then publishes the currently valid ones to the
 * purchase API. run picks out the due Android and iOS records and, when offline, marks them
 * offline-checked on the spot. Otherwise it starts one request manager per platform and counts how
 * many callbacks are outstanding. Each manager answers through one of the callback methods, which
 * write the results to the DAO and call end. The last of these calls republishes the valid records
 * and notifies the verify callback once, after which the callback is cleared.
 */
package com.melraren.peace.meditations.purchase.service.job;

import com.melraren.peace.meditations.api.job.Job;
import com.melraren.peace.meditations.api.pref.PreferenceApi;
import com.melraren.peace.meditations.api.purchase.PurchaseApi;
import com.melraren.peace.meditations.database.room.dao.PurchaseSyncDao;
import com.melraren.peace.meditations.database.room.entity.PurchaseSync;
import com.melraren.peace.meditations.purchase.model.PurchaseModel;
import com.melraren.peace.meditations.purchase.service.InAppSyncImpl;
import com.melraren.peace.meditations.purchase.service.model.SyncResponse;
import com.melraren.peace.meditations.purchase.service.request.InAppIOSRequestManager;
import com.melraren.peace.meditations.purchase.service.request.InAppRequestManager;
import com.melraren.peace.meditations.utils.AppUtils;
import com.melraren.peace.meditations.utils.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class InAppVerifyJob extends Job implements InAppRequestManager.InAppSyncCallback, InAppIOSRequestManager.IOSSyncCallback {

    /**
     * Product refund/pending window of 2 days, 172,800,000 ms; the cast makes the multiplication
     * run in long.
     */
    private static final long REFUND_AND_PENDING_TIMEOUT = (long) 1000 * 60 * 60 * 24 * 2; //2 days
    /**
     * Computed in int arithmetic; 14 days is 1,209,600,000 ms, which still fits below the int
     * maximum.
     */
    private static final long IOS_REFUND_AND_PENDING_TIMEOUT = 1000 * 60 * 60 * 24 * 14; //14 days

    private final PurchaseApi purchaseApi;
    private final PurchaseSyncDao purchaseSyncDao;
    private final PreferenceApi preferenceApi;
    /**
     * Cleared after onVerifyEmpty or onVerifyEnd, so the verify callback fires at most once per
     * job.
     */
    private InAppSyncImpl.VerifyCallback callback;

    private final boolean isOnline;
    private final boolean isIOSRestore;
    /**
     * Number of platform managers still owing a callback; each started manager adds one and each
     * end call removes one.
     */
    private final AtomicInteger callbackCounter = new AtomicInteger(0);

    public InAppVerifyJob(PurchaseApi purchaseApi, PurchaseSyncDao purchaseSyncDao,
                          PreferenceApi preferenceApi, boolean isOnline, boolean isIOSRestore,
                          InAppSyncImpl.VerifyCallback callback) {
        this.purchaseApi = purchaseApi;
        this.purchaseSyncDao = purchaseSyncDao;
        this.preferenceApi = preferenceApi;
        this.callback = callback;
        this.isOnline = isOnline;
        this.isIOSRestore = isIOSRestore;
    }

    @Override
    public void run() {
        super.run();
        // These two queries only feed the diagnostic log below; their results are not used
        // afterwards.
        List<PurchaseSync> permanentAndroid = purchaseSyncDao.query(true, true, false);
        List<PurchaseSync> permanentIos = purchaseSyncDao.query(true, true, true);
        Logger.i("Permanent items dump:");
        for (PurchaseSync permanent : permanentAndroid) {
            Logger.i("Android permanent item: %s", permanent.getSku());
        }
        for (PurchaseSync permanent : permanentIos) {
            Logger.i("iOS permanent item: %s", permanent.getSku());
        }
        Logger.i("Permanent items end. Size: %d", permanentAndroid.size());

        List<PurchaseSync> locAndroid = purchaseSyncDao.query(true, false, false);
        List<PurchaseSync> locIos = purchaseSyncDao.query(true, false, true);
        // An iOS restore must still contact the server even when nothing is stored locally, so it
        // skips this early exit.
        if (locAndroid.isEmpty() && locIos.isEmpty() && !isIOSRestore) {
            // empty leaves the counter untouched and returns before any manager is created.
            empty("No local items to verify.");
            return;
        }

        List<PurchaseSync> onlineVerityAndroid = new ArrayList<>();
        List<PurchaseSync> onlineVerityIos = new ArrayList<>();
        Logger.i("Common verity at: %s", AppUtils.toDate(System.currentTimeMillis()));
        // Only records that handleVerification finds due end up in the online lists.
        for (PurchaseSync purchaseSync : locAndroid) {
            handleVerification(purchaseSync, onlineVerityAndroid, false);
        }
        for (PurchaseSync purchaseSync : locIos) {
            handleVerification(purchaseSync, onlineVerityIos, true);
        }

        if (onlineVerityAndroid.isEmpty() && onlineVerityIos.isEmpty() && !isIOSRestore) {
            empty("No matching items to common verify.");
            return;
        }

        //No connectivity
        if (!isOnline) {
            // Both calls are needed because records are split by platform; verifyOffline returns
            // at once on an empty list.
            verifyOffline(onlineVerityAndroid, false);
            verifyOffline(onlineVerityIos, true);
            // Zeroing first makes the following end drop the counter to -1, which is not above
            // zero, so it finishes straight away.
            dropCounter();
            end();
            return;
        }

        Logger.i("Going to verify %d android items", onlineVerityAndroid.size());
        Logger.i("Going to verify %d ios items. Restore: %s", onlineVerityIos.size(), isIOSRestore);
        if (null != callback) callback.onVerifyStart();
        InAppRequestManager androidManager = null;
        InAppIOSRequestManager iosManager = null;

        // A manager is created, and counted, only for a platform that has work, so end waits for
        // exactly the callbacks that will arrive.
        if (!onlineVerityAndroid.isEmpty()) {
            androidManager = new InAppRequestManager(onlineVerityAndroid, this);
            callbackCounter.incrementAndGet();
        }
        if (!onlineVerityIos.isEmpty() || isIOSRestore) {
            // The stored value, null if absent, is passed to the iOS manager as its receipt file
            // path.
            String filePath = preferenceApi.get("uk.co.serenity.guided.meditation.ios.receipt.key", null);
            iosManager = new InAppIOSRequestManager(filePath, this);
            callbackCounter.incrementAndGet();
        }

        // Both counts are added before either sync starts, so a fast first reply cannot bring the
        // counter to zero early.
        Logger.i("Going to start sync. Counter: %d", callbackCounter.get());
        if (null != androidManager) androidManager.sync();
        if (null != iosManager) iosManager.sync();
    }

    //region ANDROID
    @Override
    public void onResponse(List<PurchaseSync> requestList, List<SyncResponse> responseList) {
        AppUtils.assertMainThread();
        Logger.i("Going to sync remote with local");
        List<PurchaseSync> toDelete = new ArrayList<>();
        List<PurchaseSync> toUpdate = new ArrayList<>();
        for (SyncResponse syncResponse : responseList) {
            // Responses are matched to requested records by token, ignoring case; a response with
            // no match is skipped.
            PurchaseSync localPurchase = find(syncResponse, requestList);
            if (null == localPurchase) {
                Logger.e("Very odd! Sync item was not found in local.");
                continue;
            }
            if (syncResponse.isFailed()) {
                Logger.e("Item has failed. Code: %d. Message: %s",
                        syncResponse.getStatusCode(), syncResponse.getStatusMessage());
                // A failed check deletes the local record outright.
                toDelete.add(localPurchase);
                continue;
            }
            // 1 = acknowledged
            if (syncResponse.getAcknowledgementState() != 1) {
                // drop only changes the in-memory record, and this record goes into neither list,
                // so nothing is written for it here.
                drop(localPurchase, "Not acknowledged.");
                Logger.e("Item was not acknowledged. Code: %d.", syncResponse.getAcknowledgementState());
                continue;
            }
            final long nowTimeMillis = System.currentTimeMillis();
            localPurchase.setOffline(false); //Online
            if (syncResponse.isSub()) { //Handle subscription
                long expiryTime = syncResponse.getExpiryTimeMillis();
                localPurchase.setStartTime(syncResponse.getStartTimeMillis());
                localPurchase.setExpiryTime(expiryTime);
                // A subscription is deleted only when it is both not renewing and already expired;
                // a renewing one stays even if its expiry has passed.
                if (!syncResponse.isAutoRenewing() && expiryTime <= nowTimeMillis) {
                    drop(localPurchase, "Deleting. Cancelled and time passed. Expired: " + AppUtils.toDate(expiryTime));
                    toDelete.add(localPurchase);
                    continue;
                } //Verified
                localPurchase.setVerified(true);
                // Next sync is set to the expiry time, so handleVerification sends it online again
                // once that moment passes.
                localPurchase.setNextSyncPeriod(expiryTime);
                localPurchase.setAutoRenewing(syncResponse.isAutoRenewing());
                Logger.i("Subscription: %s. Renewing: %s. Next sync: %s", syncResponse.getSku(),
                        syncResponse.isAutoRenewing(), AppUtils.toDate(expiryTime));
                toUpdate.add(localPurchase);
                continue;
            }
            if (syncResponse.isProduct()) { //Product
                long purchaseTime = syncResponse.getPurchaseTimeMillis();
                localPurchase.setPurchaseTime(purchaseTime);
                int purchaseState = syncResponse.getPurchaseState();
                long nextSync = localPurchase.getNextSyncPeriod();
                // 0 = purchased
                if (purchaseState != 0) {
                    drop(localPurchase, "Not purchased. Deleting...");
                    toDelete.add(localPurchase);
                    continue;
                } // Pending or Refunded
                // Example: bought at T, first checked at T+1h with nextSync 0, so it is marked
                // verified with next sync T+1h+2d. Once that passes, handleVerification sends it
                // again, the age now exceeds 2 days, and it becomes permanent.
                if (nowTimeMillis - purchaseTime > REFUND_AND_PENDING_TIMEOUT) {
                    permanent(localPurchase, "time: " + AppUtils.toDate(purchaseTime));
                } else if (nextSync > 0) { //PURCHASED
                    permanent(localPurchase, "sync");
                } else if (nextSync == 0) {
                    long nextSyncPeriod = nowTimeMillis + REFUND_AND_PENDING_TIMEOUT;
                    localPurchase.setVerified(true);
                    localPurchase.setNextSyncPeriod(nextSyncPeriod);
                    Logger.i("Product put on validate: %s. Next: %s",
                            localPurchase.getSku(), AppUtils.toDate(nextSyncPeriod));
                }
                // The record is updated even when nextSync is negative and no branch above
                // matched.
                toUpdate.add(localPurchase);
                continue;
            }
            Logger.e("Unknown sku type: %s", syncResponse.getSku());
        }
        Logger.i("To update: %d", toUpdate.size());
        Logger.i("To delete: %d", toDelete.size());
        // Writes happen only after the loop, so one reply gives one update batch and one delete
        // batch.
        purchaseSyncDao.update(toUpdate.toArray(new PurchaseSync[0]));
        purchaseSyncDao.delete(toDelete.toArray(new PurchaseSync[0]));
        end();
    }

    @Override
    public void onError(List<PurchaseSync> requestList) {
        AppUtils.assertMainThread();
        // A failed Android request falls back to the same offline marking as having no connection.
        verifyOffline(requestList, false);
        end();
    }
    //endregion

    //region IOS
    @Override
    public void onResponse(List<SyncResponse> responseList) {
        // Every iOS record is deleted before the reply is processed, so the rows inserted below
        // replace them.
        dropIOSRecords();
        List<PurchaseSync> verifiedOnline = new ArrayList<>();
        for (SyncResponse syncResponse : responseList) {
            // Read on each pass, so the expiry and age checks use the time at which each entry is
            // handled.
            long nowTime = System.currentTimeMillis();
            PurchaseSync purchase = new PurchaseSync();
            purchase.setIOS(true);
            purchase.setSku(syncResponse.getSku());
            purchase.setSkuType(syncResponse.getSkuType());
            // The purchase time, as text, is stored in the token field.
            purchase.setToken(String.valueOf(syncResponse.getPurchaseTimeMillis()));
            if (syncResponse.isSub()) {
                purchase.setStartTime(syncResponse.getStartTimeMillis());
                purchase.setExpiryTime(syncResponse.getExpiryTimeMillis());
                long expiry = purchase.getExpiryTime();
                // Expired subscriptions are left out of the new set entirely, not stored as
                // inactive.
                if (expiry < nowTime) {
                    Logger.i("Skip IOS sub expired: %s, Exp: %s",
                            purchase.getSku(), AppUtils.toDate(expiry));
                    continue;
                }
                purchase.setActive(true);
                purchase.setVerified(true);
                purchase.setAutoRenewing(true);
                // Next sync falls one minute after expiry, which gives renewal time to show up
                // before the next check.
                purchase.setNextSyncPeriod(expiry + 60000L);
                Logger.i("Add IOS sub active. Awaiting next sync: %s. At: %s", purchase.getSku(), AppUtils.toDate(expiry));
            } else {
                purchase.setActive(true);
                purchase.setVerified(true);
                purchase.setPurchaseTime(syncResponse.getPurchaseTimeMillis());
                // Example: bought 20 days ago, which exceeds 14 days, so it is permanent with next
                // sync 0; bought 3 days ago, next sync is purchase time plus 14 days.
                if (nowTime - purchase.getPurchaseTime() > IOS_REFUND_AND_PENDING_TIMEOUT) {
                    purchase.setNextSyncPeriod(0);
                    purchase.setPermanent(true);
                    Logger.i("IOS purchase got permanent: %s", purchase.getSku());
                } else {
                    long next = purchase.getPurchaseTime() + IOS_REFUND_AND_PENDING_TIMEOUT;
                    Logger.i("Schedule IOS purchase verification required. Sku: %s. Next: %s",
                            purchase.getSku(), AppUtils.toDate(next));
                    purchase.setNextSyncPeriod(next);
                }
            }
            verifiedOnline.add(purchase);
        }
        Logger.i("IOS Verified active: %d.", verifiedOnline.size());

        // Records this query still returns are matched with compareForEquality so that no
        // duplicate is inserted.
        List<PurchaseSync> localVerified = purchaseSyncDao.query(true, true, true);
        List<PurchaseSync> toInsert = new ArrayList<>();
        for (PurchaseSync verifiedPurchase : verifiedOnline) {
            boolean contains = false;
            for (PurchaseSync localVerifiedPurchase : localVerified) {
                if (localVerifiedPurchase.compareForEquality(verifiedPurchase)) {
                    contains = true;
                    break;
                }
            }
            if (!contains) toInsert.add(verifiedPurchase);
        }

        purchaseSyncDao.insert(toInsert.toArray(new PurchaseSync[0]));
        end();
    }

    @Override
    public void onEmpty() {
        // An empty iOS reply also removes all iOS records, as does an error.
        dropIOSRecords();
        end();
    }

    @Override
    public void onError() {
        dropIOSRecords();
        end();
    }
    //endregion

    private void handleVerification(PurchaseSync purchaseSync, List<PurchaseSync> online, boolean isIOS) {
        // Zero means never scheduled, and such a record is always sent online.
        long nextSyncPeriod = purchaseSync.getNextSyncPeriod();
        if (nextSyncPeriod == 0) {
            online.add(purchaseSync);
        } else if (nextSyncPeriod < System.currentTimeMillis() || purchaseSync.isOffline()) {
            online.add(purchaseSync);
        } else {
            Logger.i("%s: Skip local verification: %s. Next sync at: %s", isIOS ? "IOS" : "Android", purchaseSync.getSku(), AppUtils.toDate(nextSyncPeriod));
        }
    }

    private void verifyOffline(List<PurchaseSync> locPurchases, boolean isIOS) {
        // Asserts the main thread, so the offline branch of run and the Android onError must both
        // be on it.
        AppUtils.assertMainThread();
        if (locPurchases.isEmpty()) return;
        String tag = isIOS ? "IOS" : "Android";
        final long nowTime = System.currentTimeMillis();
        Logger.i("%s:OFFLINE: Going to verify %d items. Current time: %s", tag, locPurchases.size(), AppUtils.toDate(nowTime));
        List<PurchaseSync> offlineRecords = new ArrayList<>();
        for (PurchaseSync purchaseSync : locPurchases) {
            // Only records whose next sync time has passed are re-marked; the rest keep their
            // current state.
            if (purchaseSync.getNextSyncPeriod() < nowTime) {
                boolean isProduct = purchaseSync.isProduct();
                boolean expired = nowTime >= purchaseSync.getExpiryTime();
                // Offline, a product is never verified, and a record counts only if it is not a
                // product and its expiry is still ahead. Example: a subscription expiring tomorrow
                // is verified, a product is not.
                purchaseSync.setVerified(!isProduct && !expired);
                purchaseSync.setOffline(true);
                // The offline flag plus next sync 0 make handleVerification send the record online
                // on the next run.
                purchaseSync.setNextSyncPeriod(0);
                Logger.i("%s:OFFLINE: Check: %s, Verified: %s", tag, purchaseSync.getSku(), purchaseSync.isVerified());
                if (purchaseSync.isSub()) Logger.i("%s:OFFLINE: Exp.: %s", tag, AppUtils.toDate(purchaseSync.getExpiryTime()));
                offlineRecords.add(purchaseSync);
            }
        }
        purchaseSyncDao.update(offlineRecords.toArray(new PurchaseSync[0]));
    }

    /**
     * Marks the record inactive and unscheduled in memory only; the caller decides whether to
     * persist or delete it.
     */
    private void drop(PurchaseSync localPurchase, String reason) {
        localPurchase.setVerified(false);
        localPurchase.setActive(false);
        localPurchase.setAutoRenewing(false);
        localPurchase.setNextSyncPeriod(0);
        Logger.i("Drop item: %s. Type: %s. Reason: %s", localPurchase.getSku(), localPurchase.getSkuType(), reason);
    }

    /**
     * Next sync 0 stops any further scheduled check; the caller persists the record through its
     * update list.
     */
    private void permanent(PurchaseSync localPurchase, String reason) {
        localPurchase.setVerified(true);
        localPurchase.setPermanent(true);
        localPurchase.setNextSyncPeriod(0);
        Logger.i("Permanent verified with %s", reason);
    }

    private PurchaseSync find(SyncResponse syncResponse, List<PurchaseSync> requests) {
        for (PurchaseSync request : requests) {
            // The first match wins, so if two requests share a token, any later one is never
            // matched.
            if (request.getToken().equalsIgnoreCase(syncResponse.getToken())) return request;
        }
        return null;
    }

    /**
     * Runs at every finish, through empty or end, so the purchase API always receives the DAO's
     * valid set, even an empty one.
     */
    private void populateVerified() {
        List<PurchaseSync> verified = purchaseSyncDao.queryValid();
        List<PurchaseModel> verifiedPurchases = new ArrayList<>();
        for (PurchaseSync purchaseSync : verified) {
            verifiedPurchases.add(PurchaseModel.as(purchaseSync));
        }
        PurchaseModel[] primitives = verifiedPurchases.toArray(new PurchaseModel[0]);
        purchaseApi.update(primitives);
    }

    private void dropIOSRecords() {
        purchaseSyncDao.deleteIOS();
        Logger.i("IOS purchases deleted.");
    }

    private void empty(String reason) {
        Logger.i("EMPTY: %s", reason);
        // The valid set is republished even though nothing was checked.
        populateVerified();
        if (null != callback) {
            callback.onVerifyEmpty();
            callback = null;
        }
    }

    private void dropCounter() {
        callbackCounter.set(0);
        Logger.i("Drop callback counter: %d", callbackCounter.get());
    }

    private void end() {
        // Any caller whose decrement leaves the counter above zero returns early; only the final
        // callback, or the offline path at -1, goes on.
        if (callbackCounter.decrementAndGet() > 0) {
            Logger.i("Callback counter decremented: %d. Awaiting next callback...", callbackCounter.get());
            return;
        }
        populateVerified();
        Logger.i("Verification end. Counter: %d", callbackCounter.get());
        if (null != callback) {
            callback.onVerifyEnd();
            callback = null;
        }
    }
}
