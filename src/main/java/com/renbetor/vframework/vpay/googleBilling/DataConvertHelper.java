/*
 * Converts between the JSON text exchanged with the game side and Google Play Billing objects.
 * Incoming JSON arrays of product ids become QueryProductDetailsParams.Product entries, or plain
 * id lists for GooglePay's pending queue. Outgoing price and purchase data become JSON strings
 * that GooglePay hands to the callback listener. Every method is static and package-private and
 * keeps no state. JSON errors are printed and swallowed, so bad input yields a shorter or partial
 * result instead of an exception.
 */
package com.renbetor.vframework.vpay.googleBilling;

import com.android.billingclient.api.AccountIdentifiers;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.renbetor.vframework.vpay.PurchasePriceInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataConvertHelper {
    /**
     * Builds one query product per array element, all with the one product type passed in (INAPP
     * or SUBS from GooglePay). An element that getString cannot read is skipped, so the other ids
     * are still queried.
     */
    static List<QueryProductDetailsParams.Product> JsonToProductList(JSONArray jsonArray, String queryType) {
        List<QueryProductDetailsParams.Product> productList = new ArrayList<>();
        int count = jsonArray.length();
        for (int index = 0; index < count; index++) {
            try {
                String productId = jsonArray.getString(index);
                productList.add(QueryProductDetailsParams.Product.newBuilder().setProductId(productId).setProductType(queryType).build());
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }

        return productList;
    }

    /**
     * Same walk as JsonToProductList but keeps the raw ids, in array order and with any
     * duplicates, for queuing before the billing client is ready.
     */
    static List<String> JsonToSkuList(JSONArray jsonArray) {
        List<String> skuList = new ArrayList<>();
        int count = jsonArray.length();
        for (int index = 0; index < count; index++) {
            try {
                String productId = jsonArray.getString(index);
                skuList.add(productId);
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }

        return skuList;
    }

    /**
     * Serializes one object per price entry with SkuId, DisplayPrice, CurrencyCode,
     * OriginalPriceMicros and PriceMicros, plus a Subs array for subscriptions. A JSONException
     * stops the loop, but entries already added stay and the array text is still returned. An
     * empty input list gives "[]".
     */
    static String PurchaseToJson(List<PurchasePriceInfo> purchasePriceInfoList) {
        JSONArray priceList = new JSONArray();

        try {
            for (PurchasePriceInfo purchasePriceInfo : purchasePriceInfoList) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("SkuId", purchasePriceInfo.ProductId);
                jsonObject.put("DisplayPrice", purchasePriceInfo.DisplayPrice);
                jsonObject.put("CurrencyCode", purchasePriceInfo.CurrencyCode);
                // Micros are millionths of the currency unit, so 1990000 means 1.99.
                jsonObject.put("OriginalPriceMicros", purchasePriceInfo.OriginalPriceAmountMicros);
                jsonObject.put("PriceMicros", purchasePriceInfo.PriceAmountMicros);
                // Each offer becomes an object with its base plan id, an optional offer id, its
                // offer token and a SubsOfferList of its pricing phases in the order the store
                // lists them.
                if (purchasePriceInfo.IsSubscription) {
                    JSONArray subsOfferDetailsList = new JSONArray();
                    for (ProductDetails.SubscriptionOfferDetails offerDetails : purchasePriceInfo.GetSubscriptionOfferDetailsList()) {
                        JSONObject offerObject = new JSONObject();
                        offerObject.put("SubsBasePlanId", offerDetails.getBasePlanId());
                        String offerId = offerDetails.getOfferId();
                        // A base plan without an offer gets no SubsOfferId key at all, rather than
                        // a null or empty value.
                        if (offerId != null && !offerId.isEmpty()) {
                            offerObject.put("SubsOfferId", offerDetails.getOfferId());
                        }
                        offerObject.put("SubsOfferToken", offerDetails.getOfferToken());
                        JSONArray subsOfferList = new JSONArray();
                        List<ProductDetails.PricingPhase> pricingPhases = offerDetails.getPricingPhases().getPricingPhaseList();
                        // An empty phase list still produces an empty SubsOfferList array, so that
                        // key is present on every offer.
                        if (!pricingPhases.isEmpty()) {
                            for (ProductDetails.PricingPhase pricePhase : pricingPhases) {
                                JSONObject offerPriceObj = new JSONObject();
                                offerPriceObj.put("DisplayPrice", pricePhase.getFormattedPrice());
                                offerPriceObj.put("CurrencyCode", pricePhase.getPriceCurrencyCode());
                                // Both price keys carry the same phase amount, so at phase level
                                // they never differ.
                                offerPriceObj.put("OriginalPriceMicros", pricePhase.getPriceAmountMicros());
                                offerPriceObj.put("PriceMicros", pricePhase.getPriceAmountMicros());
                                offerPriceObj.put("SubsBillingCycleCount", pricePhase.getBillingCycleCount());
                                offerPriceObj.put("SubsBillingPeriod", pricePhase.getBillingPeriod());
                                offerPriceObj.put("SubsRecurrenceMode", pricePhase.getRecurrenceMode());
                                subsOfferList.put(offerPriceObj);
                            }
                        }

                        offerObject.put("SubsOfferList", subsOfferList);
                        subsOfferDetailsList.put(offerObject);
                    }

                    jsonObject.put("Subs", subsOfferDetailsList);
                }

                priceList.put(jsonObject);

            }

        } catch (JSONException ex) {
            ex.printStackTrace();
        }


        return priceList.toString();
    }

    /**
     * Non-JSON counterpart of JsonToProductList, used when flushing the pending id lists. An empty
     * list gives an empty product list.
     */
    static List<QueryProductDetailsParams.Product> ToProductList(List<String> productIds, String productType) {
        List<QueryProductDetailsParams.Product> productList = new ArrayList<>();
        for (String productId : productIds) {
            productList.add(QueryProductDetailsParams.Product.newBuilder().setProductId(productId).setProductType(productType).build());
        }

        return productList;
    }

    /**
     * Builds {"OriginalJson": {SignData, Signature}, "VPayOrder": {OrderId, SkuId, PurchaseTime,
     * ...}}, where SignData and Signature are the store's original purchase JSON and its
     * signature, the two inputs of Play signature verification. A null purchase returns null
     * rather than a JSON string.
     */
    static String PurchaseToJson(Purchase purchase) {
        if (purchase == null) {
            return null;
        }
        JSONObject obj = new JSONObject();
        try {
            String orderId = purchase.getOrderId();
            // Only the first product id is reported. The purchase must list at least one product,
            // because an empty list throws outside the JSONException catch.
            String productId = purchase.getProducts().get(0);
            String signature = purchase.getSignature();
            // Purchase time is sent as a decimal string of epoch milliseconds, not as a JSON
            // number.
            String purchaseTime = Long.valueOf(purchase.getPurchaseTime()).toString();
            JSONObject jsonOriginal = new JSONObject();
            jsonOriginal.put("SignData", purchase.getOriginalJson());
            jsonOriginal.put("Signature", signature);
            obj.put("OriginalJson", jsonOriginal);
            JSONObject jsonPurchase = new JSONObject();
            jsonPurchase.put("OrderId", orderId);
            jsonPurchase.put("SkuId", productId);
            jsonPurchase.put("PurchaseTime", purchaseTime);
            AccountIdentifiers accountIdentifiers = purchase.getAccountIdentifiers();
            // When identifiers are absent, neither key is written. A null id makes JSONObject.put
            // drop that key, so each id appears only when set.
            if (accountIdentifiers != null) {
                String ObfuscatedProfileId = accountIdentifiers.getObfuscatedProfileId();
                String ObfuscatedAccountId = accountIdentifiers.getObfuscatedAccountId();
                jsonPurchase.put("ObfuscatedProfileId", ObfuscatedProfileId);
                jsonPurchase.put("ObfuscatedAccountId", ObfuscatedAccountId);
            }
            String developerPayload = purchase.getDeveloperPayload();
            if (developerPayload != null && !developerPayload.isEmpty()) {
                // The developer payload goes out under the key oldPayload, and only when it is
                // non-empty.
                jsonPurchase.put("oldPayload", developerPayload);
            }

            obj.put("VPayOrder", jsonPurchase);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }

        return obj.toString();

    }

}
