/*
 * Mutable holder for one product's price as read from the store, later serialized by
 * DataConvertHelper.PurchaseToJson, which writes the offer details only when IsSubscription is
 * true.
 */
package com.renbetor.vframework.vpay;

import com.android.billingclient.api.ProductDetails;

import java.util.ArrayList;
import java.util.List;

public class PurchasePriceInfo {
    public String ProductId;
    public String DisplayPrice;
    public String CurrencyCode;
    public long OriginalPriceAmountMicros;
    public long PriceAmountMicros;
    public boolean IsSubscription;

    public List<ProductDetails.SubscriptionOfferDetails> GetSubscriptionOfferDetailsList() {
        return mSubscriptionOfferDetailsList;
    }

    /**
     * Replaces the contents rather than the list itself, so a list obtained earlier from the
     * getter sees the new offers.
     */
    public void SetSubscriptionOfferDetailsList(List<ProductDetails.SubscriptionOfferDetails> subscriptionOfferDetails) {
        mSubscriptionOfferDetailsList.clear();
        mSubscriptionOfferDetailsList.addAll(subscriptionOfferDetails);
    }

    /**
     * Created with the object, so the getter returns an empty list rather than null before any
     * offers are set.
     */
    private List<ProductDetails.SubscriptionOfferDetails> mSubscriptionOfferDetailsList = new ArrayList<>();
}
