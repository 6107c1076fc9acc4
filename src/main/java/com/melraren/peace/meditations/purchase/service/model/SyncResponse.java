/*
 * Holds the server's answer about one purchase, built by one of two static parsers. The
 * five-argument parser reads the server's result for a token the app sent; the other reads one
 * entry of an iOS receipt. Fields that a path does not read keep their defaults of zero, false or
 * null, so a product leaves the subscription times at zero and an iOS entry has no token. A failed
 * result sets failed, a status code and a message, and leaves the purchase fields unset.
 */
package com.melraren.peace.meditations.purchase.service.model;

import android.text.TextUtils;

import com.melraren.peace.meditations.purchase.model.PurchaseType;
import com.melraren.peace.meditations.utils.Logger;

import org.json.JSONObject;

public class SyncResponse
{
    /**
     * Values of the kind field that decide whether product fields or subscription fields are read.
     */
    private static final String PRODUCT_TYPE = "androidpublisher#productPurchase";
    private static final String SUB_TYPE = "androidpublisher#subscriptionPurchase";

    private String sku;
    private String token;
    private String skuType;

    private int acknowledgementState;
    private int purchaseState;

    private String orderId;
    private long purchaseTimeMillis;

    private boolean autoRenewing;
    private long expiryTimeMillis;
    private long startTimeMillis;
    private long userCancellationTimeMillis;
    private int paymentState;

    /**
     * Set either when the server returned an exception object or when parsing threw; statusCode
     * and statusMessage tell the two apart.
     */
    private boolean failed;
    private int statusCode;
    private String statusMessage;

    public SyncResponse()
    {
    }

    /**
     * Never throws. Any exception inside, such as a missing purchase object or a missing key read
     * with getInt or getString, is logged and becomes a failed response with status 400. The order
     * argument is only logged next to the server's orderId.
     */
    public static SyncResponse parse(JSONObject jsonObject, String token, String sku, String type, String order)
    {
        try
        {
            SyncResponse response = new SyncResponse();
            response.token = token;
            response.sku = sku;
            response.skuType = type;

            // An exception object from the server ends parsing early. optString and optInt give an
            // empty message and code 0 when those keys are absent.
            if (jsonObject.has("exception"))
            {
                JSONObject exception = jsonObject.getJSONObject("exception");
                response.failed = true;
                response.statusMessage = exception.optString("statusMessage");
                response.statusCode = exception.optInt("statusCode");
                return response;
            }

            jsonObject = jsonObject.getJSONObject("purchase");
            response.acknowledgementState = jsonObject.getInt("acknowledgementState");

            String orderId = jsonObject.getString("orderId");
            Logger.i("Orders: %s to %s", orderId, order);
            response.orderId = orderId;

            // The comparison ignores case; a kind matching neither constant throws, which the
            // catch below turns into the 400 result.
            String purchaseType = jsonObject.optString("kind");
            if (purchaseType.equalsIgnoreCase(PRODUCT_TYPE))
            {
                response.purchaseState = jsonObject.getInt("purchaseState");
                response.purchaseTimeMillis = jsonObject.getLong("purchaseTimeMillis");
            }
            else if (purchaseType.equalsIgnoreCase(SUB_TYPE))
            {
                response.autoRenewing = jsonObject.getBoolean("autoRenewing");
                response.expiryTimeMillis = jsonObject.getLong("expiryTimeMillis");
                response.startTimeMillis = jsonObject.getLong("startTimeMillis");
                // optInt and optLong give 0 when the server omits these fields.
                response.paymentState = jsonObject.optInt("paymentState");
                response.userCancellationTimeMillis = jsonObject.optLong("userCancellationTimeMillis");
            }
            else
            {
                throw new IllegalStateException("Unknown purchase type.");
            }

            return response;
        }
        catch (Exception e)
        {
            Logger.logEx(e, "Error syncing response");
            e.printStackTrace();
        }

        // Reached only after an exception. The caller's token, sku and type are not copied here,
        // so this response carries no identifying fields.
        SyncResponse response = new SyncResponse();
        response.failed = true;
        response.statusCode = 400;
        response.statusMessage = "Failed to parse the purchase body.";

        return response;
    }

    /**
     * Returns null for entries to skip: an empty product_id, an id whose PurchaseType reports
     * isNone, or an entry that has cancellation_date. A missing product_id or purchase_date_ms, or
     * a subscription without expires_date_ms, throws to the caller.
     */
    public static SyncResponse parse(JSONObject item) throws Exception
    {
        String sku = item.getString("product_id");
        if (TextUtils.isEmpty(sku))
        {
            return null;
        }

        PurchaseType purchaseType = PurchaseType.with(sku);
        if (purchaseType.isNone())
        {
            return null;
        }

        if (item.has("cancellation_date"))
        {
            Logger.i("Purchase was cancelled: %s", sku);
            return null;
        }

        SyncResponse response = new SyncResponse();
        response.sku = sku;
        // skuType comes from PurchaseType rather than from the receipt, and isProduct and isSub
        // compare against this value.
        response.skuType = purchaseType.getProductType();
        response.purchaseTimeMillis = item.getLong("purchase_date_ms");

        if (purchaseType.isSub())
        {
            // For subscriptions the start time is the same purchase_date_ms as the purchase time.
            // Products keep expiry and start at zero.
            response.startTimeMillis = item.getLong("purchase_date_ms");
            response.expiryTimeMillis = item.getLong("expires_date_ms");
        }

        return response;
    }

    public boolean isProduct()
    {
        return skuType.equalsIgnoreCase("inapp");
    }

    public boolean isSub()
    {
        return skuType.equalsIgnoreCase("subs");
    }

    public String getSku()
    {
        return sku;
    }

    public String getToken()
    {
        return token;
    }

    public String getSkuType()
    {
        return skuType;
    }

    public int getAcknowledgementState()
    {
        return acknowledgementState;
    }

    public int getPurchaseState()
    {
        return purchaseState;
    }

    public String getOrderId()
    {
        return orderId;
    }

    public long getPurchaseTimeMillis()
    {
        return purchaseTimeMillis;
    }

    public boolean isAutoRenewing()
    {
        return autoRenewing;
    }

    public long getExpiryTimeMillis()
    {
        return expiryTimeMillis;
    }

    public long getStartTimeMillis()
    {
        return startTimeMillis;
    }

    public long getUserCancellationTimeMillis()
    {
        return userCancellationTimeMillis;
    }

    public int getPaymentState()
    {
        return paymentState;
    }

    public boolean isFailed()
    {
        return failed;
    }

    public int getStatusCode()
    {
        return statusCode;
    }

    public String getStatusMessage()
    {
        return statusMessage;
    }

    @Override
    public String toString()
    {
        return "SyncResponse{" + "sku='" + sku + '\'' + ", token='" + token + '\'' + ", skuType='" + skuType + '\'' +
                ", acknowledgementState=" + acknowledgementState + ", purchaseState=" + purchaseState + ", orderId='" +
                orderId + '\'' + ", purchaseTimeMillis=" + purchaseTimeMillis + ", autoRenewing=" + autoRenewing +
                ", expiryTimeMillis=" + expiryTimeMillis + ", startTimeMillis=" + startTimeMillis +
                ", userCancellationTimeMillis=" + userCancellationTimeMillis + ", paymentState=" + paymentState +
                ", failed=" + failed + ", statusCode=" + statusCode + ", statusMessage='" + statusMessage + '\'' + '}';
    }
}
