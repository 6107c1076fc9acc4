/*
 * Immutable bundle of a purchase token, sku and product type to be sent to the purchase server,
 * with an optional order id; both constructors store the values as given, without checks.
 */
package com.melraren.peace.meditations.purchase.service.model;

public final class SyncItem
{
    private final String token;
    private final String sku;
    private final String type;

    @Deprecated
    private final String orderId;

    public SyncItem(String token, String sku, String type)
    {
        // The order id is left null here, so getOrderId returns null for items built this way.
        this(null, token, sku, type);
    }

    public SyncItem(@Deprecated String orderId, String token, String sku, String type)
    {
        this.token = token;
        this.sku = sku;
        this.type = type;
        this.orderId = orderId;
    }

    public String getToken()
    {
        return token;
    }

    public String getSku()
    {
        return sku;
    }

    public String getType()
    {
        return type;
    }

    @Deprecated
    public String getOrderId()
    {
        return orderId;
    }
}
