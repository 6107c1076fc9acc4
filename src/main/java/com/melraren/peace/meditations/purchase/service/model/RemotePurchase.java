/*
 * Holds one purchase record as stored in Firebase Realtime Database. The @PropertyName on each
 * getter and setter pair names the stored key, so the token is read and written as purchaseToken
 * and the time as ServerTime. Equality and hashing use the token alone, so two records with the
 * same token count as one in sets and map keys, whatever their sku, type or time.
 */
package com.melraren.peace.meditations.purchase.service.model;

import com.google.firebase.database.PropertyName;

public class RemotePurchase
{
    private String token;
    private String sku;
    private String skuType;
    /**
     * Typed as Object so whatever value the database holds under ServerTime can be stored without
     * conversion.
     */
    private Object serverTime;

    @PropertyName("purchaseToken")
    public String getToken()
    {
        return token;
    }

    @PropertyName("purchaseToken")
    public void setToken(String token)
    {
        this.token = token;
    }

    @PropertyName("sku")
    public String getSku()
    {
        return sku;
    }

    @PropertyName("sku")
    public void setSku(String sku)
    {
        this.sku = sku;
    }

    @PropertyName("skuType")
    public String getSkuType()
    {
        return skuType;
    }

    @PropertyName("skuType")
    public void setSkuType(String skuType)
    {
        this.skuType = skuType;
    }

    @PropertyName("ServerTime")
    public Object getServerTime()
    {
        return serverTime;
    }

    @PropertyName("ServerTime")
    public void setServerTime(Object serverTime)
    {
        this.serverTime = serverTime;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (!(o instanceof RemotePurchase)) return false;

        RemotePurchase that = (RemotePurchase) o;

        return token != null ? token.equals(that.token) : that.token == null;
    }

    @Override
    public int hashCode()
    {
        return token != null ? token.hashCode() : 0;
    }

    @Override
    public String toString()
    {
        return "RemotePurchase{" + "token='" + token + '\'' + ", sku='" + sku + '\'' + ", skuType='" + skuType +
                '\'' + ", serverTime=" + serverTime + '}';
    }
}
