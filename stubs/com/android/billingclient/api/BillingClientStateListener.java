/*
 * Stand-in for Google Play Billing's BillingClientStateListener; the Play billing service behind it is BillingService.
 */
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
