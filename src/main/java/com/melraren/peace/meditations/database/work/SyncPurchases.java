/*
 * Sets the purchased flag on sessions from the stored purchase records. A full or subscribed
 * purchase marks every master and daily session as purchased. Otherwise each pack's sessions
 * follow the master or pack purchase. sync() runs the job on the calling thread and returns
 * status, which is true when any purchase record exists.
 */
package com.melraren.peace.meditations.database.work;

import com.melraren.peace.meditations.database.asset.model.Daily;
import com.melraren.peace.meditations.database.asset.model.Master;
import com.melraren.peace.meditations.database.asset.model.Pack;
import com.melraren.peace.meditations.database.asset.model.Session;
import com.melraren.peace.meditations.database.room.PeaceDatabase;
import com.melraren.peace.meditations.database.room.entity.PurchaseRecord;
import com.melraren.peace.meditations.purchase.PurchaseType;
import com.melraren.peace.meditations.purchase.PurchaseUtils;
import com.melraren.peace.meditations.utils.AppServices;
import com.melraren.peace.meditations.utils.Logger;
import com.melraren.peace.meditations.utils.job.Job;

import java.util.List;

/**
 * Job to sync and add purchased flag for every session in list.
 */
public class SyncPurchases extends Job {

    private List<Master> masters;

    private List<Daily> dailies;

    private boolean status = false;

    public SyncPurchases(List<Master> masters, List<Daily> dailies) {
        this.masters = masters;
        this.dailies = dailies;
    }

    /**
     * Run synchronization.
     *
     * @return <code>true</code> if any purchase is stored and <code>false</code> otherwise.
     */
    public boolean sync() {
        run();
        Logger.i("Sync purchases status: " + status);
        return status;
    }

    @Override
    public void run() {
        super.run();

        List<PurchaseRecord> purchases = AppServices.get(PeaceDatabase.class).purchaseDao().queryAll();

        // status is set before the full-purchase check, so sync() still reports true when the
        // early return is taken.
        status = !purchases.isEmpty();

        if (PurchaseUtils.isFullOrSubscribed(purchases)) {
            Logger.i("We got full purchase. Make all purchased. Yep!");
            makeAllPurchased();
            return;
        }

        for (Master master : masters) {

            // check master/module purchase
            boolean purchasedMaster = PurchaseUtils.containPurchases(purchases, PurchaseType.typeBySku(master.getPurchase()));

            for (Pack pack : master.getPacks()) {
                // check with pack/groups purchases
                boolean purchasedPack = purchasedMaster ||
                        PurchaseUtils.containPurchases(purchases, PurchaseType.typeBySku(pack.getPurchase()));

                for (Session session : pack.getSessions()) {
                    // && binds tighter than ||, so a session counts as purchased when its pack is
                    // purchased, or when it is complete-unlock and at least one purchase record
                    // exists; with no records and no pack purchase, even a complete-unlock session
                    // gets false. Daily sessions are not touched on this path.
                    session.setPurchased(
                            status && session.isCompleteUnlock() ||
                                    purchasedPack);
                }
            }


        }
    }

    /*
     * Make all purchased if we found full purchase or subscribed status.
     */
    private void makeAllPurchased() {
        for (Master master : masters) {
            for (Pack pack : master.getPacks()) {
                for (Session session : pack.getSessions())
                    session.setPurchased(true);
            }
        }

        for (Daily daily : dailies) {
            for (Session session : daily.getSessions())
                session.setPurchased(true);

        }
    }
}
