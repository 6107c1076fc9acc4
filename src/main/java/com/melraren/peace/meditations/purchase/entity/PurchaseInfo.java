/*
 * Holds one purchasable product with its billing details and display prices, and derives a
 * formatted price, a numeric amount and a currency code from the billing library's product
 * details. Subscription figures come from PurchaseUtils.pricing, while buildPriceString reads
 * one-time products from their own offer details.
 */
package com.melraren.peace.meditations.purchase.entity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ProductDetails;
import com.melraren.peace.meditations.purchase.PurchaseUtils;
import com.melraren.peace.meditations.purchase.model.PurchaseType;

import java.util.Locale;

public record PurchaseInfo(PurchaseType purchaseType,
                           ProductDetails productDetails,
                           String price,
                           String introductoryPrice) {

    /**
     * Used for products with no introductory price; that component is set to null.
     */
    public PurchaseInfo(PurchaseType purchaseType, ProductDetails productDetails, String price) {
        this(purchaseType, productDetails, price, null);
    }

    /**
     * Emptiness depends on purchaseType alone, so the other components may still be set.
     */
    public boolean isEmpty() {
        return purchaseType == null;
    }

    public String buildPriceString() {
        if(productDetails == null) {
            // The literal "$0.00" is returned whenever the details or their pricing are missing,
            // whatever the currency.
            return "$0.00";
        }
        if(productDetails.getProductType().equalsIgnoreCase(BillingClient.ProductType.INAPP)) {
            ProductDetails.OneTimePurchaseOfferDetails otpod = productDetails.getOneTimePurchaseOfferDetails();
            if(otpod == null) {
                return "$0.00";
            }
            String sign = PurchaseUtils.currencySign(otpod.getPriceCurrencyCode());
            // Billing prices are in micros, millionths of a unit: 4_990_000 becomes 4.99 and is
            // formatted as the sign plus two decimals, which the default locale may show with a
            // comma.
            float floatPrice = ((float) otpod.getPriceAmountMicros()) / 1_000_000f;

            return String.format(Locale.getDefault(), "%s%.2f", sign, floatPrice);
        }
        ProductDetails.PricingPhase pricing = PurchaseUtils.pricing(productDetails);
        if(pricing == null) {
            return "$0.00";
        }

        String sign = PurchaseUtils.currencySign(pricing.getPriceCurrencyCode());
        float floatPrice = ((float) pricing.getPriceAmountMicros()) / 1_000_000f;

        return String.format(Locale.getDefault(), "%s%.2f", sign, floatPrice);
    }

    public float getPriceAmount() {
        // Unlike buildPriceString, this does not branch on product type and always reads
        // PurchaseUtils.pricing, giving 0 when no phase comes back.
        ProductDetails.PricingPhase pricing = PurchaseUtils.pricing(productDetails);
        if(pricing == null) {
            return 0f;
        }
        return ((float) pricing.getPriceAmountMicros()) / 1_000_000f;
    }

    public String getCurrencyCode() {
        // An empty string is returned when no pricing phase comes back.
        ProductDetails.PricingPhase pricing = PurchaseUtils.pricing(productDetails);
        if(pricing == null) {
            return "";
        }
        return pricing.getPriceCurrencyCode();
    }

}
