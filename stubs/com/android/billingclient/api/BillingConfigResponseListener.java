/*
 * Stand-in for Google Play Billing's BillingConfigResponseListener; the Play billing service behind it is BillingService.
 */
package com.android.billingclient.api;

public interface BillingConfigResponseListener {
    void onBillingConfigResponse(BillingResult billingResult, BillingConfig billingConfig);
}
