/*
 * Performs one-time Hilt member injection for the purchase activity. The constructor registers a
 * context-available listener, and when the context arrives, inject() fetches the activity's
 * component and passes the activity to its injectPurchaseActivity method. The injected flag turns
 * any later inject() call into a no-op.
 */
package com.melraren.peace.meditations.purchase;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.melraren.peace.meditations.base.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

abstract class Hilt_PurchaseActivity extends BaseActivity
{
    private boolean injected;

    Hilt_PurchaseActivity()
    {
        super();
        this.injected = false;
        this._initHiltInternal();
    }

    private void _initHiltInternal() {
        this.addOnContextAvailableListener((OnContextAvailableListener)new OnContextAvailableListener() {
            public void onContextAvailable(final Context context) {
                Hilt_PurchaseActivity.this.inject();
            }
        });
    }

    @Override
    protected void inject() {
        // The flag is set before injecting, so a second call from the listener or from elsewhere
        // does nothing.
        if (!this.injected) {
            this.injected = true;
            final GeneratedComponentManagerHolder generatedComponentManagerHolder = (GeneratedComponentManagerHolder)UnsafeCasts.unsafeCast(this);
            ((PurchaseActivity_GeneratedInjector)generatedComponentManagerHolder.generatedComponent()).injectPurchaseActivity((PurchaseActivity)UnsafeCasts.unsafeCast(this));
        }
    }
}
