/*
 * Runnable that carries one DatabaseResponse along with its HomeActivity. Whatever thread runs it
 * then hands both to a static HomeActivity method.
 */
package com.melraren.peace.meditations.home;

import com.melraren.peace.meditations.database.asset.data.DatabaseResponse;

public final /* synthetic */ class HomeActivityLambda24 implements Runnable {
    public final /* synthetic */ HomeActivity activity;
    /**
     * This is the response captured at construction, not a value read at run time.
     */
    public final /* synthetic */ DatabaseResponse response;

    public /* synthetic */ HomeActivityLambda24(HomeActivity activity, DatabaseResponse databaseResponse) {
        this.activity = activity;
        this.response = databaseResponse;
    }

    public final void run() {
        HomeActivity.$r8$lambda$FZxVPNTxX1DCI9w_jZqhQojsjX8(this.activity, this.response);
    }
}
