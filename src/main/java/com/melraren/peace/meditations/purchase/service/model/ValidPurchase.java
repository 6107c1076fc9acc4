/*
 * Immutable result of checking a purchase: a title plus verified and offline flags, all fixed at
 * construction.
 */
package com.melraren.peace.meditations.purchase.service.model;

public class ValidPurchase
{
    private final String title;
    private final boolean verified;
    private final boolean offline;

    public ValidPurchase(String title, boolean verified, boolean offline)
    {
        this.title = title;
        this.verified = verified;
        this.offline = offline;
    }

    public String getTitle()
    {
        return title;
    }

    public boolean isVerified()
    {
        return verified;
    }

    public boolean isOffline()
    {
        return offline;
    }
}
