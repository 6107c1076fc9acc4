/*
 * Recomputes the purchased flag of every session in the masters, singles and daily items from the
 * purchases stored in the database. sync runs the job synchronously and returns whether any
 * purchase exists, and hasUnlockBlockers is only meaningful after that run. When any full-access
 * condition holds, every session is marked purchased. Otherwise all sessions are cleared, and
 * common sessions are re-marked per master or pack purchase.
 */
package com.melraren.peace.meditations.database.jobs.sync;

import com.melraren.peace.meditations.api.AppServices;
import com.melraren.peace.meditations.api.concession.ConcessionApi;
import com.melraren.peace.meditations.api.job.Job;
import com.melraren.peace.meditations.api.purchase.PurchaseApi;
import com.melraren.peace.meditations.api.research.ResearchApi;
import com.melraren.peace.meditations.database.asset.model.Daily;
import com.melraren.peace.meditations.database.asset.model.Master;
import com.melraren.peace.meditations.database.asset.model.Pack;
import com.melraren.peace.meditations.database.asset.model.Session;
import com.melraren.peace.meditations.database.asset.model.Single;
import com.melraren.peace.meditations.database.jobs.purchase.QueryAllPurchases;
import com.melraren.peace.meditations.database.room.AppDatabase;
import com.melraren.peace.meditations.purchase.PurchaseUtils;
import com.melraren.peace.meditations.purchase.model.PurchaseModel;
import com.melraren.peace.meditations.purchase.model.PurchaseType;
import com.melraren.peace.meditations.utils.Logger;

import java.util.LinkedList;
import java.util.List;

public class SyncPurchases extends Job {

    private final AppDatabase appDatabase;
    private final List<Master> commons;
    private final List<Daily> dailies;
    private boolean hasPurchases = false;
    private boolean hasUnlockBlockers = false;

    public SyncPurchases(AppDatabase appDatabase, List<Master> masters, List<Single> singles, List<Daily> dailies) {
        this.appDatabase = appDatabase;

        // Singles are merged with masters into one list so both are walked the same way; dailies
        // stay separate because only the bulk reset touches them.
        this.commons = new LinkedList<>();
        this.commons.addAll(masters);
        this.commons.addAll(singles);

        this.dailies = dailies;
    }

    public boolean sync() {
        run();

        Logger.i("Sync purchases status. Purchased: %s", hasPurchases);
        return hasPurchases;
    }

    public boolean hasUnlockBlockers() {
        return hasUnlockBlockers;
    }

    @Override
    public void run() {
        super.run();

        QueryAllPurchases job = new QueryAllPurchases(appDatabase, null);
        // Call direct run method on purpose. We need to wait till job is executed
        job.run();

        List<PurchaseModel> result = job.getResult();
        Logger.i("Sync purchases. Size: %d", result.size());

        // Any stored purchase at all, even one for a single pack, counts here and later unlocks
        // complete-unlock sessions.
        hasPurchases = !result.isEmpty();

        ResearchApi researchApi = AppServices.get(ResearchApi.class);
        ConcessionApi concessionApi = AppServices.get(ConcessionApi.class);

        boolean isFreeUnlocked = concessionApi.isFreeUnlocked();

        Logger.i("Parse status during purchase sync. Free: %s", isFreeUnlocked);

        PurchaseApi purchaseApi = AppServices.get(PurchaseApi.class);
        // A missing PurchaseApi service counts as no web access.
        boolean webAccess = purchaseApi != null && purchaseApi.hasWebAccess();

        if (webAccess) {
            Logger.i("Parse status during purchase sync. Web access: true");
        }

        // Any one of research involvement, free unlock, web access, a full or subscription
        // purchase, or a valid upfront purchase unlocks everything.
        if (researchApi.isResearchInvolved() || isFreeUnlocked || webAccess || PurchaseUtils.isFullOrSubscribed(result) || PurchaseUtils.hasValidUpfront(result)) {
            Logger.i("We got full purchase. Make all purchased. Yep!");
            makeAllPurchased(true);
            // In this branch hasUnlockBlockers is set to true regardless of the purchase list.
            hasUnlockBlockers = true;
        } else {
            // Dailies stay locked in this branch; only the common sessions below can be re-marked.
            makeAllPurchased(false);
            hasUnlockBlockers = PurchaseUtils.isUnlockBlocked(result);

            for (Master master : commons) {
                boolean purchaseMaster = PurchaseUtils.containPurchases(result, PurchaseType.with(master.getPurchase()));

                for (Pack pack : master.getPacks()) {
                    boolean isPurchased = purchaseMaster || PurchaseUtils.containPurchases(result, PurchaseType.with(pack.getPurchase()));

                    for (Session session : pack.getSessions()) {
                        // && binds tighter than ||, so a session is unlocked if its master or pack
                        // is bought, or if any purchase exists and the session is complete-unlock.
                        // For example, no purchases and an unbought pack leave it false.
                        session.setPurchased(hasPurchases && session.isCompleteUnlock() || isPurchased);
                    }
                }
            }
        }
    }

    private void makeAllPurchased(boolean makePurchased) {
        for (Master master : commons) {
            for (Pack pack : master.getPacks()) {
                for (Session session : pack.getSessions()) {
                    session.setPurchased(makePurchased);
                }
            }
        }

        for (Daily daily : dailies) {
            for (Session session : daily.getSessions()) {
                session.setPurchased(makePurchased);
            }
        }
    }

}
