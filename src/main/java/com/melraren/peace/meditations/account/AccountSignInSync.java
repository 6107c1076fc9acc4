package com.melraren.peace.meditations.account;

import android.content.Context;

import com.melraren.peace.meditations.api.AppServices;
import com.melraren.peace.meditations.api.account.AccountApi;
import com.melraren.peace.meditations.api.backup.BackupApi;
import com.melraren.peace.meditations.api.concession.ConcessionApi;
import com.melraren.peace.meditations.api.purchase.PurchaseApi;
import com.melraren.peace.meditations.home.events.HomeEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Синхронизация данных с сервером после входа:
 * настройки из облака, избранное, кастомные сессии, покупки и статус концессии.
 */
public final class AccountSignInSync {

    /**
     * Static helper only, with no instances.
     */
    private AccountSignInSync() {
    }

    /**
     * Запускает синхронизацию.
     *
     * @param context контекст для обновления статуса концессии.
     * @param onDone  вызовется после обновления статуса концессии; может быть {@code null}.
     */
    public static void run(Context context, Runnable onDone) {
        AccountApi accountApi = AppServices.get(AccountApi.class);
        BackupApi backupApi = AppServices.get(BackupApi.class);
        PurchaseApi purchaseApi = AppServices.get(PurchaseApi.class);
        ConcessionApi concessionApi = AppServices.get(ConcessionApi.class);

        backupApi.sync(false);
        backupApi.pullSettings();
        backupApi.syncFavourites(false);
        backupApi.syncCustom(false);
        // The email is pushed only once it has been verified.
        if (accountApi.isEmailVerified()) {
            backupApi.pushEmail(accountApi.getUser().getEmail());
        }
        backupApi.push(purchaseApi.purchasesArray());

        // статус концессии, затем обновление локальных покупок и UI (в т.ч. в home)
        concessionApi.refreshStatus(context, b -> {
            purchaseApi.update();
            EventBus.getDefault().post(new HomeEvent<>(HomeEvent.Call.SYNC_PURCHASES));
            if (onDone != null) {
                onDone.run();
            }
        });

        // The time is stamped once the requests are issued and does not depend on the concession
        // callback having run.
        accountApi.setLastAccountSyncTime(System.currentTimeMillis());
    }
}
