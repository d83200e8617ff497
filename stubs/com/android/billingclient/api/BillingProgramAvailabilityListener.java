/*
 * Stand-in for Google Play Billing's BillingProgramAvailabilityListener; the Play billing service behind it is BillingService.
 */
package com.android.billingclient.api;

public interface BillingProgramAvailabilityListener {
    void onBillingProgramAvailabilityResponse(BillingResult billingResult, BillingProgramAvailabilityDetails details);
}
