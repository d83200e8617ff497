/*
 * Stand-in for Google Play Billing's LaunchExternalLinkResponseListener; the Play billing service behind it is BillingService.
 */
package com.android.billingclient.api;

public interface LaunchExternalLinkResponseListener {
    void onLaunchExternalLinkResponse(BillingResult billingResult);
}
