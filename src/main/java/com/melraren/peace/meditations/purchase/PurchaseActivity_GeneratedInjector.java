/*
 * Declares the injection entry point that Hilt_PurchaseActivity reaches by casting its component
 * to this type.
 */
package com.melraren.peace.meditations.purchase;

public interface PurchaseActivity_GeneratedInjector{

	void injectPurchaseActivity(PurchaseActivity purchaseActivity
)
;

}
