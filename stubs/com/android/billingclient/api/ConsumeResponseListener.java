/*
 * Stand-in for Google Play Billing's ConsumeResponseListener; the Play billing service behind it is BillingService.
 */
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
