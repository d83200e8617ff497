/*
 * Stand-in for Google Play Billing's BillingProgramReportingDetailsListener; the Play billing service behind it is BillingService.
 */
package com.android.billingclient.api;

public interface BillingProgramReportingDetailsListener {
    void onCreateBillingProgramReportingDetailsResponse(BillingResult billingResult, BillingProgramReportingDetails details);
}
